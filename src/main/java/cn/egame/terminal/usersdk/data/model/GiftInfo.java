package cn.egame.terminal.usersdk.data.model;

/**
 * 礼包信息 (filled by GiftParser)
 */
public class GiftInfo {

    /**
     * 状态: 0 领号, 1 淘号, 2 已领号
     */
    public int status;

    public String iconUrl;

    public String name;

    /**
     * 剩余比例 (0..1)
     */
    public float remainRatio;

    public String content;

    public int giftId;

    /**
     * 领取期限
     */
    public String period;

    /**
     * 兑换期限
     */
    public String exchangeTime;

    /**
     * 激活码
     */
    public String activateCode;

    /**
     * 1 已过期
     */
    public int dueStatus;

    /**
     * 使用方法
     */
    public String useMethod;

    /**
     * 已淘次数
     */
    public int searchCount;

    public String detailUrl;

}
