/*
 * Consumes every key event on the prompt dialog by returning true, so the back key does not cancel
 * it.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsPromptKeyListener implements DialogInterface.OnKeyListener {

    private final BrowserChromeClient chromeClient;

    JsPromptKeyListener(BrowserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
