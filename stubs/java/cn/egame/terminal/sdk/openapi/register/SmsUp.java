// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.register;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;

/**
 * One-key register: an SMS goes up from the SIM, so the service learns the phone number and
 * registers it with the password; the new account is then signed in on the device (first in
 * AccountManager). The stand-in sends no SMS; it needs SEND_SMS as sending does (else
 * SecurityException) and takes the number from the SIM (TelephonyManager.getLine1Number).
 */
public class SmsUp {
    private final Context context;
    private final String password;

    public SmsUp(Context context, String password) {
        Open.setContext(context);
        this.context = context;
        this.password = password;
    }

    public void register(final RegisterListener listener) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Sending SMS message: the app does not have android.permission.SEND_SMS.");
        }
        String phone = null;
        try {
            phone = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            // the number cannot be read: as if the SMS never arrived
        }
        if (phone != null && phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        final int code = phone == null || !phone.matches("1\\d{10}") ? -200001
                : password == null || password.length() == 0 ? -5 : StandInServer.find(phone) != null ? -200004 : 0;
        if (code == 0) {
            JSONObject acct = StandInServer.create(phone, null, password);
            AccountManager.getInstance(context).signIn(acct);
        }
        SmsDown.reply(listener, code, StandInServer.error(code, code == -200001 ? "短信注册失败" : code == -5 ? "密码为空" : "手机号已存在"));
    }
}
