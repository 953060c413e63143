/*
 * Final step of verification-code login, started by OauthResultListener after the one-time token
 * arrives. Both outcomes log the verify-login event and dismiss the progress dialog. Success
 * finishes the activity. Failure leaves the page open and shows the error through
 * LoginUtils.showLoginError.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;

class OauthLoginCallback extends EmptySsoListener {

  final OauthResultListener outer;

  OauthLoginCallback(OauthResultListener oauthResultListener) {
    outer = oauthResultListener;
  }

  @Override public void onSuccess(String s) {
    super.onSuccess(s);
    EventLogger.logEventWithIntKey(outer.fragment.getActivity(), RequestKeys.requestVerifyLoginViewLogin, 0, "");
    outer.fragment.activity.dismissProgress();
    outer.fragment.activity.finish();
  }

  @Override public void onFailed(int errorCode, String detail) {
    super.onFailed(errorCode, detail);
    EventLogger.logEventWithIntKey(outer.fragment.getActivity(), RequestKeys.requestVerifyLoginViewLogin, errorCode, detail);
    outer.fragment.activity.dismissProgress();
    LoginUtils.showLoginError(errorCode, detail);
  }
}
