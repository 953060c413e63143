// Stand-in for the JS bridge library: a native handler the page calls by name.
package cn.egame.terminal.sdk.jsbridge.core;

public interface JsBridgeHandler {
    void request(Object data, JsResponseCallback responseCallback);
}
