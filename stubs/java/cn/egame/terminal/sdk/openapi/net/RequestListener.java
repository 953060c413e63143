// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.net;

/** Answer of a sign-in service request, delivered on the main thread. */
public interface RequestListener {
    void onSuccess(String result);

    void onFailed(int code, String msg);
}
