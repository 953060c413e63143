/*
 * Builds a RedeemResult from a redeem response; a null response yields code -11 with the other
 * fields left at their defaults (0 and null).
 */
package cn.egame.terminal.usersdk.data.model;

import org.json.JSONObject;

public class RedeemResultParser {

    public static RedeemResult parseRedeemResult(JSONObject obj) {
        RedeemResult result = new RedeemResult();
        if (obj != null) {
            result.type = obj.optInt("type");
            result.code = obj.optInt("code");
            result.tips = obj.optString("tips");
            result.activationCode = obj.optString("activation_code");
        } else {
            // 无返回数据时的错误码
            result.code = -11;
        }
        return result;
    }
}
