package cn.egame.terminal.usersdk.ui.page.login;

import android.graphics.Bitmap;
import android.view.View;

import cn.egame.terminal.sdk.openapi.validatecode.GraphCode.CodeListener;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.view.LineLinearLayout;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.FindRUtil;

class GraphCodeListener implements CodeListener {

  final LoginFragment fragment;

  GraphCodeListener(LoginFragment loginFragment) {
    this.fragment = loginFragment;
  }

  @Override public void onSuccess(Bitmap bitmap) {
    fragment.verifyLayout.setVisibility(View.VISIBLE);
    fragment.verifyCodeImage.setImageBitmap(bitmap);
    fragment.loginButton.setEnabled(true);
    fragment.lineLayout = (LineLinearLayout) fragment.rootView.findViewById(FindRUtil.getId("egame_login_pwrl",
        SdkConfig.context));
    fragment.lineLayout.isHideLine = false;
  }

  @Override public void onFailed(String msg) {
    CPLogger.cpI("", msg);
  }
}
