// Stand-in for the FastTube HTTP library: builds a query string k=v&k=v with URL-encoded values.
package cn.egame.terminal.net.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParamsSplice {
    private final StringBuilder sb = new StringBuilder();

    public ParamsSplice append(String key, String value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        try {
            sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public ParamsSplice append(String key, int value) {
        return append(key, String.valueOf(value));
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
