/*
 * Draws cash-coupon rows with a formatted discount line, a label, a background chosen by coupon
 * level, and the face price shown as one digit image per decimal digit. Coupons that end within a
 * day of the adapter's creation get a disabled background and dimmed views. Rows are recycled
 * through a CashCouponViewHolder in the view tag, so every visual property set for one coupon is
 * reset for the next. setCoupons replaces the list and triggers a redraw.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.PriceInfo;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import java.util.ArrayList;
import java.util.List;

public class CashCouponAdapter extends BaseAdapter {

    /**
     * The list is empty until setCoupons, so no rows show at first.
     */
    private List<PriceInfo> coupons = new ArrayList<>();
    /**
     * Fixed when the adapter is built. Every row's expiry test measures against this moment, not
     * against the time the row is bound.
     */
    private long createTime = System.currentTimeMillis();

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashCouponViewHolder holder;
        if (null == convertView) {
            holder = new CashCouponViewHolder(this);
            convertView = LayoutInflater.from(SdkConfig.context)
                .inflate(FindRUtil
                    .getLayout("cash_coupon_list_item", SdkConfig.context), null);

            holder.discountTipView = convertView.findViewById(
                FindRUtil.getId("cash_coupon_discount_tip", SdkConfig.context));
            holder.describeView = convertView.findViewById(
                FindRUtil.getId("cash_coupon_describe", SdkConfig.context));
            holder.discountLayout = convertView.findViewById(
                FindRUtil.getId("cash_coupon_discount_linear", SdkConfig.context));
            holder.couponLayout = convertView.findViewById(
                FindRUtil.getId("cash_coupon_linear", SdkConfig.context));
            holder.rmbIcon = convertView.findViewById(
                FindRUtil.getId("rmb_icon", SdkConfig.context));

            convertView.setTag(holder);
        } else {
            holder = (CashCouponViewHolder) convertView.getTag();
        }
        PriceInfo priceInfo = coupons.get(position);

        // expires within one day
        boolean overDue = priceInfo.endTime - createTime > 0
            && priceInfo.endTime - createTime < 86400000L;
        // The cash_coupon_discount_required format gets discountYuan, converted to a string, as
        // its argument.
        holder.discountTipView.setText(String.format(SdkConfig.context.getString(FindRUtil
                .getString("cash_coupon_discount_required", SdkConfig.context)),
            "" + priceInfo.discountYuan));
        holder.describeView.setText(priceInfo.label);
        // Level 1 selects the general background; every other level selects the specialized one.
        int bgId = priceInfo.level == 1 ? FindRUtil
            .getDrawable("pic_cash_coupon_general", SdkConfig.context) : FindRUtil
            .getDrawable("pic_cash_coupon_specialized", SdkConfig.context);
        // Example: an endTime twelve hours after createTime gives 43,200,000 ms, which is inside
        // the 86,400,000 ms window, so the row is dimmed. An endTime at or before createTime fails
        // the first test and keeps full alpha.
        if (overDue) {
            bgId = FindRUtil
                .getDrawable("pic_cash_coupon_specialized_dis", SdkConfig.context);
            holder.discountTipView.setAlpha(0.3f);
            holder.discountLayout.setAlpha(0.3f);
            holder.rmbIcon.setAlpha(0.3f);
            holder.describeView.setAlpha(0.3f);
        } else {
            // Alphas are restored explicitly because a recycled row may have been dimmed for an
            // earlier coupon.
            holder.discountTipView.setAlpha(1f);
            holder.discountLayout.setAlpha(1f);
            holder.rmbIcon.setAlpha(1f);
            holder.describeView.setAlpha(1f);
        }

        // A recycled row still holds the digit images of its last coupon; clearing them first
        // keeps them from piling up.
        holder.discountLayout.removeAllViews();
        holder.couponLayout.setBackgroundResource(bgId);

        // Digits are collected least significant first: 105 yields 5, 0, 1, and the loop below
        // walks them backwards to add 1, 0, 5. A price of 0 yields no digits, so no images are
        // added.
        int price = priceInfo.priceYuan;
        List<Integer> digits = new ArrayList<>();
        while (price != 0) {
            digits.add(price % 10);
            price /= 10;
        }

        int numberId = 0;
        // 需要逆序加图标
        for (int i = digits.size() - 1; i >= 0; i--) {
            switch (digits.get(i)) {
                case 0:
                    numberId = FindRUtil.getDrawable("number_zero", SdkConfig.context);
                    break;
                case 1:
                    numberId = FindRUtil.getDrawable("number_one", SdkConfig.context);
                    break;
                case 2:
                    numberId = FindRUtil.getDrawable("number_two", SdkConfig.context);
                    break;
                case 3:
                    numberId = FindRUtil.getDrawable("number_three", SdkConfig.context);
                    break;
                case 4:
                    numberId = FindRUtil.getDrawable("number_four", SdkConfig.context);
                    break;
                case 5:
                    numberId = FindRUtil.getDrawable("number_five", SdkConfig.context);
                    break;
                case 6:
                    numberId = FindRUtil.getDrawable("number_six", SdkConfig.context);
                    break;
                case 7:
                    numberId = FindRUtil.getDrawable("number_seven", SdkConfig.context);
                    break;
                case 8:
                    numberId = FindRUtil.getDrawable("number_eight", SdkConfig.context);
                    break;
                case 9:
                    numberId = FindRUtil.getDrawable("number_nine", SdkConfig.context);
                    break;
                default:
                    break;
            }
            ImageView number = new ImageView(SdkConfig.context);
            // 数字 1 和其他数字宽度不一样
            if (numberId == FindRUtil.getDrawable("number_one", SdkConfig.context)) {
                number.setLayoutParams(new ViewGroup.LayoutParams(20, 60));
            } else {
                number.setLayoutParams(new ViewGroup.LayoutParams(50, 60));
            }

            number.setImageResource(numberId);
            holder.discountLayout.addView(number);
        }

        return convertView;
    }

    public void setCoupons(List<PriceInfo> coupons) {
        // The caller's list is used as is, and the notification rebinds every visible row.
        this.coupons = coupons;
        notifyDataSetChanged();
    }
}
