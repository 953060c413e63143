/*
 * Holds one pricing tier; the constructor converts the two amounts from hundredths of a yuan to
 * whole yuan.
 */
package cn.egame.terminal.usersdk.data.model;

/**
 * 计费信息
 */
public class PriceInfo {


    /**
     * 计费等级
     */
    public int level;

    /**
     * 资费，单位:元
     */
    public int priceYuan;

    /**
     * 优惠价格，单位:元
     */
    public int discountYuan;

    /**
     * 起始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 次数
     */
    public int count;

    public int code;
    public String label;


    public PriceInfo(int level, int priceYuan, int discountYuan, long startTime, long endTime, int count, int code, String label) {
        this.level = level;
        // Integer division truncates: 1999 becomes 19 and 50 becomes 0, so amounts under one yuan
        // are dropped.
        this.priceYuan = priceYuan / 100;
        this.discountYuan = discountYuan / 100;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.code = code;
        this.label = label;
    }
}
