/*
 * Handles the reply to the final phone-binding request. On success it logs result 0, hides the
 * hosting activity's progress, marks the account as phone-bound in AccountCache with value 1, and
 * shows the bind-success notice dialog. On failure it logs the error, hides the progress and
 * toasts the server message.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import cn.egame.terminal.sdk.openapi.keeper.AccountCache;
import cn.egame.terminal.sdk.openapi.register.BindListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class BindPhoneResultListener implements BindListener {
	final BindPhoneFragment fragment;

	BindPhoneResultListener(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int time) {
		CPLogger.cpD("BindPhoneFragment", "绑定成功");
		EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestBindPhoneBind, 0, "");
		// Progress is dismissed on both paths, so the spinner shown before the request does not
		// stay up.
		fragment.activity.dismissProgress();
        AccountCache.setBindPhone(fragment.getActivity(), 1);
		// The success notice type is one NoramlDialogFragment.setupDialog recognises; it shows
		// only a confirm button.
		fragment.showNoticeDialog(NoramlDialogFragment.TYPE_SUCEESS_COMFIRM_BIND_PHONE);
	}

	@Override
	public void onFailed(int errorCode, String errorMessage) {
		EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestBindPhoneBind, errorCode,
				errorMessage);
		fragment.activity.dismissProgress();
		ToastUtils.showShortToast(errorMessage);
		CPLogger.cpD("BindPhoneFragment", "绑定失败" + errorMessage);
	}
}
