/*
 * Handles the page's "close" bridge call by finishing the browser activity, with a result chosen
 * from the data sent. Null or "user_back" sets no result, "token_failed" sets code 1000 after a
 * re-login notice, and any other value sets code 2000 carrying the data as "account".
 */
package egame.terminal.usersdk.customview;

import android.content.Intent;
import android.widget.Toast;

import cn.egame.terminal.sdk.jsbridge.core.JsBridgeHandler;
import cn.egame.terminal.sdk.jsbridge.core.JsResponseCallback;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.MsgInfo;

import org.simple.eventbus.EventBus;

class CloseJsHandler implements JsBridgeHandler{

    private final EgameBrowserActivity activity;
    private final BrowserWebViewClient webClient;

    CloseJsHandler(BrowserWebViewClient webClient,EgameBrowserActivity activity) {
        this.webClient = webClient;
        this.activity = activity;
    }

    @Override
    public void request(Object data, JsResponseCallback responseCallback) {
        if (data == null) {
            // webClient.activity is the same activity that the web client passed to this handler.
            webClient.activity.finish();
        } else if (data.equals("user_back")) {
            webClient.activity.finish();
        } else if(data.equals("token_failed")){
            Toast.makeText(webClient.activity.activity,"密码修改成功，请您重新登录",Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MsgInfo(13));
            Intent intent = new Intent();
            webClient.activity.setResult(1000, intent);
            webClient.activity.finish();
        } else {
            CPLogger.cpD("EgameBrowserActivity", "this is account ,callback");
            Intent intent = new Intent();
            // Any other value is taken as the account and must be a String to pass the cast.
            intent.putExtra("account", (String)data);
            webClient.activity.setResult(2000, intent);
            webClient.activity.finish();
        }
    }
}
