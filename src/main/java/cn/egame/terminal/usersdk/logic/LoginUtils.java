package cn.egame.terminal.usersdk.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.egame.terminal.sdk.openapi.auth.OnceOauth;
import cn.egame.terminal.sdk.openapi.auth.Oauth2AccessToken;
import cn.egame.terminal.sdk.openapi.auth.Sso;
import cn.egame.terminal.sdk.openapi.auth.SsoListener;
import cn.egame.terminal.sdk.openapi.keeper.AccountCache;
import cn.egame.terminal.sdk.openapi.validatecode.GraphCode;
import cn.egame.terminal.usersdk.data.model.Message;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.dialog.MessageListener;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.MsgInfo;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import egame.terminal.usersdk.customview.PopupActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Runs the logins of the login pages and finishes each one: the token and uid are kept in
 * SdkConfig and AccountUtils, the game hears the result through MsgInfo 10 (authCode, token, uid)
 * or 11 (code, detail) on EventBus, and the after-login popups start.
 */
public class LoginUtils {

    /** Password login (user name or phone). */
    public static void loginWithOauth(BaseFragmentActivity activity, String userName, String password,
            String graphCodeText, GraphCode graphCode, SsoListener listener) {
        new Sso(activity).loginByPassword(userName, password, graphCodeText, graphCode,
                new LoginFinisher(activity, password, listener));
    }

    /** Login with the token kept in SdkConfig.accessToken (fast login, after register). */
    public static void loginWithSso(BaseFragmentActivity activity, String graphCodeText, GraphCode graphCode,
            SsoListener listener) {
        new Sso(activity).loginByToken(SdkConfig.accessToken, graphCodeText, graphCode,
                new LoginFinisher(activity, null, listener));
    }

    /** Login with the token an SMS-code check has given. */
    public static void loginWithOnceOauth(BaseFragmentActivity activity, OnceOauth oauth, String phoneNumber,
            SsoListener listener) {
        new Sso(activity).loginByToken(oauth.getToken().getToken(), "", null,
                new LoginFinisher(activity, null, listener));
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

    /**
     * After a login: the login notices (101) the user has not turned off for today, or else the
     * float button's news; then the weak-password tip (107) when the password typed fails the
     * register rule, or else the bind-phone tip (104) when the account has no phone bound.
     */
    static void showAfterLoginPopups(final Context context, String password) {
        NetworkCenter.fetchAccountUpdates(context, false, new MessageListener() {
            @Override
            public void onMessagesLoaded(List<Message> messages) {
                Intent intent = new Intent(context, PopupActivity.class);
                intent.putExtra("type", PopupActivity.TYPE_LOGIN_NOTICE);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) messages);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onNoMessages() {
                NetworkCenter.fetchFloatInfo(context, new FloatTipListener(null));
            }
        });
        int type = password != null && !InputCheckUtil.check(password, 2) ? PopupActivity.TYPE_MODIFY_PWD_TIP
                : AccountCache.getBindPhone(context) == 0 ? PopupActivity.TYPE_PHONE_BIND : 0;
        if (type != 0) {
            Intent intent = new Intent(context, PopupActivity.class);
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Keeps the new session and tells the game, then hands the answer to the page. */
    private static class LoginFinisher implements SsoListener {
        final Context context;
        final String password;
        final SsoListener listener;

        LoginFinisher(Context context, String password, SsoListener listener) {
            this.context = context;
            this.password = password;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String authCode) {
            Oauth2AccessToken token = AccountCache.getRootToken(context);
            SdkConfig.accessToken = token.getToken();
            SdkConfig.sessionKey = token.getUid();
            SdkConfig.loggedIn = true;
            AccountUtils.saveAccountUid(context, token.getUid());
            Bundle bundle = new Bundle();
            bundle.putString("authCode", authCode);
            bundle.putString("token", token.getToken());
            bundle.putString("uid", token.getUid());
            EventBus.getDefault().post(new MsgInfo(10, bundle));
            listener.onSuccess(authCode);
            showAfterLoginPopups(context, password);
        }

        @Override
        public void onFailed(int code, String detail) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            bundle.putString("detail", detail);
            EventBus.getDefault().post(new MsgInfo(11, bundle));
            listener.onFailed(code, detail);
        }

        @Override
        public void onAttach(GraphCode.AttachData attachData) {
            listener.onAttach(attachData);
        }
    }
}
