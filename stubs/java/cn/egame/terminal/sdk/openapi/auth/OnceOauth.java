// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.auth;

import android.content.Context;

import org.json.JSONObject;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.sdk.openapi.validatecode.TextCode;

/**
 * Sign-in with a phone and an SMS code: getValidateCode "sends" the code; verify signs the phone's
 * account in (registering it on first use) and answers its access token, also kept by getToken().
 */
public class OnceOauth {
    private final Context context;
    private final String phone;
    private Oauth2AccessToken token;

    public OnceOauth(Context context, String phone, int type) {
        Open.setContext(context);
        this.context = context;
        this.phone = phone;
    }

    public void getValidateCode(final TextCode.CodeListener listener) {
        final boolean valid = phone != null && phone.matches("1\\d{10}");
        if (valid) {
            StandInServer.sendCode(phone);
        }
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    listener.onSuccess(60);
                } else {
                    listener.onFailed(-5, "手机号格式不正确");
                }
            }
        });
    }

    public void verify(String code, final OauthListener listener) {
        if (!StandInServer.checkCode(phone, code)) {
            StandInServer.answer(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(-230, "验证码错误");
                }
            });
            return;
        }
        JSONObject acct = StandInServer.find(phone);
        if (acct == null) {
            acct = StandInServer.create(phone, null, null);
        }
        token = AccountManager.getInstance(context).signIn(acct);
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    /** The token of the last successful verify, or null. */
    public Oauth2AccessToken getToken() {
        return token;
    }
}
