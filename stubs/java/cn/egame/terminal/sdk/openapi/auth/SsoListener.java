// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.auth;

import cn.egame.terminal.sdk.openapi.validatecode.GraphCode;

/**
 * Answer of a game sign-in (Sso): onSuccess gets the one-time auth code for the game; onAttach
 * tells that an image code must be shown and typed before the next try.
 */
public interface SsoListener {
    void onSuccess(String authCode);

    void onFailed(int code, String detail);

    void onAttach(GraphCode.AttachData attachData);
}
