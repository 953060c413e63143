// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.register;

/** Answer of a register step; a failure's message is JSON with a "text" field. */
public interface RegisterListener {
    void onSuccess(int code);

    void onFailed(int code, String msg);
}
