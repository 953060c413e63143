/*
 * When the saved-account drop-down fills in an account, stores it on LoginFragment as
 * accessTokenAccount, shows the password clear button and sets the password field back to masked
 * text.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.text.InputType;
import android.view.View;

import cn.egame.terminal.sdk.openapi.account.AccountManager.AccountInfo;
import cn.egame.terminal.usersdk.ui.view.AccountPopView.AutoPwdListener;

class AutoPwdFillListener implements AutoPwdListener {

    final LoginFragment fragment;
    AutoPwdFillListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }
    @Override
    public void onAutoPwdFill(AccountInfo accountInfo) {
        fragment.accessTokenAccount = accountInfo;
        fragment.btnDeleteUserPwd.setVisibility(View.VISIBLE);
        fragment.etInputUserPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the cursor after the last character, so for a five-character password the selection
        // index becomes 5.
        fragment.etInputUserPassword.setSelection(fragment.etInputUserPassword.getText().length());
    }
}
