// Stand-in for the FastTube HTTP library: the options of one request.
package cn.egame.terminal.net.core;

import cn.egame.terminal.net.core.post.KeyValuePostBody;

import java.util.Map;

public class TubeOptions {
    public static final int HTTP_METHOD_GET = 0;
    public static final int HTTP_METHOD_POST = 1;

    public int httpMethod = HTTP_METHOD_GET;
    public int soTimeOut = 10000;
    public int connTimeOut = 10000;
    public int reconnectionTimes = 0;
    public Map<String, String> headers;
    public KeyValuePostBody postBody;

    public static class Builder {
        private final TubeOptions options = new TubeOptions();

        public Builder setHttpMethod(int method) {
            options.httpMethod = method;
            return this;
        }

        public Builder setSoTimeOut(int ms) {
            options.soTimeOut = ms;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            options.headers = headers;
            return this;
        }

        public Builder setReconnectionTimes(int times) {
            options.reconnectionTimes = times;
            return this;
        }

        public Builder setPostBody(KeyValuePostBody body) {
            options.postBody = body;
            return this;
        }

        public TubeOptions create() {
            return options;
        }
    }
}
