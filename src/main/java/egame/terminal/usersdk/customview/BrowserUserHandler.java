/*
 * Answers the page's user queries through the JS bridge from the SDK's shared state: token and uid
 * come from SdkConfig, login state from FloatConfig, and the avatar from cached user info. A login
 * request is held until the SDK posts its outcome on the EventBus, then passed back once.
 */
package egame.terminal.usersdk.customview;

import cn.egame.terminal.sdk.jsbridge.handler.UserJSHandler.UserHandler;
import cn.egame.terminal.sdk.jsbridge.handler.UserJSHandler.UserLoginResult;
import cn.egame.terminal.usersdk.data.model.UserInfo;
import cn.egame.terminal.usersdk.floatview.FloatConfig;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.MsgInfo;

import com.branovex.usersdk.EgameUserCore;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

class BrowserUserHandler implements UserHandler{

    private final EgameBrowserActivity activity;
    private final BrowserWebViewClient webClient;
    private UserLoginResult loginResult;

    BrowserUserHandler(BrowserWebViewClient webClient,EgameBrowserActivity activity){
        this.webClient= webClient;
        this.activity= activity;
    }

    /** Opens the SDK's login window, keeping the game's listener; the page hears how it ended. */
    @Override
    public void login(UserLoginResult result) {
        loginResult = result;
        // This object stays registered only while a login is pending, and onMessageEvent
        // unregisters it on the first outcome event.
        EventBus.getDefault().register(this);
        EgameUserCore.getInstance().startLogin(null, null, null);
    }

    /** The SDK's login events: 10 is success, 11 failure. */
    @Subscriber
    public void onMessageEvent(MsgInfo msg) {
        // Events that arrive with no pending listener, or that have other types, are ignored.
        if ((msg.type == 10 || msg.type == 11) && loginResult != null) {
            EventBus.getDefault().unregister(this);
            loginResult.onResult(msg.type == 10);
            loginResult = null;
        }
    }

    @Override
    public void hasLogin(UserLoginResult result) {
        result.onResult(FloatConfig.hasLogin);
    }

    @Override
    public String getUserToken() {
        // This can be null, for example after a failed account check clears the session fields.
        return SdkConfig.accessToken;
    }

    @Override
    public String getUserUid() {
        // This can be null in the same way as the token once the session fields are cleared.
        return SdkConfig.sessionKey;
    }

    /** The avatar address in the user info the SDK keeps, when it was stamped for this session. */
    @Override
    public String getUserIcon() {
        UserInfo info = NetworkCenter.getCachedUserInfo(SdkConfig.context);
        // Returns an empty string, not null, when no user info is cached.
        return info != null ? info.headUrl : "";
    }
}
