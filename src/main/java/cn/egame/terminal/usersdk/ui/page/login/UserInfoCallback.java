/*
 * Fills the fast-login page's profile area when user info arrives. It stores the UserInfo on the
 * fragment, shows the phone or else the name as the username, sets the nickname and loads the
 * avatar through GlideUtils. A null result or a failure only leaves the views as they were, with a
 * log line on failure.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.text.TextUtils;

import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.data.model.UserInfo;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.GlideUtils;

class UserInfoCallback implements ResultCallback {

  final FastLoginFragment fragment;

  UserInfoCallback(FastLoginFragment fastLoginFragment) {
    this.fragment = fastLoginFragment;
  }

  @Override public void onSuccess(Object userInfo) {
    if (userInfo != null) {
      fragment.userInfo = (UserInfo) userInfo;
      // Phone wins over name; when both are empty the username view keeps whatever text it already
      // had.
      if (!TextUtils.isEmpty(fragment.userInfo.phone)) {
        fragment.usernameView.setText(fragment.userInfo.phone);
      } else if (!TextUtils.isEmpty(fragment.userInfo.name)) {
        fragment.usernameView.setText(fragment.userInfo.name);
      }
      fragment.nicknameView.setText(fragment.userInfo.nickname);
      GlideUtils.loadUrlImage(fragment.activity, fragment.userInfo.headUrl, fragment.avatarView, 100);
    }
  }

  @Override public void onFailed() {
    CPLogger.cpI("", "\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
  }
}
