// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.net;

import cn.egame.terminal.net.FastTube;
import cn.egame.terminal.net.core.TubeOptions;
import cn.egame.terminal.net.listener.StringTubeListener;

/** The library's HTTP calls to the platform: real requests through FastTube, reply as text. */
public class OpenAPITube {
    public static void fetchGet(String url, StringTubeListener<?> listener) {
        fetch(url, TubeOptions.HTTP_METHOD_GET, listener);
    }

    public static void fetchPost(String url, StringTubeListener<?> listener) {
        fetch(url, TubeOptions.HTTP_METHOD_POST, listener);
    }

    private static void fetch(String url, int method, StringTubeListener<?> listener) {
        TubeOptions options = new TubeOptions.Builder().setHttpMethod(method).setSoTimeOut(10000)
                .setReconnectionTimes(0).create();
        FastTube.getInstance().getString(url, options, listener);
    }
}
