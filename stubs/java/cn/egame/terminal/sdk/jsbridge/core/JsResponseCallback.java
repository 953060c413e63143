// Stand-in for the JS bridge library: hands a handler's answer back to the page.
package cn.egame.terminal.sdk.jsbridge.core;

public interface JsResponseCallback {
    void callback(Object data);
}
