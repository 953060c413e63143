// Stand-in for the pay core behind JNI: records the lifecycle calls it gets, does nothing else.
package cn.egame.terminal.sdk.jni;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EgamePayProtocol {
    /** One call the core received: its method name and arguments. */
    public static class Call {
        public final String method;
        public final HashMap<String, Object> args;

        Call(String method, HashMap<String, Object> args) {
            this.method = method;
            this.args = args;
        }
    }

    public static final List<Call> calls = new ArrayList<>();
    /** Whether initCore succeeds; a test may clear it to play a core that cannot start. */
    public static boolean coreStarts = true;

    public static Object initCore(Context context) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("context", context);
        calls.add(new Call("initCore", args));
        return coreStarts ? context : null;
    }

    public static Object callSqu(String method, HashMap<String, Object> args) {
        calls.add(new Call(method, args));
        return null;
    }

    /** Returns null: the caller keeps its own default start mode. */
    public static Object callCore(String method, HashMap<String, Object> args) {
        calls.add(new Call(method, args));
        return null;
    }
}
