package egame.terminal.usersdk.customview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the WebView focus when it is touched, so text fields in the page can take input.
 */
class WebViewTouchListener implements View.OnTouchListener {

    private final EgameBrowserActivity activity;

    WebViewTouchListener(EgameBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
