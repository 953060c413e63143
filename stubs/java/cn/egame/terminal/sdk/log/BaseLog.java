// Stand-in for the analytics service: keeps the host it would report to, sends nothing.
package cn.egame.terminal.sdk.log;

import android.util.Log;

public class BaseLog {
    public static void setHostUrl(String url) {
        Log.d("BaseLog", "host " + url);
    }
}
