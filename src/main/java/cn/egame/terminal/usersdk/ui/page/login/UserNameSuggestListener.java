/*
 * Receives a suggested user name from the server and stores it on the fragment. It fills the name
 * field only when that field exists and is still empty, so text the user typed is not overwritten.
 * Failures are ignored.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.text.TextUtils;

import cn.egame.terminal.sdk.openapi.net.RequestListener;

class UserNameSuggestListener implements RequestListener
{
    final RegistUserNameFragment fragment;

    UserNameSuggestListener(RegistUserNameFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String egameName)
    {
        // Stored even when the field is not filled, so the fragment keeps the suggestion either
        // way.
        fragment.mEgameName = egameName;
        if (fragment.usernameInput != null && TextUtils.isEmpty(fragment.usernameInput.getText()))
        {
            fragment.usernameInput.setText(fragment.mEgameName);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
    }
}
