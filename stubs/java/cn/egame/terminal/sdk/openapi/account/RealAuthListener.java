// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.account;

/** Answer of RealAuth.auth. */
public interface RealAuthListener {
    void onSuccess();

    void onFailed(int errorCode, String errorMessage);
}
