// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.utils;

import android.content.Context;

import cn.egame.terminal.sdk.openapi.BaseAPI;

public class NetworkUtils {
    /** True when the library's platform requests go over HTTPS. */
    public static boolean isHttpsSecurity(Context context) {
        return BaseAPI.getHttpsHost().startsWith("https://");
    }
}
