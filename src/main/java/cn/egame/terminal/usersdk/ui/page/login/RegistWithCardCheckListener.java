/*
 * Password check callback for RegistWithCardFragment. When the password passes, it goes on to SMS
 * registration with that password. When it fails, it dismisses progress and shows the error.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.password.CheckListener;
import cn.egame.terminal.usersdk.logic.LoginUtils;

class RegistWithCardCheckListener implements CheckListener {

  final RegistWithCardFragment fragment;
  final String password;

  RegistWithCardCheckListener(RegistWithCardFragment registWithCardFragment, String password) {
    this.fragment = registWithCardFragment;
    this.password = password;
  }

  @Override public void onSuccess() {
    fragment.sendSmsRegister(password);
  }

  @Override public void onFailed(int code, String detail) {
    fragment.activity.dismissProgress();
    LoginUtils.showLoginError(code, detail);
  }
}
