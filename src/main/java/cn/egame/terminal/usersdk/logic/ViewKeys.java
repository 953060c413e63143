/*
 * Keys naming the screens and popups for analytics, one per page, such as login, register,
 * real-name, bind-phone, notice, update, account, profile, coupon, activity, gift and help. Values
 * are the field names in snake_case. Popups that come in two steps, real-name and bind-phone, have
 * a tip key and a second key for the form itself. The fields are static but not final, so they
 * cannot be switch labels and can be reassigned at runtime.
 */
package cn.egame.terminal.usersdk.logic;

/**
 * The class holds only static fields and no behaviour.
 */
public class ViewKeys {

  // 用户名登录页面
  public static String loginView = "login_view";

  // 快速登录页面
  public static String fastLoginView = "fast_login_view";

  // 验证码登录页面
  public static String verifyCodeLoginView = "verify_code_login_view";

  // 上行注册页面
  public static String upsmsRegisterView = "upsms_register_view";

  // 下行注册页面
  public static String downsmsRegisterView = "downsms_register_view";

  // 用户名注册页面
  public static String usernameRegisterView = "username_register_view";

  // 实名认证弹窗
  public static String authNameTipView = "auth_name_tip_view";

  // 实名认证弹窗2
  public static String authNameView = "auth_name_view";

  // 绑定手机弹窗
  public static String bindPhoneTipView = "bind_phone_tip_view";

  // 绑定手机弹窗2
  public static String bindPhoneView = "bind_phone_view";

  // 系统公告
  public static String systemNoticeView = "system_notice_view";

  // 登陆公告
  public static String loginNoticeView = "login_notice_view";

  // 游戏更新
  public static String gameUpdateView = "game_update_view";

  // 账户管理
  public static String floatAccountView = "float_account_view";

  //设置头像页面
  public static String setHeadView = "set_head_view";

  //设置昵称页面
  public static String setNicknameView = "set_nickname_view";

  //我的优惠券页面
  public static String myCouponView = "my_coupon_view";

  //活动页面
  public static String activityView = "activity_view";

  //礼包页面
    public static String giftView = "gift_view";

    //宝箱 已领取礼包页面
    public static String depositboxGotView = "depositbox_got_view";

    //宝箱 随机领取礼包页面
    public static String depositboxRandomgotView = "depositbox_randomgot_view";

    //领取礼包成功页面
    public static String getGiftSuccView = "get_gift_succ_view";

    //已领取礼包详情页面
    public static String giftDetailGotView = "gift_detail_got_view";

    //随机领取礼包详情页面
    public static String giftDetailRandomgotView = "gift_detail_randomgot_view";

    //帮助页面
    public static String helpView = "help_view";
}
