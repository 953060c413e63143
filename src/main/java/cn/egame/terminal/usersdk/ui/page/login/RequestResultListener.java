/*
 * Handles a request made before password login. Only the exact string "True" lets login go on
 * through LoginUtils.loginWithSso with the fragment's loginCallback, so "true" or "1" do not. Any
 * other result, and any request failure, dismisses progress, shows a toast, clears the typed
 * password and nulls the stored access token.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.net.RequestListener;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class RequestResultListener implements RequestListener {
    final LoginFragment fragment;
    RequestResultListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }
    @Override
    public void onSuccess(String result) {
        SdkConfig.loggedIn = false;
        if ("True".equals(result)) {
            // The typed captcha and GraphCode object are sent only when the fragment is showing a
            // captcha and holds one; otherwise an empty code and null are passed.
            if (fragment.isShowGraphCode && fragment.graphCode != null) {
                LoginUtils.loginWithSso(fragment.activity, fragment.etVarify.getText().toString(), fragment.graphCode,
                        fragment.loginCallback);
            } else {
                LoginUtils.loginWithSso(fragment.activity, "", null, fragment.loginCallback);
            }
        } else {
            fragment.activity.dismissProgress();
            CPLogger.cpI("", "");
            ToastUtils.showShortToast("");
            fragment.etInputUserPassword.setText("");
            SdkConfig.accessToken = null;
        }
    }

    @Override
    public void onFailed(int code, String detail) {
        fragment.activity.dismissProgress();
        CPLogger.cpI("", "");
        ToastUtils.showShortToast("");
        fragment.etInputUserPassword.setText("");
        SdkConfig.accessToken = null;
    }
}
