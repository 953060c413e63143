// Stand-in for the sign-in service's server: it is not rebuilt, so its state (accounts, tokens, SMS
// codes) lives on the device in the SharedPreferences file "openapi_standin_server". The library's
// classes ask it and answer their listeners on the main thread, as the real asynchronous calls would.
package cn.egame.terminal.sdk.openapi.keeper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

import cn.egame.terminal.sdk.openapi.Open;

public class StandInServer {
    public static final String TAG = "OpenStandIn";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SharedPreferences prefs() {
        return Open.getContext().getSharedPreferences("openapi_standin_server", Context.MODE_PRIVATE);
    }

    /** Runs r on the main thread, after the current call returns. */
    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A failure message as the service words it: JSON with "code" and "text". */
    public static String error(int code, String text) {
        try {
            return new JSONObject().put("code", code).put("text", text).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** The account whose phone or user name is login, or null. */
    public static synchronized JSONObject find(String login) {
        if (login == null || login.length() == 0) {
            return null;
        }
        return byUid(prefs().getString("login_" + login, null));
    }

    public static synchronized JSONObject byUid(String uid) {
        String json = uid == null ? null : prefs().getString("acct_" + uid, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The account that holds this access token, or null when the token is unknown. */
    public static synchronized JSONObject byToken(String token) {
        return token == null ? null : byUid(prefs().getString("token_" + token, null));
    }

    /** Registers an account (phone or user name, password) with a new uid and access token. */
    public static synchronized JSONObject create(String phone, String userName, String password) {
        SharedPreferences p = prefs();
        int uid = p.getInt("next_uid", 10001);
        p.edit().putInt("next_uid", uid + 1).apply();
        JSONObject acct = new JSONObject();
        try {
            acct.put("uid", String.valueOf(uid)).put("phone", phone == null ? "" : phone)
                    .put("user", userName == null ? "" : userName).put("password", password)
                    .put("nickname", userName != null ? userName : "").put("avatar", "")
                    .put("bindPhone", phone != null ? phone : "").put("realName", "").put("idCard", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        save(acct);
        newToken(acct);
        Log.i(TAG, "registered uid " + uid + " phone=" + phone + " user=" + userName);
        return acct;
    }

    public static synchronized void save(JSONObject acct) {
        String uid = acct.optString("uid");
        SharedPreferences.Editor e = prefs().edit().putString("acct_" + uid, acct.toString());
        for (String key : new String[] {"phone", "user", "bindPhone"}) {
            if (acct.optString(key).length() > 0) {
                e.putString("login_" + acct.optString(key), uid);
            }
        }
        e.apply();
    }

    /** Gives the account a new access token; the old ones stay valid. */
    public static synchronized String newToken(JSONObject acct) {
        String token = "tk" + randomDigits(24);
        prefs().edit().putString("token_" + token, acct.optString("uid")).apply();
        return token;
    }

    /** How many wrong passwords this login name had since its last success. */
    public static synchronized int failures(String login) {
        return prefs().getInt("fail_" + login, 0);
    }

    public static synchronized void setFailures(String login, int n) {
        prefs().edit().putInt("fail_" + login, n).apply();
    }

    /** "Sends" a new SMS code to phone: kept here and written to the log. */
    public static synchronized String sendCode(String phone) {
        String code = randomDigits(6);
        prefs().edit().putString("sms_" + phone, code).apply();
        Log.i(TAG, "SMS code for " + phone + ": " + code);
        return code;
    }

    public static synchronized String sentCode(String phone) {
        return prefs().getString("sms_" + phone, null);
    }

    /** True when code is the last one sent to phone; a matched code is used up. */
    public static synchronized boolean checkCode(String phone, String code) {
        if (code != null && code.equals(sentCode(phone))) {
            prefs().edit().remove("sms_" + phone).apply();
            return true;
        }
        return false;
    }
}
