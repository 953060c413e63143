/*
 * Analytics keys for the outcomes of network requests. Each field names one request made by a
 * login, register, real-name, bind-phone, profile, coupon or gift screen. Values are the field
 * names in snake_case, prefixed "request_", like "request_login_view_login". The fields are static
 * but not final, so they cannot be switch labels, and an assignment at runtime changes what every
 * reader sees.
 */
package cn.egame.terminal.usersdk.logic;

/**
 * The class holds only static fields and no behaviour.
 */
public class RequestKeys {

  // 请求 用户名登录
  public static String requestLoginViewLogin = "request_login_view_login";

  // 请求 验证码登录 获取验证码
  public static String requestVerifyLoginGetCode = "request_verify_login_get_code";

  // 请求 验证码登录
  public static String requestVerifyLoginViewLogin = "request_verify_login_view_login";

  // 请求 快速登录
  public static String requestFastLoginViewLogin = "request_fast_login_view_login";

  // 请求 上行注册
  public static String requestUpsmsRegistPageRegist = "request_upsms_regist_page_regist";

  // 请求 上行注册 登录
  public static String requestUpsmsRegistPageLogin = "request_upsms_regist_page_login";

  // 请求 下行注册
  public static String requestDownsmsRegistPageRegist = "request_downsms_regist_page_regist";

  // 请求 下行注册 登录
  public static String requestDownsmsRegistPageLogin = "request_downsms_regist_page_login";

  // 请求 下行注册 获取验证码
  public static String requestDownsmsRegistPageGetVerify = "request_downsms_regist_page_get_verify";

  // 请求 用户名注册
  public static String requestUsernameRegistPageRegist = "request_username_regist_page_regist";

  // 请求 用户名注册 登录
  public static String requestUsernameRegistPageLogin = "request_username_regist_page_login";

  // 请求 实名认证
  public static String requestAuthName = "request_auth_name";

  // 请求 绑定手机 获取验证码
  public static String requestBindPhoneGetVerify = "request_bind_phone_get_verify";

  // 请求 绑定手机提交
  public static String requestBindPhoneBind = "request_bind_phone_bind";

  // 上传头像
  public static String requestUploadHead = "request_upload_head";

  // 设置昵称
  public static String requestSetNickname = "request_set_nickname";

  // 我的优惠券
  public static String requestMyCoupon = "request_my_coupon";

  /**
   * The gift request keys come in pairs, a plain get and a random get. The three list keys are
   * all, got and random-got.
   */
  public static String requestGetGift = "request_get_gift";

  public static String requestRandomgetGift = "request_randomget_gift";

  public static String requestAllGiftList = "request_all_gift_list";

  /**
   * The got and random-got list keys mirror the depositboxGotView and depositboxRandomgotView page
   * keys in ViewKeys.
   */
  public static String requestGotGiftList = "request_got_gift_list";

  public static String requestRandomgotGiftList = "request_randomgot_gift_list";
}
