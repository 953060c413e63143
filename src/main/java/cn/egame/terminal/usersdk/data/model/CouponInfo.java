/*
 * Parses a coupon response into two optional parts: the coupon definition and the user's own
 * holding of it. parseCouponInfo fills each part only when its nested object is present, so either
 * part can stay null while the other is set.
 */
package cn.egame.terminal.usersdk.data.model;

import org.json.JSONObject;

/**
 * 优惠券信息
 */
public class CouponInfo {

    /**
     * Null when the input has no "coupon" object.
     */
    public Coupon coupon;
    /**
     * Null when the input has no "userCoupon" object.
     */
    public UserCoupon userCoupon;

    /**
     * Returns a new CouponInfo on each call, even when both nested objects are missing, but obj
     * itself must not be null. Inside each nested object a missing key leaves 0, false or an empty
     * string, so a coupon with no parValue reads as 0.
     */
    public static CouponInfo parseCouponInfo(JSONObject obj) {
        CouponInfo couponInfo = new CouponInfo();
        JSONObject couponObj = obj.optJSONObject("coupon");
        JSONObject userDoupponObj = obj.optJSONObject("userCoupon");
        if (couponObj != null) {
            Coupon coupon = new Coupon();
            coupon.priority = couponObj.optInt("priority");
            coupon.valid = couponObj.optBoolean("valid");
            coupon.startTime = couponObj.optLong("startTime");
            coupon.endTime = couponObj.optLong("endTime");
            coupon.status = couponObj.optInt("status");
            coupon.insertTime = couponObj.optLong("insertTime");
            coupon.updateTime = couponObj.optLong("updateTime");
            coupon.operatorId = couponObj.optString("operatorId");
            coupon.couponId = couponObj.optInt("couponId");
            coupon.couponName = couponObj.optString("couponName");
            coupon.couponType = couponObj.optInt("couponType");
            coupon.parValue = couponObj.optInt("parValue");
            coupon.requiredValue = couponObj.optInt("requiredValue");
            coupon.requiredGids = couponObj.optString("requiredGids");
            coupon.maxHeldCount = couponObj.optInt("maxHeldCount");
            coupon.couponDesc = couponObj.optString("couponDesc");

            couponInfo.coupon = coupon;
        }

        if (userDoupponObj != null) {
            UserCoupon userCoupon = new UserCoupon();
            userCoupon.insertTime = userDoupponObj.optLong("insertTime");
            userCoupon.updateTime = userDoupponObj.optLong("updateTime");
            // The user id is read from the key "uId", not "userId".
            userCoupon.userId = userDoupponObj.optInt("uId");
            userCoupon.batchId = userDoupponObj.optInt("batchId");
            userCoupon.couponId = userDoupponObj.optInt("couponId");
            userCoupon.gainedCount = userDoupponObj.optInt("gainedCount");
            userCoupon.heldCount = userDoupponObj.optInt("heldCount");

            couponInfo.userCoupon = userCoupon;
        }
        return couponInfo;
    }

}
