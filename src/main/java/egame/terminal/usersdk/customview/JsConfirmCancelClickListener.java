/*
 * Answers a page's confirm call with cancel when its Cancel button is tapped, so the script's
 * confirm returns false.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelClickListener implements DialogInterface.OnClickListener{
    private final JsResult result;
    private final BrowserChromeClient chromeClient;

    JsConfirmCancelClickListener(BrowserChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
