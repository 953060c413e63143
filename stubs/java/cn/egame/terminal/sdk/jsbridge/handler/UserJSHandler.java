// Stand-in for the JS bridge library: the bridge handler that answers the page's questions about the user.
package cn.egame.terminal.sdk.jsbridge.handler;

import cn.egame.terminal.sdk.jsbridge.core.JsBridgeHandler;
import cn.egame.terminal.sdk.jsbridge.core.JsResponseCallback;

/**
 * Registered under {@link #NAME}; the call's data names what the page asks: getUserToken,
 * getUserUid, getUserIcon (answered at once), login or hasLogin (answered by the UserHandler through
 * the UserLoginResult it gets).
 */
public class UserJSHandler implements JsBridgeHandler {
    public static final String NAME = "user";

    public interface UserHandler {
        void login(UserLoginResult result);

        void hasLogin(UserLoginResult result);

        String getUserToken();

        String getUserUid();

        String getUserIcon();
    }

    /** Carries a login answer back to the page. */
    public static class UserLoginResult {
        private final JsResponseCallback callback;

        UserLoginResult(JsResponseCallback callback) {
            this.callback = callback;
        }

        public void onResult(Object data) {
            callback.callback(data);
        }
    }

    private final UserHandler handler;

    public UserJSHandler(UserHandler handler) {
        this.handler = handler;
    }

    @Override
    public void request(Object data, JsResponseCallback responseCallback) {
        if ("getUserToken".equals(data)) {
            responseCallback.callback(handler.getUserToken());
        } else if ("getUserUid".equals(data)) {
            responseCallback.callback(handler.getUserUid());
        } else if ("getUserIcon".equals(data)) {
            responseCallback.callback(handler.getUserIcon());
        } else if ("login".equals(data)) {
            handler.login(new UserLoginResult(responseCallback));
        } else if ("hasLogin".equals(data)) {
            handler.hasLogin(new UserLoginResult(responseCallback));
        }
    }
}
