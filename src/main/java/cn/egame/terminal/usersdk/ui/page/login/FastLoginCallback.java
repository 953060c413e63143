/*
 * Handles the result of one-tap login. Both outcomes log the fast-login event with a result code:
 * 0 on success, the error code on failure. Success shows the fragment's success state and finishes
 * the activity later through FinishRunnable. Failure shows a toast and swaps in the normal
 * LoginFragment.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.os.Handler;

import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class FastLoginCallback extends EmptySsoListener {

  final FastLoginFragment fragment;

  FastLoginCallback(FastLoginFragment fastLoginFragment) {
    this.fragment = fastLoginFragment;
  }

  @Override public void onSuccess(String s) {
    super.onSuccess(s);
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestFastLoginViewLogin, 0, "");
    fragment.showLoginSuccess();
    // The 2000 ms delay keeps the success view on screen before closing; new Handler() binds to
    // the calling thread's looper.
    new Handler().postDelayed(new FinishRunnable(this), 2000);
  }

  @Override public void onFailed(int errorCode, String detail) {
    super.onFailed(errorCode, detail);
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestFastLoginViewLogin, errorCode, detail);
    ToastUtils.showShortToast("\u5feb\u901f\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u767b\u5f55");
    fragment.changeView(null, new LoginFragment(), false, false);
  }
}
