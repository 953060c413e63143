package egame.terminal.usersdk.customview;

import cn.egame.terminal.sdk.jsbridge.handler.UserJSHandler.UserHandler;
import cn.egame.terminal.sdk.jsbridge.handler.UserJSHandler.UserLoginResult;
import cn.egame.terminal.usersdk.network.SdkConfig;

class BrowserUserHandler implements UserHandler{

    private final EgameBrowserActivity activity;
    private final BrowserWebViewClient webClient;

    BrowserUserHandler(BrowserWebViewClient webClient,EgameBrowserActivity activity){
        this.webClient= webClient;
        this.activity= activity;
    }

    @Override
    public void login(UserLoginResult result) {
    }

    @Override
    public void hasLogin(UserLoginResult result) {

    }

    @Override
    public String getUserToken() {
        return SdkConfig.accessToken;
    }

    @Override
    public String getUserUid() {
        return SdkConfig.sessionKey;
    }

    @Override
    public String getUserIcon() {
        return "hear_url";
    }
}
