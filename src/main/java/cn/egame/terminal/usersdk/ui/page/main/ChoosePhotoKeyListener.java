package cn.egame.terminal.usersdk.ui.page.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the photo chooser dialog. Keys other than back go on to default handling.
 */
class ChoosePhotoKeyListener implements DialogInterface.OnKeyListener {
    final /* synthetic */ ChoosePhotoFragment fragment;

    ChoosePhotoKeyListener(ChoosePhotoFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consume the back key so the dialog is not dismissed by it
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
