/*
 * Caches one coupon row's views, found once at inflation: discount text, label, digit container,
 * background layout and currency icon, plus the owning adapter.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CashCouponViewHolder {
    final CashCouponAdapter adapter;

    CashCouponViewHolder(CashCouponAdapter adapter) {
        this.adapter = adapter;
    }

    TextView discountTipView;
    TextView describeView;
    LinearLayout discountLayout;
    RelativeLayout couponLayout;
    ImageView rmbIcon;
}
