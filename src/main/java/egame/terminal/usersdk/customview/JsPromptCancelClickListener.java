/*
 * Answers the page's prompt with cancel when its Cancel button is tapped, so the script's prompt
 * call returns null.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelClickListener implements DialogInterface.OnClickListener{
    private final JsPromptResult result;
    private final BrowserChromeClient chromeClient;

    JsPromptCancelClickListener(BrowserChromeClient chromeClient,JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
