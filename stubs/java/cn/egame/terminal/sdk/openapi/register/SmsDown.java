// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.register;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.sdk.openapi.validatecode.TextCode;

/**
 * SMS code sent down to a phone that is not yet an account's: then register the phone with a
 * password (type 102), or bind it to the signed-in account (type 107). The code must be verified
 * first.
 */
public class SmsDown {
    private final String phone;
    private boolean verified;

    public SmsDown(Context context, String phone, int type) {
        this(context, phone, "", type);
    }

    public SmsDown(Context context, String phone, String extra, int type) {
        Open.setContext(context);
        this.phone = phone;
    }

    /** -5 for a malformed phone, -200004 when the phone is already an account's; else sends. */
    public void getValidateCodeWithPhoneCheck(final TextCode.CodeListener listener) {
        final int code = phone == null || !phone.matches("1\\d{10}") ? -5
                : StandInServer.find(phone) != null ? -200004 : 0;
        if (code == 0) {
            StandInServer.sendCode(phone);
        }
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onSuccess(60);
                } else {
                    listener.onFailed(code, code == -5 ? "手机号格式不正确" : "手机号已存在");
                }
            }
        });
    }

    public void verify(String code, RegisterListener listener) {
        reply(listener, check(code) ? 0 : -230, "验证码错误");
    }

    private boolean check(String code) {
        if (StandInServer.checkCode(phone, code)) {
            verified = true;
        }
        return verified;
    }

    /** Registers the verified phone with this password. */
    public void register(String password, final RegisterListener listener) {
        final int code = !verified ? -230 : password == null || password.length() == 0 ? -5
                : StandInServer.find(phone) != null ? -200004 : 0;
        if (code == 0) {
            StandInServer.create(phone, null, password);
        }
        reply(listener, code, StandInServer.error(code, code == -230 ? "验证码错误"
                : code == -5 ? "密码为空" : "手机号已存在"));
    }

    /** Binds the verified phone to the account of accessToken. */
    public void reBind(String oldPhone, String accessToken, String mac, final BindListener listener) {
        JSONObject acct = StandInServer.byToken(accessToken);
        JSONObject owner = StandInServer.find(phone);
        final int code = !verified ? -230 : acct == null ? -260
                : owner != null && !owner.optString("uid").equals(acct.optString("uid")) ? -200004 : 0;
        if (code == 0) {
            try {
                StandInServer.save(acct.put("bindPhone", phone));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        reply(listener, code, code == -230 ? "验证码错误" : code == -260 ? "登录已失效，请重新登录" : "手机号已存在");
    }

    /** Answers on the main thread: success for code 0, else the failure with its message. */
    static void reply(final RegisterListener listener, final int code, final String msg) {
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onSuccess(0);
                } else {
                    listener.onFailed(code, msg);
                }
            }
        });
    }
}
