package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.password.CheckListener;
import cn.egame.terminal.usersdk.logic.LoginUtils;

class RegistWithCardCheckListener implements CheckListener {

  final RegistWithCardFragment fragment;
  final String username;

  RegistWithCardCheckListener(RegistWithCardFragment registWithCardFragment, String username) {
    this.fragment = registWithCardFragment;
    this.username = username;
  }

  @Override public void onSuccess() {
    fragment.sendSmsRegister(username);
  }

  @Override public void onFailed(int code, String detail) {
    fragment.activity.dismissProgress();
    LoginUtils.showLoginError(code, detail);
  }
}
