/*
 * Handles the result of real-name authentication sent from CommitCofirmDialogFragment. On success
 * it logs result 0, hides progress, appends the session key to the stored "&"-joined record, and
 * shows a success notice. On failure it logs the error, hides progress and shows a toast chosen by
 * the code.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.text.TextUtils;

import cn.egame.terminal.sdk.openapi.account.RealAuthListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class RealAuthResultListener implements RealAuthListener {
	final CommitCofirmDialogFragment fragment;

	RealAuthResultListener(CommitCofirmDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		CPLogger.cpD("CommitCofirmDialogFragment", "认证成功");
		EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestAuthName, 0, "");
		// Progress is hidden on both outcomes before any dialog or toast appears.
		fragment.activity.dismissProgress();

		// The stored value is an "&"-joined list and the session key is appended to it. For
		// example, "a&b" becomes "a&b&key", and an empty stored value gives "&key". Without a
		// session key the stored value is kept.
		String initiativeUids = AccountUtils.getRealNameAuthUids(fragment.getActivity());

		String localUids = initiativeUids;
		// 保存主动实名制登录用户Uids
		if (!TextUtils.isEmpty(SdkConfig.sessionKey)) {

			localUids = initiativeUids + "&" + SdkConfig.sessionKey;
		} else {
			CPLogger.cpD("lihua", "checkRealAuthStatus:Config.sUid为空");
		}

		// The record is saved even when no session key exists, which rewrites the unchanged value.
		AccountUtils.saveRealNameAuthUids(fragment.getActivity(), localUids);

		// The flag picks between the two success types, 5 and 2. NoramlDialogFragment shows the
		// same text for both, so they differ only in what their handlers do afterwards.
		if (fragment.isPayAuth) {
			fragment.showNoticeDialog(NoramlDialogFragment.TYPE_SUCEESS_COMFIRM_REAL_AUTH_PAY);
		} else {
			fragment.showNoticeDialog(NoramlDialogFragment.TYPE_SUCEESS_COMFIRM_REAL_AUTH);
		}
	}

	@Override
	public void onFailed(int errorCode, String errorMessage) {
		EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestAuthName, errorCode, errorMessage);
		fragment.activity.dismissProgress();
		// Code -338 asks for a valid ID number and -337 says the account is already verified.
		// Other codes go to LoginUtils.showLoginError.
		if (errorCode == -338) {
			ToastUtils.showShortToast("请输入正确的身份证号");
		} else if (errorCode == -337) {
			ToastUtils.showShortToast("您已实名认证，无需再次认证");
		} else {
			LoginUtils.showLoginError(errorCode, errorMessage);
		}
		CPLogger.cpD("CommitCofirmDialogFragment", "认证失败" + errorMessage);
	}
}
