/*
 * Lists gifts with an icon, name and content, plus an action button whose text, background and
 * enabled state depend on each gift's status. Unclaimed rows show a remaining-share progress bar,
 * status 1 rows show searchCount, and claimed rows show a detail view with a disabled button. Row
 * clicks reach a GiftSelectListener through GiftClickListener. checkClaim and requestRandomGet
 * send GiftApiHelper.requestGift with mode 0 or 1 and a callback built from this adapter, the gift
 * and its holder. onClaimResult and markPending change the gift's own fields and rebind the same
 * holder.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.ui.page.GiftApiHelper;
import cn.egame.terminal.usersdk.ui.page.main.GiftSelectListener;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:礼品分发类
 */
public class GiftListAdapter extends BaseAdapter {
    /**
     * GiftClickListener reads this field through its adapter reference.
     */
    GiftSelectListener callback;
    FragmentActivity activity;
    private LayoutInflater inflater;
    private List<GiftInfo> gifts;
    private String remainFormat;

    public GiftListAdapter(FragmentActivity activity, GiftSelectListener callback) {
        this.activity = activity;
        this.callback = callback;
        inflater = (LayoutInflater) this.activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The remaining-share format is read once and reused for every row; its single argument is
        // a whole-number percentage string.
        remainFormat = this.activity.getResources()
            .getString(FindRUtil.getString("gift_remain", this.activity));
        gifts = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show after the next
     * notifyDataSetChanged.
     */
    public List<GiftInfo> getGifts() {
        return gifts;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows; getItem returns null in the same case instead
        // of indexing.
        return (gifts == null || gifts.isEmpty()) ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return (gifts == null || gifts.isEmpty()) ? null : gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeViewHolder holder;
        if (convertView == null) {
            holder = new ExchangeViewHolder(this);

            convertView = inflater.inflate(
                FindRUtil.getLayout("item_gift", activity), null);

            holder.iconView = convertView.findViewById(
                FindRUtil.getId("iv_gift_icon", SdkConfig.context));
            holder.nameView = convertView.findViewById(
                FindRUtil.getId("tv_gift_name", SdkConfig.context));
            holder.progressBar = convertView.findViewById(
                FindRUtil.getId("progress_gift_percent", SdkConfig.context));
            holder.periodView = (TextView) convertView
                .findViewById(FindRUtil.getId("tv_percent", SdkConfig.context));
            holder.contentView = (TextView) convertView
                .findViewById(FindRUtil.getId("tv_content", SdkConfig.context));
            holder.actionButton = (Button) convertView
                .findViewById(FindRUtil.getId("bt_option", SdkConfig.context));
            holder.tipLayout = convertView.findViewById(
                FindRUtil.getId("egame_gift_item_remain_ll", SdkConfig.context));
            holder.countView = (TextView) convertView
                .findViewById(FindRUtil.getId("tv_radom_num", SdkConfig.context));
            holder.extraView = convertView.findViewById(
                FindRUtil.getId("egame_gift_item_detail", SdkConfig.context));

            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }
        GiftInfo gift = gifts.get(position);

        bindItem(gift, holder);

        // A new listener is set on each bind, so a recycled row reports the gift it now shows.
        convertView.setOnClickListener(new GiftClickListener(this, gift));
        return convertView;
    }

    private void bindItem(GiftInfo gift, ExchangeViewHolder holder) {

        GlideUtils.loadUrlImage(activity, gift.iconUrl, holder.iconView, 101);
        holder.nameView.setText(gift.name);
        holder.contentView.setText(gift.content);

        bindStatus(gift, holder);
    }

    private void bindStatus(GiftInfo gift, ExchangeViewHolder holder) {
        // Status 0 binds the unclaimed state, 1 the bindRandomGet state, and 2 the claimed state. Any
        // other value changes nothing, so a reused row keeps what it showed before.
        switch (gift.status) {
            default:
                break;
            case 2:
                bindClaimed(holder);
                break;
            case 1:
                bindRandomGet(gift, holder);
                break;
            case 0:
                bindUnclaimed(gift, holder);
        }
    }

    /**
     * Sets every visibility, text, color, enabled flag and background, as the other two state
     * binders do, so a recycled row keeps nothing from its earlier state.
     */
    private void bindUnclaimed(GiftInfo gift, ExchangeViewHolder holder) {
        holder.extraView.setVisibility(View.GONE);
        holder.countView.setVisibility(View.GONE);
        holder.tipLayout.setVisibility(View.VISIBLE);
        holder.actionButton.setText("领号");
        holder.actionButton
            .setTextColor(activity.getResources().getColor(
                FindRUtil.getColor("egame_usersdk_white",
                    SdkConfig.context)));
        holder.actionButton.setEnabled(true);
        holder.actionButton
            .setBackgroundResource(
                FindRUtil.getDrawable("egame_shape_coners_12dp_green_solid_selector",
                    SdkConfig.context));
        holder.progressBar.setMax(100);
        // Example: a remainRatio of 0.456 gives progress 45 because the cast truncates, while the
        // text uses Math.round and shows 46.
        holder.progressBar.setProgress((int) (gift.remainRatio * 100.0F));
        holder.periodView.setText(String.format(this.remainFormat,
            String.valueOf(Math.round(gift.remainRatio * 100.0F))));
        // Only this state and bindRandomGet attach a button listener. bindClaimed sets none and
        // disables the button instead.
        holder.actionButton.setOnClickListener(new ExchangeClickListener(this, gift, holder));
    }

    final void checkClaim(GiftInfo gift, ExchangeViewHolder holder) {
        // Sends mode 0 for this gift id; the callback carries this adapter, the gift and the
        // holder of the row that was bound.
        GiftApiHelper.requestGift(activity, gift.giftId, 0,
            new ExchangeCallback(this, gift, holder));
    }

    final void markPending(GiftInfo gift, ExchangeViewHolder holder) {
        // Changes the gift object stored in the list, so a later rebind of this position still
        // shows status 1 with a count of zero.
        gift.status = 1;
        gift.searchCount = 0;
        bindRandomGet(gift, holder);
    }

    final void onClaimResult(GiftInfo gift, ExchangeViewHolder holder,
        int opState) {
        // opState 1 moves the gift to the bindRandomGet state with a count of zero. Any other value
        // marks it claimed.
        if (opState == 1) {
            markPending(gift, holder);
        } else {
            // Status 2 is stored on the gift, so any later bind also shows it as claimed.
            gift.status = 2;
            bindClaimed(holder);
        }
    }

    /**
     * Takes no gift because the claimed look is identical for every gift.
     */
    private void bindClaimed(ExchangeViewHolder holder) {
        holder.extraView.setVisibility(View.VISIBLE);
        holder.countView.setVisibility(View.GONE);
        holder.tipLayout.setVisibility(View.GONE);
        holder.actionButton.setText("已领号");
        holder.actionButton
            .setTextColor(activity.getResources()
                .getColor(FindRUtil.getColor("egame_80ffffff",
                    SdkConfig.context)));
        holder.actionButton.setEnabled(false);
        holder.actionButton
            .setBackgroundResource(
                FindRUtil.getDrawable("egame_shape_coners_12dp_gray_solid_button",
                    SdkConfig.context));
    }

    /**
     * Shows searchCount and an enabled orange button whose click goes to ReceiveClickListener.
     */
    private void bindRandomGet(GiftInfo gift, ExchangeViewHolder holder) {
        holder.extraView.setVisibility(View.GONE);
        holder.countView.setVisibility(View.VISIBLE);
        holder.tipLayout.setVisibility(View.GONE);
        holder.actionButton.setText("淘号");
        holder.actionButton
            .setTextColor(activity.getResources().getColor(
                FindRUtil.getColor("egame_usersdk_white",
                    SdkConfig.context)));
        holder.actionButton.setEnabled(true);
        holder.actionButton
            .setBackgroundResource(
                FindRUtil.getDrawable("egame_shape_coners_12dp_orange_solid_selector",
                    SdkConfig.context));
        // The count is shown as a plain integer; markPending resets it to 0 before binding.
        holder.countView.setText(String.valueOf(gift.searchCount));
        holder.actionButton.setOnClickListener(new ReceiveClickListener(this, gift, holder));
    }

    final void requestRandomGet(GiftInfo gift, ExchangeViewHolder holder) {
        // Sends mode 1 for this gift id with a CountCallback built from this adapter, the gift and
        // the holder.
        GiftApiHelper.requestGift(activity, gift.giftId,
            1, new CountCallback(this, gift, holder));
    }

}
