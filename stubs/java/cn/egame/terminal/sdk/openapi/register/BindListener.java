// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.register;

/** Answer of a bind-phone step. */
public interface BindListener {
    void onSuccess(int code);

    void onFailed(int code, String msg);
}
