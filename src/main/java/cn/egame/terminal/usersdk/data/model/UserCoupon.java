/*
 * Plain holder for a user's coupon counts, filled by CouponInfo.parseCouponInfo.
 */
package cn.egame.terminal.usersdk.data.model;

public class UserCoupon {

    public long insertTime;
    public long updateTime;
    public int userId;
    public int batchId;
    public int couponId;
    public int gainedCount;
    public int heldCount;

}
