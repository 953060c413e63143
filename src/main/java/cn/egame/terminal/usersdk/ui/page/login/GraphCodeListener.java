/*
 * Handles the result of fetching a captcha image for LoginFragment. Both outcomes show the captcha
 * row and enable the login button. Only success puts the image in place and updates the password
 * row's line flag.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.graphics.Bitmap;
import android.view.View;

import cn.egame.terminal.sdk.openapi.validatecode.GraphCode.CodeListener;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.FindRUtil;

class GraphCodeListener implements CodeListener {

  final LoginFragment fragment;

  GraphCodeListener(LoginFragment loginFragment) {
    this.fragment = loginFragment;
  }

  @Override public void onSuccess(Bitmap bitmap) {
    fragment.llVarify.setVisibility(View.VISIBLE);
    fragment.ivVarifyCode.setImageBitmap(bitmap);
    fragment.btnLogin.setEnabled(true);
    // The password row is looked up again from the fragment's view by resource name, and its
    // isHideLine flag is cleared once a captcha image is showing.
    fragment.passwordLayout = fragment.view.findViewById(FindRUtil.getId("egame_login_pwrl",
        SdkConfig.context));
    fragment.passwordLayout.isHideLine = false;
  }

  @Override public void onFailed(String msg) {
    CPLogger.cpI("", msg);
    // Login and the captcha row (with its refresh button) come back, so another fetch can be asked.
    fragment.llVarify.setVisibility(View.VISIBLE);
    fragment.btnLogin.setEnabled(true);
  }
}
