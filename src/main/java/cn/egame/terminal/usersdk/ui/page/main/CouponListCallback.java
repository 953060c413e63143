/*
 * Callback pair for a coupon query that delivers either the loaded list with its total count or a
 * failure.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.data.model.PriceInfo;

import java.util.List;

public interface CouponListCallback {
    void onCouponsLoaded(List<PriceInfo> coupons, int totalCount);

    void onLoadFailed();
}
