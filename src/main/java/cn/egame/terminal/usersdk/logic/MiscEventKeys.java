package cn.egame.terminal.usersdk.logic;

/**
 * Event names for events that are not single clicks, such as captcha display, fee-time auth checks
 * and hiding the float view.
 */
public class MiscEventKeys {

  // 显示图形验证码
  public static String captchaShow = "captcha_show";

  // 计费校验 检查实名认证状态
  public static String feeCheckAuthStatus = "fee_check_auth_status";

  // 计费校验 检查实名认证状态 未通过
  public static String feeCheckAuthFailed = "fee_check_auth_failed";

  // 计费校验 检查实名认证状态 通过
  public static String feeCheckAuthSuccess = "fee_check_auth_success";

  //隐藏浮标
  public static String hideFloatview = "hide_floatview";

}
