/*
 * Captcha callback that carries the typed username and password. On success it goes on to the
 * fragment's loginOnclick with them. On failure it fetches a new captcha, empties the captcha
 * input and shows a toast.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.graphics.Bitmap;

import cn.egame.terminal.sdk.openapi.validatecode.GraphCode.CodeListener;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class GraphCodeLoginListener implements CodeListener {

  final LoginFragment fragment;
  final String username;
  final String password;

  GraphCodeLoginListener(LoginFragment loginFragment, String username, String password) {
    this.fragment = loginFragment;
    this.username = username;
    this.password = password;
  }

  @Override public void onSuccess(Bitmap bitmap) {
    fragment.loginOnclick(username, password);
  }

  @Override public void onFailed(String msg) {
    fragment.refreshGraphCode();
    fragment.etVarify.setText("");
    ToastUtils.showShortToast("");
  }
}
