// Stand-in for the shared logging utility: a switch for debug logging.
package cn.egame.terminal.utils;

public class Logger {
    private static boolean debuggable;

    public static void setDebuggable(boolean enabled) {
        debuggable = enabled;
    }
}
