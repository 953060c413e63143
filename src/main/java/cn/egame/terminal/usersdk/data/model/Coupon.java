/*
 * Public mutable fields with no logic or checks; times are longs and amounts are ints, so any unit
 * or range rule rests with the code that fills and reads them.
 */
package cn.egame.terminal.usersdk.data.model;

/**
 * Holds the values that parseCouponInfo reads from the coupon object.
 */
public class Coupon {

    public int priority;
    public boolean valid;
    public long startTime;
    public long endTime;
    public int status;
    public long insertTime;
    public long updateTime;
    public String operatorId;
    public int couponId;
    public String couponName;
    public int couponType;
    public int parValue;
    public int requiredValue;
    public String requiredGids;
    public int maxHeldCount;
    public String couponDesc;

}
