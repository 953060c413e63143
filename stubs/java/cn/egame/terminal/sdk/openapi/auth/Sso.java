// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.auth;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.AccountCache;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.sdk.openapi.validatecode.GraphCode;

/**
 * Game sign-in: by user name (or phone) and password, or by an access token (fast login, after a
 * register or an SMS-code sign-in). On success the account is saved first in AccountManager, its
 * token is the root token (AccountCache.getRootToken) and the listener gets a one-time auth code for
 * the game. After a wrong password the same name needs an image code: a try without one answers
 * onAttach(requireGraph true), a wrong one -219.
 */
public class Sso {
    private final Context context;

    public Sso(Context context) {
        Open.setContext(context);
        this.context = context;
    }

    public void loginByPassword(String user, String password, String graphText, GraphCode graphCode,
            final SsoListener listener) {
        JSONObject acct = StandInServer.find(user);
        if (user == null || user.length() == 0 || password == null || password.length() == 0) {
            fail(listener, -5, "用户名或密码为空");
        } else if (acct == null) {
            fail(listener, -211, "该账户不存在");
        } else if (StandInServer.failures(user) > 0 && (graphCode == null || graphText == null
                || graphText.length() == 0)) {
            StandInServer.answer(new Runnable() {
                @Override
                public void run() {
                    listener.onAttach(new GraphCode.AttachData(true));
                }
            });
        } else if (StandInServer.failures(user) > 0 && !graphCode.matches(graphText)) {
            fail(listener, -219, "图形验证码错误");
        } else if (!password.equals(acct.optString("password"))) {
            StandInServer.setFailures(user, StandInServer.failures(user) + 1);
            fail(listener, -206, "密码错误");
        } else {
            StandInServer.setFailures(user, 0);
            succeed(AccountManager.getInstance(context).signIn(acct), listener);
        }
    }

    /** Signs in with an access token; a wrong image code (when one is given) answers -219. */
    public void loginByToken(String accessToken, String graphText, GraphCode graphCode,
            final SsoListener listener) {
        if (graphCode != null && !graphCode.matches(graphText)) {
            fail(listener, -219, "图形验证码错误");
        } else if (StandInServer.byToken(accessToken) == null) {
            fail(listener, -260, "登录已失效，请重新登录");
        } else {
            succeed(new Oauth2AccessToken(accessToken, StandInServer.byToken(accessToken).optString("uid")),
                    listener);
        }
    }

    private void succeed(Oauth2AccessToken token, final SsoListener listener) {
        AccountCache.setRootToken(context, token);
        final String authCode = "ac" + StandInServer.randomDigits(16);
        Log.i(StandInServer.TAG, "signed in uid " + token.getUid() + ", auth code " + authCode);
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(authCode);
            }
        });
    }

    private static void fail(final SsoListener listener, final int code, final String text) {
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(code, text);
            }
        });
    }
}
