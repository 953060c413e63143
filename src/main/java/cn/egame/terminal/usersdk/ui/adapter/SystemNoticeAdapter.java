/*
 * Supplies pager pages for a list of Message items. The page count is the list size. Each page is
 * inflated from egame_pager_item and added to the container, and the inflated view itself is
 * returned as the page key, which isViewFromObject and destroyItem both rely on.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.Message;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import java.util.List;

/**
 * Description:系统公告的Adapter
 */
public class SystemNoticeAdapter extends PagerAdapter {

    private Context context;
    private List<Message> messages;

    public SystemNoticeAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same view it adds to the
        // container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context)
            .inflate(FindRUtil.getLayout("egame_pager_item", context), null);
        TextView mTextView = (TextView) view
            .findViewById(FindRUtil.getId("pager_text", SdkConfig.context));
        ImageView mImageView = (ImageView) view
            .findViewById(FindRUtil.getId("pager_image", SdkConfig.context));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
        Object object) {
        // The key is the page view itself, so removing it directly undoes the addView made in
        // instantiateItem.
        container.removeView((View) object);
    }
}
