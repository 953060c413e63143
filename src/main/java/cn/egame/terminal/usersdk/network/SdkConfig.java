/*
 * Holds the user SDK's shared state as public static fields that other classes read and write
 * directly. It also builds the header parameter maps sent with requests. Both builders pack their
 * values into one ParamsSplice string stored under the single key "param". ApiUrls reads clientId,
 * accessToken and channelCode from here at call time.
 */
package cn.egame.terminal.usersdk.network;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.egame.terminal.net.utils.ParamsSplice;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkConfig {
    public static int loginType = 1;
    public static boolean enabled = true;
    public static boolean initialized = false;
    /**
     * ready is volatile, so a write on one thread is seen by reads on others. The other flags lack
     * that guarantee.
     */
    public static volatile boolean ready = false;
    public static boolean loggedIn = false;

    /**
     * token starts empty, while accessToken, clientId and sessionKey start null until assigned.
     */
    public static String token = "";
    public static String accessToken;
    public static String clientId;
    public static String sessionKey;

    public static boolean debugMode;
    public static Context context;
    public static PackageInfo packageInfo;
    /**
     * This default is what ApiUrls sends as channel_code until the field is reassigned.
     */
    public static String channelCode = "10000000";


    /**
     * 获取消息列表header参数
     */
    public static Map<String, String> buildHeaderParams(Context context) {
        // If a step after the HashMap is created throws, the error is logged and the map is
        // returned without a "param" entry. Only a failure before creation would return null.
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            //header params
            ParamsSplice headerParams = new ParamsSplice();
            headerParams.append("access_token", accessToken);
            headerParams.append("client_id", "YOUR_CLIENT_ID");
            headerParams.append("vc", 313);
            // Uses the context argument, not the static context field, and is called afresh on
            // each build.
            headerParams.append("imsi", CheckPhoneUtils.getImsiWithoutCache(context));
            map.put("param", headerParams.toString());
        } catch (Exception e) {
            CPLogger.cpE("getHeaderParamsMap", e.toString());
        }

        return map;
    }

    /**
     * 获取基本header参数
     */
    public static Map<String, String> buildBaseHeaderParams() {
        // Same shape as buildHeaderParams, but adds sdk_client_id and omits imsi, so it needs no
        // Context.
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            //header params
            ParamsSplice headerParams = new ParamsSplice();
            headerParams.append("access_token", SdkConfig.accessToken);
            headerParams.append("client_id", "YOUR_CLIENT_ID");
            headerParams.append("sdk_client_id", "YOUR_CLIENT_ID");
            headerParams.append("vc", 313);
            map.put("param", headerParams.toString());
        } catch (Exception e) {
            CPLogger.cpE("getHeaderParamsMap", e.toString());
        }

        return map;
    }
}
