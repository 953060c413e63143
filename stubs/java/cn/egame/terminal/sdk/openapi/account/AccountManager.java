// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.account;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.auth.Oauth2AccessToken;
import cn.egame.terminal.sdk.openapi.keeper.AccountCache;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;

/**
 * The accounts signed in on this device (prefs file "openapi_accounts"), the latest first, each with
 * its access token.
 */
public class AccountManager {
    private static AccountManager instance;

    public static synchronized AccountManager getInstance(Context context) {
        Open.setContext(context);
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return Open.getContext().getSharedPreferences("openapi_accounts", Context.MODE_PRIVATE);
    }

    public synchronized ArrayList<AccountInfo> queryAccounts() {
        ArrayList<AccountInfo> list = new ArrayList<AccountInfo>();
        try {
            JSONArray a = new JSONArray(prefs().getString("list", "[]"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                list.add(new AccountInfo(o.optString("uid"), o.optString("phone"), o.optString("user"),
                        o.optString("token")));
            }
        } catch (JSONException e) {
            // an unreadable list counts as empty
        }
        return list;
    }

    public boolean hasAccount() {
        return !queryAccounts().isEmpty();
    }

    public AccountInfo getAccountByUid(String uid) {
        for (AccountInfo info : queryAccounts()) {
            if (info.uid.equals(uid)) {
                return info;
            }
        }
        return null;
    }

    /** Puts the account first in the list (replacing an entry with the same uid). */
    public synchronized void saveAccount(AccountInfo info) {
        ArrayList<AccountInfo> list = queryAccounts();
        deleteFrom(list, info.uid);
        list.add(0, info);
        write(list);
    }

    public synchronized boolean deleteAccountByUid(String uid) {
        ArrayList<AccountInfo> list = queryAccounts();
        boolean found = deleteFrom(list, uid);
        write(list);
        return found;
    }

    public synchronized void clear() {
        write(new ArrayList<AccountInfo>());
    }

    /**
     * Signs the service's account in on this device: a new access token, saved as the first
     * account and as the root token. Returns the token.
     */
    public Oauth2AccessToken signIn(JSONObject acct) {
        // The token is minted on the device by StandInServer, not issued by the sign-in service.
        String token = StandInServer.newToken(acct);
        saveAccount(new AccountInfo(acct.optString("uid"), acct.optString("phone"), acct.optString("user"),
                token));
        Oauth2AccessToken tokenObj = new Oauth2AccessToken(token, acct.optString("uid"));
        AccountCache.setRootToken(Open.getContext(), tokenObj);
        AccountCache.setBindPhone(Open.getContext(), acct.optString("bindPhone").length() > 0 ? 1 : 0);
        return tokenObj;
    }

    private static boolean deleteFrom(ArrayList<AccountInfo> list, String uid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).uid.equals(uid)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private void write(ArrayList<AccountInfo> list) {
        JSONArray a = new JSONArray();
        try {
            for (AccountInfo info : list) {
                a.put(new JSONObject().put("uid", info.uid).put("phone", info.phone).put("user", info.userName)
                        .put("token", info.token));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putString("list", a.toString()).apply();
    }

    /** One signed-in account: uid, phone or user name, access token. */
    public static class AccountInfo {
        final String uid;
        final String phone;
        final String userName;
        final String token;

        public AccountInfo(String uid, String phone, String userName, String token) {
            this.uid = uid;
            this.phone = phone;
            this.userName = userName;
            this.token = token;
        }

        public String getUid() {
            return uid;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }

        public Oauth2AccessToken getTokenObj() {
            return new Oauth2AccessToken(token, uid);
        }
    }
}
