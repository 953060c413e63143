/*
 * Lets the coupon page's loading view retry: a reload request simply reruns the fragment's coupon
 * query.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.ui.view.DataLoadingView;

class CashCouponReloadListener implements DataLoadingView.LoadDataListener {
    final /* synthetic */ CashCouponFragment fragment;

    CashCouponReloadListener(CashCouponFragment fragment) {
        this.fragment = fragment;
    }

    public void reLoadData() {
        this.fragment.loadCoupons();
    }
}
