// Stand-in for the billing SDK: takes no money and always answers unpaid (payFailed).
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Each pay request is recorded in {@link #payments}; the listener then hears payFailed. */
public class EgamePay {
    /** Error code given with every unpaid answer: no billing service here. */
    public static final int ERROR_NO_SERVICE = -1;
    public static final List<HashMap<String, String>> payments = new ArrayList<>();

    public static void init(Context context) {
        Log.d("EgamePay", "init " + context.getPackageName());
    }

    public static void pay(Context context, final HashMap<String, String> params,
            final EgamePayListener listener) {
        payments.add(params);
        new Handler(Looper.getMainLooper()).post(() -> listener.payFailed(params, ERROR_NO_SERVICE));
    }
}
