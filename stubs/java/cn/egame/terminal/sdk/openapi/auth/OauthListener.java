// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.auth;

import cn.egame.terminal.sdk.openapi.validatecode.GraphCode;

/** Answer of a sign-in that yields an access token (OnceOauth.verify, Sso.oauth). */
public interface OauthListener {
    void onAttach(GraphCode.AttachData attachData);

    void onSuccess(Oauth2AccessToken token);

    void onFailed(int code, String detail);
}
