/*
 * Watches the username field on LoginFragment and shows its clear button only while the field has
 * text. The text from before each change is kept in lastText.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class UsernameTextWatcher implements TextWatcher {

  final LoginFragment fragment;
  String lastText;

  UsernameTextWatcher(LoginFragment loginFragment) {
    this.fragment = loginFragment;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    lastText = s.toString();
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    // Runs after every edit, so deleting the last character hides the button at once and typing
    // one shows it again.
    if (TextUtils.isEmpty(s.toString())) {
      fragment.btnDeleteUserName.setVisibility(View.GONE);
    } else {
      fragment.btnDeleteUserName.setVisibility(View.VISIBLE);
    }
  }
}
