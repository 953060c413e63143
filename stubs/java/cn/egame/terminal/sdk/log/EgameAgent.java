// Stand-in for the analytics service: logs each event, nothing more.
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EgameAgent {
    private static final String TAG = "EgameAgent";

    /**
     * Only writes the event to the log; unlike the analytics service's agent, nothing is recorded
     * or sent.
     */
    public static void onEvent(Context context, String key, HashMap<String, String> params,
            String source, String clientId, String channel) {
        Log.d(TAG, "event " + key + " " + params + " " + source + " " + clientId + " " + channel);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context);
    }

    public static void onPause(Context context, String screen) {
        Log.d(TAG, "pause " + screen);
    }

    public static void onPause(Context context, String screen, Map<String, String> props,
            String source, String clientId, String channel) {
        Log.d(TAG, "pause " + screen + " " + props + " " + source + " " + clientId + " " + channel);
    }
}
