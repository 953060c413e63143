// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.account;

import android.content.Context;

import org.json.JSONObject;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.sdk.openapi.net.RequestListener;

/** Questions about an access token, answered by the stand-in server. */
public class AccountCheck {
    /** onSuccess("True") when the token is valid, onSuccess("False") when not. */
    public static void checkOauthTokenStatus(Context context, final String accessToken,
            final RequestListener listener) {
        Open.setContext(context);
        final boolean valid = StandInServer.byToken(accessToken) != null;
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(valid ? "True" : "False");
            }
        });
    }

    /**
     * onSuccess("True") when the token's account has passed the real-name check, "False" when not;
     * onFailed(-260, ...) for an unknown token.
     */
    public static void checkRealAuthStatus(String accessToken, final RequestListener listener) {
        final JSONObject acct = StandInServer.byToken(accessToken);
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                if (acct == null) {
                    listener.onFailed(-260, "登录已失效，请重新登录");
                } else {
                    listener.onSuccess(acct.optString("idCard").length() > 0 ? "True" : "False");
                }
            }
        });
    }
}
