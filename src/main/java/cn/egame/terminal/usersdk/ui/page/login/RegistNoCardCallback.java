/*
 * Handles the login that follows registration on RegistNoCardFragment. Both outcomes log the
 * registration-page login event and dismiss the progress dialog. Success finishes the activity.
 * Failure replaces the page with a new LoginFragment and shows a toast.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.validatecode.GraphCode.AttachData;
import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class RegistNoCardCallback extends EmptySsoListener {

  final RegistNoCardFragment fragment;

  RegistNoCardCallback(RegistNoCardFragment outer) {
    this.fragment = outer;
  }

  @Override public void onSuccess(String s) {
    super.onSuccess(s);
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestDownsmsRegistPageLogin, 0, "");
    fragment.activity.dismissProgress();
    fragment.activity.finish();
  }

  @Override public void onFailed(int errorCode, String detail) {
    super.onFailed(errorCode, detail);
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestDownsmsRegistPageLogin, errorCode, detail);
    fragment.activity.dismissProgress();
    fragment.changeView(null, new LoginFragment(), false, false);
    ToastUtils.showShortToast("\u81ea\u52a8\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u767b\u5f55");
  }

  /**
   * Attach results are ignored here: no captcha is fetched and the progress dialog is left as it
   * is.
   */
  @Override public void onAttach(AttachData attachData) {
  }
}
