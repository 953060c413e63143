/*
 * Handles the one-time OAuth step of verification-code login. It keeps the OnceOauth object and
 * the typed code. On success it passes both to LoginUtils.loginWithOnceOauth and hands the final
 * result to OauthLoginCallback. An attach result only dismisses progress, writes a log line and
 * shows a toast, and the login goes no further.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.auth.Oauth2AccessToken;
import cn.egame.terminal.sdk.openapi.auth.OauthListener;
import cn.egame.terminal.sdk.openapi.auth.OnceOauth;
import cn.egame.terminal.sdk.openapi.validatecode.GraphCode.AttachData;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class OauthResultListener implements OauthListener {

  final VarifyCodeLoginFragment fragment;
  final OnceOauth oauth;
  final String verifyCode;

  OauthResultListener(VarifyCodeLoginFragment varifyCodeLoginFragment, OnceOauth oauth, String verifyCode) {
    this.fragment = varifyCodeLoginFragment;
    this.oauth = oauth;
    this.verifyCode = verifyCode;
  }

  @Override public void onAttach(AttachData attachData) {
    fragment.activity.dismissProgress();
    CPLogger.cpI("", "\u9a8c\u8bc1\u7801\u767b\u5f55\u5c45\u7136\u9700\u8981\u56fe\u5f62\u9a8c\u8bc1\u7801\uff01");
    ToastUtils.showShortToast("");
  }

  @Override public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
    // The progress dialog stays up through this second request; OauthLoginCallback dismisses it
    // when that request ends.
    LoginUtils.loginWithOnceOauth(fragment.activity, oauth, verifyCode, new OauthLoginCallback(this));
  }

  @Override public void onFailed(int errorCode, String detail) {
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestVerifyLoginViewLogin, errorCode, detail);
    fragment.activity.dismissProgress();
    // Code -230 gets its own fixed toast; every other code goes to the shared error display.
    if (errorCode == -230) {
      ToastUtils.showShortToast("验证码错误");
    } else {
      LoginUtils.showLoginError(errorCode, detail);
    }
  }
}
