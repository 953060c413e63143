/*
 * Shows the user's gifts, one inflated item_my_gift row each. Callers fill the list returned by
 * getGifts. getView binds each gift to a cached GiftItemHolder and wires two taps: the row goes to
 * GiftSelectListener and the copy button to CopyCodeClickListener. The mode set at construction
 * decides for each row whether the period tip or the fixed notice shows.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.main.GiftSelectListener;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGiftListAdapter extends BaseAdapter {

    FragmentActivity activity;

    private LayoutInflater inflater;

    private List<GiftInfo> gifts;

    /**
     * Set from the constructor's type. A value of 2 shows the period tip and hides the notice, and
     * any other value does the reverse. CopyCodeClickListener also reads it.
     */
    int mode;

    GiftSelectListener listener;

    public MyGiftListAdapter(FragmentActivity activity, int type, GiftSelectListener giftSelectListener) {
        this.activity = activity;
        this.listener = giftSelectListener;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gifts = new ArrayList<GiftInfo>();
        mode = type;
    }

    @Override
    public int getCount() {
        if (null == gifts || gifts.isEmpty()) {
            return 0;
        }

        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list gives null, and an out-of-range position throws from List.get.
        if (null == gifts || gifts.isEmpty()) {
            return null;
        }
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GiftItemHolder holder = null;
        if (null == view) {
            holder = new GiftItemHolder(this);
            view = inflater.inflate(FindRUtil.getLayout("item_my_gift", activity), null);
            holder.icon = view.findViewById(FindRUtil.getId("iv_gift_icon", SdkConfig.context));
            holder.nameView = view.findViewById(FindRUtil.getId("tv_gift_name", SdkConfig.context));
            holder.tipLayout = view.findViewById(FindRUtil.getId("ll_period_tip", SdkConfig.context));
            holder.periodView = view.findViewById(FindRUtil.getId("tv_convertibility_period", SdkConfig.context));
            holder.contentView = view.findViewById(FindRUtil.getId("tv_content", SdkConfig.context));
            holder.codeView = view.findViewById(FindRUtil.getId("tv_activate_code", SdkConfig.context));
            holder.copyButton = view.findViewById(FindRUtil.getId("btn_copy_activate_code", SdkConfig.context));
            // Visibility is set only at inflation. Reused rows stay correct only while mode keeps
            // the value set in the constructor.
            if (mode == 2) {
                holder.tipLayout.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
            }else{
                holder.tipLayout.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
            }
            view.setTag(holder);
        }else{
            holder = (GiftItemHolder) view.getTag();
        }
        GiftInfo gift = this.gifts.get(position);
        bindItem(gift,holder);

        // Set on every bind, since a reused view would otherwise keep the listener for the gift it
        // showed before.
        view.setOnClickListener(new GiftItemClickListener(this,gift));

        return view;
    }

    /**
     * 属性绑定
     */
    private void bindItem(GiftInfo gift, GiftItemHolder holder) {
        GlideUtils.loadUrlImage(activity, gift.iconUrl, holder.icon, 101);
        holder.nameView.setText(gift.name);
        // Every row gets the same fixed notice, and it is visible only when mode is not 2.
        holder.contentView.setText("淘到的号不一定能兑换，请尽快使用");
        holder.codeView.setText(gift.activateCode);
        holder.periodView.setText(gift.exchangeTime);
        // Replaced on each bind for the same reason as the row listener.
        holder.copyButton.setOnClickListener(new CopyCodeClickListener(this,gift));
    }

    /**
     * 返回数据
     */
    public List<GiftInfo> getGifts() {
        // Returns the adapter's own list, not a copy. Edits made through it, such as
        // GiftApiHelper.replaceGift, show up after notifyDataSetChanged.
        return gifts;
    }

}
