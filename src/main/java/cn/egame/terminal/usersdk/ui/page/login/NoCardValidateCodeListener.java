/*
 * Handles the outcome of the SMS code request made after the phone check. Both paths log the same
 * request event and close the progress dialog. Success starts a countdown on the get-code button
 * using the validity time from the server. Failure maps two known codes to fixed toasts and sends
 * the rest to the shared error display.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.validatecode.TextCode.CodeListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.CountdownUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

/**
 * 获取验证码结果的回调
 */
class NoCardValidateCodeListener implements CodeListener
{
    /**
     * The fragment is reached only through this listener, which holds it for the whole chain.
     */
    final NoCardPhoneCheckListener phoneCheckListener;

    NoCardValidateCodeListener(NoCardPhoneCheckListener phoneCheckListener)
    {
        this.phoneCheckListener = phoneCheckListener;
    }

    @Override
    public void onSuccess(int validTime)
    {
        EventLogger.logEventWithIntKey(phoneCheckListener.fragment.getActivity(), RequestKeys.requestDownsmsRegistPageGetVerify, 0,
	                "");
        phoneCheckListener.fragment.activity.dismissProgress();
        // validTime is passed straight from the callback to the countdown on the fragment's
        // get-code button.
        CountdownUtil.startCountdown(phoneCheckListener.fragment.btnGetNoCardVarify, validTime);
    }

    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
	    EventLogger.logEventWithIntKey(phoneCheckListener.fragment.getActivity(), RequestKeys.requestDownsmsRegistPageGetVerify, errorCode, errorMessage);

        switch (errorCode)
        {
            // -200004 and -278 get fixed messages; any other code goes to showLoginError with the
            // unparsed message.
            case -200004:
                ToastUtils.showShortToast("手机号已存在");
                break;
            case -278:
                ToastUtils.showShortToast("操作过于频繁，请稍后重试");
                break;
            default:
	            LoginUtils.showLoginError(errorCode, errorMessage);
        }
        // Placed after the switch so the dialog closes for every failure code.
        phoneCheckListener.fragment.activity.dismissProgress();
    }
}
