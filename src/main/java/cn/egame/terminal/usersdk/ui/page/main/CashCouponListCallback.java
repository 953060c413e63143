/*
 * Shows the result of the cash coupon query in the coupon fragment, switching between the coupon
 * list, an empty-state message and the fragment's failure view.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.view.View;

import cn.egame.terminal.usersdk.data.model.PriceInfo;

import java.util.List;

class CashCouponListCallback implements CouponListCallback {
    final /* synthetic */ CashCouponFragment fragment;

    CashCouponListCallback(CashCouponFragment fragment) {
        this.fragment = fragment;
    }

    public void onCouponsLoaded(List<PriceInfo> couponList, int totalCount) {
        // The list is stored before the size check, so coupons always holds the latest result, even
        // when empty.
        this.fragment.coupons = couponList;
        if (this.fragment.coupons.size() > 0) {
            this.fragment.loadingView.setVisibility(View.GONE);
            this.fragment.couponListView.setVisibility(View.VISIBLE);
            this.fragment.couponAdapter.setCoupons(this.fragment.coupons);
            return;
        }
        // With zero coupons the loading view doubles as the empty-state panel, telling the user to
        // join client activities to earn coupons.
        this.fragment.loadingView.showNoData("你还没有代金券,去参加客户端的活动吧~轻松获取代金券");
        this.fragment.couponListView.setVisibility(View.GONE);
    }

    public void onLoadFailed() {
        this.fragment.showLoadFailed();
    }
}
