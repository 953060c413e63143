/*
 * Handles the result of one-tap registration on RegistWithCardFragment. Success logs the event and
 * changes the progress text. It then logs in through SSO with the first stored account's token,
 * and the fragment's sessionListener gets the result. Failure logs, dismisses progress, shows a
 * toast and puts RegistNoCardFragment in the parent's sub-view container.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.account.AccountManager.AccountInfo;
import cn.egame.terminal.sdk.openapi.register.RegisterListener;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import java.util.ArrayList;

class RegistWithCardRegisterListener implements RegisterListener {

  final RegistWithCardFragment fragment;

  RegistWithCardRegisterListener(RegistWithCardFragment registWithCardFragment) {
    this.fragment = registWithCardFragment;
  }

  @Override public void onSuccess(int code) {
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestUpsmsRegistPageRegist, 0, "");
    CPLogger.cpI("RegistWithCardFragment", "\u6ce8\u518c\u6210\u529f\uff0c\u5c06\u8981\u81ea\u52a8\u767b\u5f55");
    fragment.activity.showProgress("\u6ce8\u518c\u6210\u529f\uff0c\u6b63\u5728\u767b\u5f55");
    SdkConfig.loggedIn = false;
    AccountManager accountManager = AccountManager.getInstance(fragment.activity);
    // With no stored account there is no token to use, so success turns into onFailed with code
    // -200001 and detail "No accounts.". That also moves the user to the other registration page.
    if (!accountManager.hasAccount()) {
      onFailed(-200001, "No accounts.");
      return;
    }
    ArrayList<AccountInfo> accounts = accountManager.queryAccounts();
    // Only the first entry from queryAccounts is read. Its token becomes the SDK access token and
    // its uid becomes the session key before loginWithSso runs.
    SdkConfig.accessToken = accounts.get(0).getTokenObj().getToken();
    SdkConfig.sessionKey = accounts.get(0).getTokenObj().getUid();
    LoginUtils.loginWithSso(fragment.activity, "", null, fragment.sessionListener);
  }

  @Override public void onFailed(int errorCode, String detail) {
    CPLogger.cpE("RegistWithCardFragment", detail);
    EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestUpsmsRegistPageRegist, errorCode, detail);
    fragment.activity.dismissProgress();
    ToastUtils.showShortToast("\u4e00\u952e\u6ce8\u518c\u5931\u8d25\uff0c\u8f6c\u81f3\u624b\u52a8\u6ce8\u518c");
    ((BaseFragment) fragment.getParentFragment()).changeSubView(new RegistNoCardFragment(),
        FindRUtil.getId("fl_container_sub", SdkConfig.context));
  }
}
