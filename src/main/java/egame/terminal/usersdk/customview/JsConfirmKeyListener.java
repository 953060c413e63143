/*
 * Consumes every key event on the confirm dialog by returning true, so the back key does not
 * cancel it.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsConfirmKeyListener implements DialogInterface.OnKeyListener {

    private final BrowserChromeClient chromeClient;

    JsConfirmKeyListener(BrowserChromeClient chromeClient){
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
