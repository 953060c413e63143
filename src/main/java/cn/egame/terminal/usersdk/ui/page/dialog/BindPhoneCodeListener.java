/*
 * Handles the reply to a request for a phone-binding verification code. On success it logs the
 * request with result 0 and starts a countdown on the fragment's get-code button using the time
 * the server returned. On failure it logs the error code and message, then shows a toast chosen by
 * the code.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import cn.egame.terminal.sdk.openapi.validatecode.TextCode;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.CountdownUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

/**
 * 请求获取绑定手机验证码的网络回调 用于此处的网络请求验证码的回调
 *
 *
 */
class BindPhoneCodeListener implements TextCode.CodeListener {
	final BindPhoneFragment fragment;

	BindPhoneCodeListener(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int time) {
		EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestBindPhoneGetVerify, 0, "");
		CountdownUtil.startCountdown(fragment.getCodeButton, time);
	}

	@Override
	public void onFailed(int errorCode, String errorMessage) {
		EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestBindPhoneGetVerify, errorCode,
				errorMessage);
		// Code -200004 toasts that the phone number already exists and -278 toasts that requests
		// are too frequent. Any other code goes to LoginUtils.showLoginError with the server's
		// code and message.
		switch (errorCode) {
		case -200004:
			ToastUtils.showShortToast("手机号已存在");
			break;
		case -278:
			ToastUtils.showShortToast("操作过于频繁，请稍后重试");
			break;
		default:
			LoginUtils.showLoginError(errorCode, errorMessage);
			break;
		}
	}
}
