/*
 * Key listener for the nickname dialog that swallows the back key.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 屏蔽返回按键监听
 */
class NickNameBackKeyListener implements DialogInterface.OnKeyListener {
    final SetNickNameFragment fragment;

    NickNameBackKeyListener(SetNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event as handled, so back presses, both down and up, never
        // close the dialog. Other keys pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

}
