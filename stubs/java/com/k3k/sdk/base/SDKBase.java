// Stand-in for the multi-SDK host framework: the base of a plug-in the host loads.
package com.k3k.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The host gives the plug-in its game Activity as {@link #mContext}, forwards the Activity's
 * lifecycle to the public on* methods and hands it messages through {@link #dispatch}. Results the
 * plug-in sends later through {@link #sendResponse} are kept in {@link #responses}.
 */
public abstract class SDKBase {
    /** Message and response types: 1 login, 2 logout, 3 switch account, 4 pay. */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_LOGOUT = 2;
    public static final int TYPE_SWITCH = 3;
    public static final int TYPE_PAY = 4;

    /** One result sent back to the host. */
    public static class Response {
        public final int type;
        public final String status;
        public final String[] keys;
        public final Object[] values;

        Response(int type, String status, String[] keys, Object[] values) {
            this.type = type;
            this.status = status;
            this.keys = keys;
            this.values = values;
        }
    }

    protected Activity mContext;
    public final List<Response> responses = new ArrayList<>();

    public void onCreate() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Hands a host message to the handler of its type; returns that handler's answer. */
    public String dispatch(int type, JSONObject msg) {
        switch (type) {
            case TYPE_LOGIN:
                return handleLogin(msg);
            case TYPE_LOGOUT:
                return handleLogout(msg);
            case TYPE_SWITCH:
                return handleSwitch(msg);
            case TYPE_PAY:
                return handlePay(msg);
            default:
                return "false";
        }
    }

    protected abstract String handleLogin(JSONObject msg);

    protected abstract String handleLogout(JSONObject msg);

    protected abstract String handleSwitch(JSONObject msg);

    protected abstract String handlePay(JSONObject msg);

    protected abstract String getName();

    public boolean sendResponse(int type, String status, String[] keys, Object[] values) {
        Log.d("SDKBase", getName() + " response " + type + " " + status);
        responses.add(new Response(type, status, keys, values));
        return true;
    }
}
