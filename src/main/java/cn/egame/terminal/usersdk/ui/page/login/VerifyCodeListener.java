/*
 * Handles the request for a verification code on the code-login page. Both outcomes log the
 * get-code event with the result code and dismiss progress. Success starts a countdown on the
 * get-code button using the returned duration. Failure shows a toast chosen by error code.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.validatecode.TextCode.CodeListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.CountdownUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class VerifyCodeListener implements CodeListener {

  final VarifyCodeLoginFragment fragment;

  VerifyCodeListener(VarifyCodeLoginFragment varifyCodeLoginFragment) {
    this.fragment = varifyCodeLoginFragment;
  }

  @Override public void onSuccess(int duration) {
    fragment.activity.dismissProgress();
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestVerifyLoginGetCode, 0, "");
    // The duration from the callback goes straight to CountdownUtil together with the button it
    // counts down on.
    CountdownUtil.startCountdown(fragment.getVerifyCodeButton, duration);
  }

  @Override public void onFailed(int errorCode, String detail) {
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestVerifyLoginGetCode, errorCode, detail);
    fragment.activity.dismissProgress();
    CPLogger.cpI("", detail + "");
    // Code -278 gets its own fixed message; any other code goes to LoginUtils.showLoginError.
    if (errorCode == -278) {
      ToastUtils.showShortToast("操作过于频繁，请稍后重试");
    } else {
      LoginUtils.showLoginError(errorCode, detail);
    }
  }
}
