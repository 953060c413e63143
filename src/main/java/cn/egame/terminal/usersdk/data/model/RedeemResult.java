package cn.egame.terminal.usersdk.data.model;

/**
 * 激活码兑换/领取结果
 */
public class RedeemResult {

    /**
     * 类型
     */
    public int type;

    /**
     * 错误码
     */
    public int code;

    /**
     * 提示
     */
    public String tips;

    /**
     * 激活码
     */
    public String activationCode;

}
