/*
 * Puts the coupon total on the profile screen's coupon label, so a total of 3 becomes "3张", and
 * caches the returned list on the fragment.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.data.model.PriceInfo;

import java.util.List;

class CouponCountCallback implements CouponListCallback {
    final /* synthetic */ UserInfoFragment fragment;

    CouponCountCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onCouponsLoaded(List<PriceInfo> couponList, int totalCount) {
        this.fragment.couponText.setText(String.valueOf(totalCount) + "张");
        this.fragment.coupons = couponList;
        // showFailed is cleared only on success; a failure leaves the label and the flag
        // unchanged.
        this.fragment.showFailed = false;
    }

    public void onLoadFailed() {
    }
}
