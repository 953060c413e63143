/*
 * Handles the result of account and password login on LoginFragment. Each outcome logs the login
 * request event and dismisses the progress dialog; an attach result logs code 0. A captcha request
 * flags the fragment and fetches an image. Success clears that flag, finishes the activity and
 * saves the username list. Failure picks a toast by error code.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.util.Log;

import cn.egame.terminal.sdk.openapi.validatecode.GraphCode.AttachData;
import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.MiscEventKeys;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class LoginCallback extends EmptySsoListener {

  final LoginFragment fragment;

  LoginCallback(LoginFragment loginFragment) {
    this.fragment = loginFragment;
  }

  @Override public void onAttach(AttachData attachData) {
    super.onAttach(attachData);
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestLoginViewLogin, 0, "");
    fragment.activity.dismissProgress();
    // Only a server request for a captcha shows one; isShowGraphCode then makes
    // RequestResultListener send the typed captcha on the next login.
    if (attachData.isRequireGraph()) {
      EventLogger.logEvent(fragment.getActivity(), MiscEventKeys.captchaShow, null);
      fragment.isShowGraphCode = true;
      fragment.refreshGraphCode();
    }
  }

  @Override public void onSuccess(String sessionKey) {
    super.onSuccess(sessionKey);
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestLoginViewLogin, 0, "");
    fragment.activity.dismissProgress();
    fragment.isShowGraphCode = false;
    fragment.activity.finish();
    fragment.saveUsernameList();
  }

  @Override public void onFailed(int errorCode, String detail) {
    super.onFailed(errorCode, detail);
    Log.i("", "code = " + errorCode + "-----detail = " + detail);
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestLoginViewLogin, errorCode, detail);
    // The four codes listed first share one toast, -211 gets its own message, and any other code
    // goes to LoginUtils.showLoginError.
    switch (errorCode) {
      case -260:
      case -261:
      case -262:
      case -219:
        ToastUtils.showShortToast("");
        break;
      case -211: // \u8d26\u6237\u4e0d\u5b58\u5728
        ToastUtils.showShortToast("\u8be5\u8d26\u6237\u4e0d\u5b58\u5728");
        break;
      default:
        LoginUtils.showLoginError(errorCode, detail);
    }
    fragment.activity.dismissProgress();
  }
}
