/*
 * Answers the page's prompt with cancel when the dialog is cancelled without a button, so the
 * script is not left waiting and gets null.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnCancelListener{
    private final JsPromptResult result;
    private final BrowserChromeClient chromeClient;

    JsPromptCancelListener(BrowserChromeClient chromeClient, JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
