// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.keeper;

import android.content.Context;

import cn.egame.terminal.sdk.openapi.Open;

public class OptKeeper {
    /** The client id the platform knows this app by: the app id given to Open.init. */
    public static String getClientId(Context context) {
        return Open.getAppId();
    }
}
