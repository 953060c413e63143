// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.keeper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.egame.terminal.sdk.openapi.auth.Oauth2AccessToken;

/** The signed-in account's root token and bind-phone flag (prefs file "openapi_cache"). */
public class AccountCache {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("openapi_cache", Context.MODE_PRIVATE);
    }

    public static void setRootToken(Context context, Oauth2AccessToken token) {
        prefs(context).edit().putString("root_token", token.getToken()).putString("root_uid", token.getUid())
                .apply();
    }

    /** The token of the last sign-in, or null after clearRootToken. */
    public static Oauth2AccessToken getRootToken(Context context) {
        String token = prefs(context).getString("root_token", null);
        return token == null ? null : new Oauth2AccessToken(token, prefs(context).getString("root_uid", ""));
    }

    public static void clearRootToken(Context context) {
        prefs(context).edit().remove("root_token").remove("root_uid").apply();
    }

    public static void setBindPhone(Context context, int bound) {
        prefs(context).edit().putInt("bind_phone", bound).apply();
    }

    public static int getBindPhone(Context context) {
        return prefs(context).getInt("bind_phone", 0);
    }
}
