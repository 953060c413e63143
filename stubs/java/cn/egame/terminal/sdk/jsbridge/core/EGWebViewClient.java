// Stand-in for the JS bridge library: a WebViewClient that passes page calls to native handlers.
package cn.egame.terminal.sdk.jsbridge.core;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.egame.terminal.sdk.jsbridge.handler.UserJSHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The page calls a handler by loading {@code jsbridge://<name>?data=<text>&callback=<js function>}.
 * The handler registered under that name gets the data (null when absent); its answer is passed to
 * the page's callback function as a string. Any other URL loads as usual.
 */
public class EGWebViewClient extends WebViewClient {
    public static final String SCHEME = "jsbridge";

    private final WebView webView;
    private final Map<String, JsBridgeHandler> handlers = new HashMap<>();
    private boolean logging;

    public EGWebViewClient(WebView webView) {
        this.webView = webView;
    }

    public void registerHandler(String name, JsBridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void registerHandler(UserJSHandler handler) {
        registerHandler(UserJSHandler.NAME, handler);
    }

    public void enableLogging() {
        logging = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        JsBridgeHandler handler = handlers.get(uri.getHost());
        if (logging) {
            Log.d("EGWebViewClient", "bridge call " + url + (handler == null ? " (no handler)" : ""));
        }
        if (handler != null) {
            final String callback = uri.getQueryParameter("callback");
            handler.request(uri.getQueryParameter("data"), data -> {
                if (callback != null) {
                    webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(String.valueOf(data)) + ")");
                }
            });
        }
        return true;
    }
}
