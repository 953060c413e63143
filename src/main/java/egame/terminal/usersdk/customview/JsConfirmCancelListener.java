/*
 * Answers the page's confirm with cancel when the dialog is cancelled without a button, so the
 * waiting script still gets false.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnCancelListener{
    private final JsResult result;
    private final BrowserChromeClient chromeClient;

    JsConfirmCancelListener(BrowserChromeClient chromeClient,JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
