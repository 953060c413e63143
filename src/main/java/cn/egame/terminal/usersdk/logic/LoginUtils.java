package cn.egame.terminal.usersdk.logic;

import android.os.Bundle;
import android.text.TextUtils;

import cn.egame.terminal.sdk.openapi.auth.OnceOauth;
import cn.egame.terminal.sdk.openapi.auth.SsoListener;
import cn.egame.terminal.sdk.openapi.validatecode.GraphCode;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.utils.MsgInfo;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Runs the logins of the login pages and finishes each one: the token and uid are kept in
 * SdkConfig and the game hears the result through MsgInfo 10 (authCode, token, uid) or 11 (code,
 * detail) on EventBus.
 */
public class LoginUtils {

    /** Password login (user name or phone). */
    public static void loginWithOauth(BaseFragmentActivity activity, String userName, String password,
            String graphCodeText, GraphCode graphCode, SsoListener listener) {
        // TODO behaviour with the sign-in stand-in
    }

    /** Login with the token kept in SdkConfig.accessToken (fast login, after register). */
    public static void loginWithSso(BaseFragmentActivity activity, String graphCodeText, GraphCode graphCode,
            SsoListener listener) {
        // TODO behaviour with the sign-in stand-in
    }

    /** Login after an SMS-code check has given a token. */
    public static void loginWithOnceOauth(BaseFragmentActivity activity, OnceOauth oauth, String phoneNumber,
            SsoListener listener) {
        // TODO behaviour with the sign-in stand-in
    }

    /** The default toast for a login error; detail may be JSON with a "text" field. */
    public static void showLoginError(int errorCode, String detail) {
        String text = detail;
        try {
            text = new JSONObject(detail).optString("text", detail);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(text)) {
            text = "登录失败(" + errorCode + ")";
        }
        ToastUtils.showShortToast(text);
    }

    static void postFailed(int code, String detail) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("detail", detail);
        EventBus.getDefault().post(new MsgInfo(11, bundle));
    }
}
