// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi). The service is
// not rebuilt: its "server" state (accounts, tokens, SMS and image codes) is kept on the device by
// keeper.StandInServer; only the calls that name a platform URL go out through FastTube.
package cn.egame.terminal.sdk.openapi;

import android.content.Context;

/** Set-up of the sign-in library: the app's id and code, and the platform host. */
public class Open {
    static String appId = "";
    static String appCode = "";
    static String serverAddress = "api.service.example";
    private static Context context;

    public static void init(Context ctx, String id, String code) {
        setContext(ctx);
        appId = id;
        appCode = code;
    }

    public static void setServerAddress(String host) {
        serverAddress = host;
    }

    public static String getAppId() {
        return appId;
    }

    /** The application context the library keeps (set by init or by any call with a Context). */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Paths of the platform's sign-in requests, by id. */
    public static class UrlConfig {
        public static String getCurrent(int id) {
            switch (id) {
                case 202:
                    return "/api/v1/user/password/check.json?";
                default:
                    throw new IllegalArgumentException("No URL with id " + id);
            }
        }
    }
}
