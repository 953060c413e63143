// Stand-in for the FastTube HTTP library: a form post body of key/value pairs.
package cn.egame.terminal.net.core.post;

import cn.egame.terminal.net.utils.ParamsSplice;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class KeyValuePostBody {
    private final Map<String, String> params;
    private String contentType = "application/x-www-form-urlencoded";

    public KeyValuePostBody(Map<String, String> params) {
        this.params = params;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /** The pairs as {@code k=v&k=v}, values URL-encoded. */
    public byte[] getContent() {
        ParamsSplice p = new ParamsSplice();
        for (Map.Entry<String, String> e : params.entrySet()) {
            p.append(e.getKey(), e.getValue());
        }
        return p.toString().getBytes(StandardCharsets.UTF_8);
    }
}
