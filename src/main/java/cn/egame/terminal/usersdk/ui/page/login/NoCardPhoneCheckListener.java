/*
 * First callback in the no-card sign-up chain. It receives the phone-number check result and,
 * unless the server answered "False", requests an SMS verification code, passing itself on so the
 * next listener can reach the fragment.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.net.RequestListener;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.utils.ToastUtils;

/**
 * 检查手机号的回调
 */
class NoCardPhoneCheckListener implements RequestListener
{
    final RegistNoCardFragment fragment;

    NoCardPhoneCheckListener(RegistNoCardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s)
    {
        // Only the exact string "False" blocks registration; any other reply, including "false" or
        // null, goes on to the code request.
        if ("False".equals(s))
        {
            ToastUtils.showShortToast("帐号无法注册，请检查手机号");
            fragment.activity.dismissProgress();
        }
        else
        {
            // The progress dialog stays open here and is closed by NoCardValidateCodeListener on
            // either outcome.
            fragment.smsDown.getValidateCodeWithPhoneCheck(new NoCardValidateCodeListener(this));
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
        LoginUtils.showLoginError(errorCode, errorMessage);
        fragment.activity.dismissProgress();
    }
}
