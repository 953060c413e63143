/*
 * Answers the page's prompt with the text in the dialog's field when OK is tapped.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkClickListener implements DialogInterface.OnClickListener{
    private final JsPromptResult result;
    private final EditText input;
    private final BrowserChromeClient chromeClient;

    JsPromptOkClickListener(BrowserChromeClient chromeClient, JsPromptResult result, EditText input) {
        this.chromeClient = chromeClient;
        this.result = result;
        this.input = input;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so edits made after the dialog opened are sent, and an
        // empty field sends an empty string rather than null.
        String value = input.getText().toString();
        result.confirm(value);
    }
}
