/*
 * Handles the verification-code check for phone binding: success calls the fragment's bindPhone,
 * so binding runs only after the code is accepted.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import cn.egame.terminal.sdk.openapi.register.BindListener;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class BindPhoneVerifyListener implements BindListener {
	final BindPhoneFragment fragment;

	BindPhoneVerifyListener(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int time) {
		fragment.bindPhone();
	}

	@Override
	public void onFailed(int errorCode, String errorMessage) {
		// Code -230 gets a fixed toast asking the user to re-enter the code; any other failure
		// shows the server's own message.
		if (errorCode == -230) {
			ToastUtils.showShortToast("验证码不正确，请重新输入");
		} else {
			ToastUtils.showShortToast(errorMessage);
		}
	}
}
