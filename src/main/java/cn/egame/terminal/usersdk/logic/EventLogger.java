/*
 * Wraps the EgameAgent analytics calls so that every event and pause record carries the same fixed
 * tag "user_sdk" plus the current SdkConfig.clientId and SdkConfig.channelCode. Those two fields
 * are read at call time, so an event logged before they are set carries their earlier values.
 */
package cn.egame.terminal.usersdk.logic;

import android.content.Context;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.usersdk.network.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {

    public static void logEvent(Context context, String key) {
        // Forwards to the three-argument overload with null params, so the event is sent with no
        // extra properties.
        EventLogger.logEvent(context, key, null);
    }

    public static void logEvent(Context context, String key,
                                HashMap<String, String> params) {
        EgameAgent.onEvent(context, key, params, "user_sdk",
                SdkConfig.clientId, SdkConfig.channelCode);
    }

    public static void logEventWithIntKey(Context context, String key, int intKey,
                                          String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The int key becomes the map's only entry, in decimal, so intKey 3 with value "ok" sends
        // {"3": "ok"}.
        params.put(String.valueOf(intKey), value);
        EgameAgent.onEvent(context, key, params, "user_sdk", SdkConfig.clientId,
                SdkConfig.channelCode);
    }

    public static void logResume(Context context) {
        // Unlike logPause, resume passes only the context and no tag, client id or channel.
        EgameAgent.onResume(context);
    }

    public static void logPause(Context context, String screenName,
                                Map<String, String> props) {
        EgameAgent.onPause(context, screenName, props, "user_sdk",
                SdkConfig.clientId, SdkConfig.channelCode);
    }

}
