/*
 * Keys for reporting input that failed a format check, one per field per page. Values follow the
 * field names in snake_case, such as "login_page_format_err_pwd". Like the other key classes, the
 * fields are static but not final, so they cannot be switch labels and can be reassigned at
 * runtime. Two entries, the nickname format error and nicknameTooLong, both concern the nickname,
 * but they are separate keys.
 */
package cn.egame.terminal.usersdk.logic;

/**
 * The class holds only static fields and no behaviour.
 */
public class FormatErrorKeys {

    // 验证码登录页面 手机号格式错误
    public static String verifyLoginPageFormatErrPhone = "verify_login_page_format_err_phone";

    // 验证码登录页面 验证码格式错误
    public static String verifyLoginPageFormatErrVerifyCode = "verify_login_page_format_err_verify_code";

    // 用户名登录页面 用户名格式错误
    public static String loginPageFormatErrAccount = "login_page_format_err_account";

    // 用户登录页面 密码格式错误
    public static String loginPageFormatErrPwd = "login_page_format_err_pwd";

    // 上行注册页面 密码格式错误
    public static String upsmsRegistPageFormatErrPwd = "upsms_regist_page_format_err_pwd";

    // 下行注册页面 手机号格式错误
    public static String downsmsRegistPageFormatErrPhone = "downsms_regist_page_format_err_phone";

    // 下行注册页面 密码格式错误
    public static String downsmsRegistPageFormatErrPwd = "downsms_regist_page_format_err_pwd";

    // 下行注册页面 验证码格式错误
    public static String downsmsRegistPageFormatErrVerifyCode = "downsms_regist_page_format_err_verify_code";

    // 用户名注册页面 用户名格式错误
    public static String usernameRegistPageFormatErrUsername = "username_regist_page_format_err_username";

    // 用户名注册页面 密码格式错误
    public static String usernameRegistPageFormatErrPwd = "username_regist_page_format_err_pwd";

    // 实名认证页面 姓名格式错误
    public static String authNamePageFormatErrName = "auth_name_page_format_err_name";

    // 实名认证页面 身份证号格式错误
    public static String authNamePageFormatErrCardId = "auth_name_page_format_err_card_id";

    // 绑定手机页面 手机号格式错误
    public static String bindPhonePageFormatErrPhone = "bind_phone_page_format_err_phone";

    // 绑定手机页面 验证码格式错误
    public static String bindPhonePageFormatErrVerifyCode = "bind_phone_page_format_err_verify_code";

    // 设置昵称 格式错误
    public static String setNicknamePageFormatErrNickname = "set_nickname_page_format_err_nickname";

    // 昵称太长
    public static String nicknameTooLong = "nickname_too_long";
}
