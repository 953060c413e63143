// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.constant;

/** Error codes the sign-in service answers with through onFailed(code, message). */
public interface ResponseCode {
    int ERROR_PARAM = -5;            // an empty or malformed argument
    int USER_EXISTS = -201;          // user name already registered
    int WRONG_PASSWORD = -206;
    int USER_NOT_EXIST = -211;
    int WRONG_GRAPH_CODE = -219;
    int WRONG_SMS_CODE = -230;
    int TOKEN_INVALID = -260;
    int ID_CARD_INVALID = -338;
    int ALREADY_REAL_NAMED = -337;
    int NO_ACCOUNT = -200001;
    int SECURITY_ERROR = -200002;
    int PHONE_EXISTS = -200004;
}
