/*
 * Shows fragment.btnDeleteUserPwd while the watched text is non-empty, and hides it with GONE so
 * it gives up its space when the text is empty.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {

  final LoginFragment fragment;

  PasswordTextWatcher(LoginFragment loginFragment) {
    this.fragment = loginFragment;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Runs after every edit, including a setText from code, so clearing the field in code also hides
   * the button.
   */
  @Override public void afterTextChanged(Editable s) {
    if (TextUtils.isEmpty(s.toString())) {
      fragment.btnDeleteUserPwd.setVisibility(View.GONE);
    } else {
      fragment.btnDeleteUserPwd.setVisibility(View.VISIBLE);
    }
  }
}
