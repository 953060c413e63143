/*
 * Maps the coupon list reply to PriceInfo rows for a CouponListCallback. The callback gets
 * onCouponsLoaded with the rows and a total, or onLoadFailed on a bad code, a missing ext or a
 * transport failure.
 */
package cn.egame.terminal.usersdk.logic;

import android.content.Context;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.CouponInfo;
import cn.egame.terminal.usersdk.data.model.PriceInfo;
import cn.egame.terminal.usersdk.ui.page.main.CouponListCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the coupon list answer {code, ext: {total, list: [{coupon, userCoupon}]}} into PriceInfos:
 * par value as price, required value as discount threshold, held count as count.
 */
final class CouponListListener implements JSONTubeListener {
  final Context context;
  final CouponListCallback callback;

  CouponListListener(Context context, CouponListCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public Object doInBackground(Object response) {
    return response;
  }

  @Override
  public void onSuccess(Object response) {
    JSONObject json = (JSONObject) response;
    JSONObject ext = json.optJSONObject("ext");
    if (json.optInt("code") != 0 || ext == null) {
      callback.onLoadFailed();
      return;
    }
    ArrayList<PriceInfo> list = new ArrayList<PriceInfo>();
    JSONArray array = ext.optJSONArray("list");
    // A missing list array is treated as empty, so the callback still gets an empty list and a
    // total.
    for (int i = 0; array != null && i < array.length(); i++) {
      CouponInfo info = CouponInfo.parseCouponInfo(array.optJSONObject(i));
      // An entry whose parse yields no coupon is skipped rather than failing the whole reply.
      if (info.coupon == null) {
        continue;
      }
      // A coupon with no user record counts as held zero times.
      int count = info.userCoupon != null ? info.userCoupon.heldCount : 0;
      list.add(new PriceInfo(info.coupon.couponType, info.coupon.parValue, info.coupon.requiredValue,
          info.coupon.startTime, info.coupon.endTime, count, info.coupon.couponId, info.coupon.couponDesc));
    }
    // Falls back to the number of rows built when the reply has no total; for example, 3 rows and
    // no total gives 3.
    callback.onCouponsLoaded(list, ext.optInt("total", list.size()));
  }

  @Override
  public void onFailed(TubeException e) {
    callback.onLoadFailed();
  }
}
