/*
 * Starts EgameBrowserActivity with the address passed in the "url" extra.
 */
package cn.egame.terminal.usersdk.utils;

import android.content.Context;
import android.content.Intent;

import egame.terminal.usersdk.customview.EgameBrowserActivity;

/**
 * Opens a url in the SDK's browser page.
 */
public class IntentBrowseUtil {

    public static void intentWebView(Context context, String url) {
        Intent intent = new Intent(context, EgameBrowserActivity.class);
        intent.putExtra("url", url);
        // NEW_TASK lets a non-Activity context, such as the application context, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
