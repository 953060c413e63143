// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.account;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;

/** Real-name check of the signed-in account: a name and a mainland ID card number. */
public class RealAuth {
    private final String idCardNo;

    public RealAuth(Context context, String idCardNo) {
        Open.setContext(context);
        this.idCardNo = idCardNo;
    }

    /** -260 unknown token, -338 bad ID number, -337 already verified; else onSuccess. */
    public void auth(String accessToken, String realName, final RealAuthListener listener) {
        final JSONObject acct = StandInServer.byToken(accessToken);
        final int code;
        if (acct == null) {
            code = -260;
        } else if (!validIdCard(idCardNo) || realName == null || realName.trim().length() == 0) {
            code = -338;
        } else if (acct.optString("idCard").length() > 0) {
            code = -337;
        } else {
            code = 0;
            try {
                StandInServer.save(acct.put("idCard", idCardNo).put("realName", realName));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(code, code == -338 ? "身份证号不正确"
                            : code == -337 ? "已实名认证" : "登录已失效，请重新登录");
                }
            }
        });
    }

    /** 18 characters, 17 digits and a check character (digit or X) by the ISO 7064 MOD 11-2 rule. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
