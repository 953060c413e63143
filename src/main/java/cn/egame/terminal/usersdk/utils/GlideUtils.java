package cn.egame.terminal.usersdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Loads an image url, or a local file path, into a view. kind: 100 avatar, 101 gift icon, 102 game
 * icon.
 */
public class GlideUtils {

    public static void loadUrlImage(Context context, String url, ImageView imageView, int kind) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("/")) {
            // A local avatar file keeps its path after a new upload, so skip the cache for it.
            Glide.with(context).load(new File(url)).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
