/*
 * Consumes the back key for the progress dialog, so back cannot close it while work runs; every
 * other key returns false and is handled normally.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

  final ProgressDialogFragment dialog;
  BackKeyListener(ProgressDialogFragment progressDialogFragment) {
    this.dialog = progressDialogFragment;
  }

  @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return false;
  }
}
