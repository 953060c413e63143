/*
 * Consumes every key event on the alert dialog, back included, by returning true, so only its
 * button can close it.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsAlertKeyListener implements DialogInterface.OnKeyListener {

    private final BrowserChromeClient chromeClient;

    JsAlertKeyListener(BrowserChromeClient chromeClient){
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
