// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.register;

import android.content.Context;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;

/** Register by user name and password. */
public class Register {
    /** -5 for an empty name or password, -201 when the name is taken; else registers. */
    public static void register(Context context, String user, String password, final RegisterListener listener) {
        Open.setContext(context);
        final int code = user == null || user.length() == 0 || password == null || password.length() == 0 ? -5
                : StandInServer.find(user) != null ? -201 : 0;
        if (code == 0) {
            StandInServer.create(null, user, password);
        }
        SmsDown.reply(listener, code, StandInServer.error(code, code == -5 ? "用户名或密码为空" : "该用户已注册"));
    }
}
