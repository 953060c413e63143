/*
 * Names the analytics events for user clicks on the login, register, verification, bind-phone,
 * real-name, notice, update, float-view, account, gift and help screens. Each value is the field
 * name written in lowercase snake_case, for example usernameRegisterRegist holds
 * "username_register_regist", so a logged key leads back to its field. The fields are static but
 * not final, so they are not compile-time constants. They cannot serve as switch case labels, and
 * an assignment at runtime changes the key that every later reader sees.
 */
package cn.egame.terminal.usersdk.logic;

/**
 * The class holds only static fields and no behaviour; the keys are read straight from the class
 * and no instance is needed.
 */
public class EventKeys {
    //用户名注册 查看协议
    public static String usernameRegisterProtocal = "username_register_protocal";
    //用户名注册 按下注册按钮
    public static String usernameRegisterRegist = "username_register_regist";
    //实名认证popup 按下认证按钮
    public static String clickAuthNameTipAuth = "click_auth_name_tip_auth";
    //实名认证popup 按下关闭按钮
    public static String clickAuthNameTipClose = "click_auth_name_tip_close";
    //实名认证pupop 按下确认按钮
    public static String clickAuthNameSubmit = "click_auth_name_submit";
    //实名认证pupop 按下关闭按钮
    public static String clickAuthNameClose = "click_auth_name_close";
    //绑定手机号popup 按下取消按钮
    public static String clickBindPhoneTipCancel = "click_bind_phone_tip_cancel";
    //绑定手机号popup 按下绑定按钮
    public static String clickBindPhoneTipBind = "click_bind_phone_tip_bind";
    //绑定手机号pupop 选择获取验证码
    public static String clickBindPhoneGetVerify = "click_bind_phone_get_verify";
    //绑定手机号pupop 按下绑定按钮
    public static String clickBindPhoneBind = "click_bind_phone_bind";
    //系统消息pupop 按下确定按钮
    public static String clickSystemNoticeOk = "click_system_notice_ok";
    //登陆消息pupop 按下确定按钮
    public static String clickLoginNoticeOk = "click_login_notice_ok";
    //登陆消息pupop 按下按钮1按钮
    public static String clickLoginNoticeLeft = "click_login_notice_left";
    //登陆消息pupop 按下按钮2按钮
    public static String clickLoginNoticeRight = "click_login_notice_right";
    //登陆消息pupop 不显示消息按钮
    public static String clickLoginNoticeNotShow = "click_login_notice_not_show";
    //游戏更新view 按下更新按钮
    public static String clickGameUpdateViewUpdate = "click_game_update_view_update";
    //游戏更新view 按下关闭按钮
    public static String clickGameUpdateViewClose = "click_game_update_view_close";
    //点击浮标
    public static String clickFloatview = "click_floatview";
    //点击活动提示
    public static String clickFloatviewTipActivity = "click_floatview_tip_activity";
    //点击账号管理提示
    public static String clickFloatviewTipAccount = "click_floatview_tip_account";
    //点击礼包宝箱提示
    public static String clickFloatviewTipGift = "click_floatview_tip_gift";
    //点击帐号面板的头像
    public static String clickAccountViewHead = "click_account_view_head";
    //点击帐号面板的昵称
    public static String clickAccountViewNickname = "click_account_view_nickname";
    //点击帐号面板的优惠券
    public static String clickAccountViewCoupon = "click_account_view_coupon";
    //点击帐号面板的积分商城
    public static String clickAccountViewScore = "click_account_view_score";
    //点击帐号面板的账号安全
    public static String clickAccountViewAccountSafe = "click_account_view_account_safe";
    //点击不修改密码
    public static String clickNotModifyPwd = "click_not_modify_pwd";
    //点击拍照
    public static String clickTakePhoto = "click_take_photo";
    //点击选择图片
    public static String clickChooseBitmap = "click_choose_bitmap";
    //设置头像 按下取消
    public static String clickSetHeadCancel = "click_set_head_cancel";
    //设置昵称 按下取消
    public static String clickSetNicknameCancel = "click_set_nickname_cancel";
    //设置昵称 按下确定
    public static String clickSetNicknameOk = "click_set_nickname_ok";
    //我的优惠券 按下返回
    public static String clickMyCouponViewBack = "click_my_coupon_view_back";
    //点击活动详情
    public static String clickActivityDetail = "click_activity_detail";
    //点击礼包宝箱
    public static String clickGiftDepositbox = "click_gift_depositbox";
    //领取礼包成功 按下复制
    public static String clickGiftSuccCopy = "click_gift_succ_copy";
    //领取礼包成功 按下取消
    public static String clickGiftSuccCancel = "click_gift_succ_cancel";

