/*
 * Answers the page's confirm with confirm when OK is tapped, so the script's confirm call returns
 * true.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkClickListener implements DialogInterface.OnClickListener{
    private final JsResult result;
    private final BrowserChromeClient chromeClient;

    JsConfirmOkClickListener(BrowserChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
