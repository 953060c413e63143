/*
 * Carries the phone number and password through no-card sign-up. When this step succeeds it calls
 * register on the same SMS helper with the password, and NoCardAutoLoginListener later reads these
 * fields through its parent reference to log in.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.register.RegisterListener;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.utils.ToastUtils;

/**
 * 注册结果的回调
 */
class NoCardRegisterListener implements RegisterListener
{
    final RegistNoCardFragment fragment;
    final String password, phone;

    NoCardRegisterListener(RegistNoCardFragment fragment, String pwd, String phoneNum)
    {
        this.fragment = fragment;
        this.password = pwd;
        this.phone = phoneNum;
    }

    @Override
    public void onSuccess(int result)
    {
        // The int result is not used; success alone moves the flow on.
        fragment.smsDown.register(password, new NoCardAutoLoginListener(NoCardRegisterListener.this));
    }

    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
        // The dialog is closed before any message, for every failure code.
        fragment.activity.dismissProgress();
        switch (errorCode)
        {
            // Only -230 gets a fixed wrong-code toast; every other code goes to the shared error
            // display with the raw message, which is not parsed as JSON here.
            case -230:
                ToastUtils.showShortToast("验证码错误");
                break;
            default:
	            LoginUtils.showLoginError(errorCode, errorMessage);
        }
    }
}