    /**
     * This key is one of three copy events. It goes with clickGiftSuccCopy above and with
     * clickRandomgotGiftListCopy and clickGiftDetailCopy below, one for each place where a gift
     * code can be copied.
     */
    public static String clickGotGiftListCopy = "click_got_gift_list_copy";

    /**
     * This is the copy event for the randomly obtained gift list, which is kept apart from the
     * directly obtained list above.
     */
    public static String clickRandomgotGiftListCopy = "click_randomgot_gift_list_copy";

    /**
     * This is the copy event for the gift detail page; it is kept apart from the two list copy
     * events.
     */
    public static String clickGiftDetailCopy = "click_gift_detail_copy";

    /**
     * These three help-page keys cover the questions entry and the phone and QQ contact entries,
     * one key per entry.
     */
    public static String clickHelpQuestions = "click_help_questions";

    public static String clickHelpTel = "click_help_tel";

    public static String clickHelpQq = "click_help_qq";

    /**
     * Getting a gift from the list has two keys: a plain get and a random get. Each one is paired
     * with the same action on the detail page below.
     */
    public static String clickGiftListGet = "click_gift_list_get";

    public static String clickGiftListRandomget = "click_gift_list_randomget";

    /**
     * This is the detail-page counterpart of clickGiftListGet. Together with
     * clickGiftDetailRandomget, it separates where the get action was started.
     */
    public static String clickGiftDetailGet = "click_gift_detail_get";

    public static String clickGiftDetailRandomget = "click_gift_detail_randomget";

    //登录页面 清除用户文本框
    public static String loginClearUsername = "login_clear_username";

    //登录页面 清除密码
    public static String loginClearPwd = "login_clear_pwd";

    //登录页面 显示密码
    public static String loginShowPwd = "login_show_pwd";

    //登录页面 图形验证码
    public static String loginCaptcha = "login_captcha";

    //登录页面 按下登录
    public static String loginLogin = "login_login";

    //登录页面 按下qq登录
    public static String loginQq = "login_qq";

    //快速登录页面 按下登录
    public static String fastLoginLogin = "fast_login_login";

    //快速登录页面 按下更换账号
    public static String fastLoginChangeAccount = "fast_login_change_account";

    //验证码登录页面 获取验证码
    public static String verifyCodeLoginGetCode = "verify_code_login_get_code";

    //验证码登录页面 查看协议
    public static String verifyCodeLoginProtocal = "verify_code_login_protocal";

    //验证码登录页面 按下登录
    public static String verifyCodeLoginLogin = "verify_code_login_login";

    //验证码登录页面 使用密码登录
    public static String verifyCodeLoginPwdLogin = "verify_code_login_pwd_login";

    //验证码登录页面 按下注册
    public static String verifyCodeLoginRegister = "verify_code_login_register";

    //验证码登录页面 qq登录
    public static String verifyCodeLoginQq = "verify_code_login_qq";

    //验证码登录页面 按下找回密码
    public static String verifyCodeLoginFindPwd = "verify_code_login_find_pwd";

    //上行注册页面 查看密码
    public static String upsmsRegisterShowPwd = "upsms_register_show_pwd";

    //上行注册页面 使用协议
    public static String upsmsRegisterProtocal = "upsms_register_protocal";

    //上行注册页面 按下注册
    public static String upsmsRegisterRegist = "upsms_register_regist";

    //上行注册页面 按下关闭
    public static String upsmsRegisterClose = "upsms_register_close";

    //下行注册页面 获取验证码
    public static String downsmsRegisterGetVerifyCode = "downsms_register_get_verify_code";

    //下行注册页面 显示密码
    public static String downsmsRegisterShowPwd = "downsms_register_show_pwd";

    //下行注册页面 查看协议
    public static String downsmsRegisterProtocal = "downsms_register_protocal";

    //下行注册页面 按下注册
    public static String downsmsRegisterRegist = "downsms_register_regist";

    // 用户名注册页面 清除用户名
    public static String usernameRegisterClearAccount = "username_register_clear_account";

    // 用户名注册页面 显示密码
    public static String usernameRegisterShowPwd = "username_register_show_pwd";
}
