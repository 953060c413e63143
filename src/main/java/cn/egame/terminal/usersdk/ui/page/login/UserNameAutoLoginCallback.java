/*
 * Reacts to the result of the automatic login that follows username registration. Both outcomes
 * log the same request event with the result code and close the progress dialog. Success finishes
 * the hosting activity; failure swaps in the manual login page and asks the user to log in by
 * hand.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class UserNameAutoLoginCallback extends EmptySsoListener
{
    final RegistUserNameFragment fragment;

    UserNameAutoLoginCallback(RegistUserNameFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String openId)
    {
        // The parent listener's handling runs first, before any logging or UI change here.
        super.onSuccess(openId);
        EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestUsernameRegistPageLogin, 0, "");
        fragment.activity.dismissProgress();
        fragment.activity.finish();
    }

    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
        super.onFailed(errorCode, errorMessage);
        // The failure code and message are logged as given, while success logs code 0 with an
        // empty message.
        EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestUsernameRegistPageLogin, errorCode, errorMessage);
        fragment.activity.dismissProgress();// 自动登录回调
        fragment.changeView(null, new LoginFragment(), false, false);
        ToastUtils.showShortToast("自动登录失败，请手动登录");
    }
}
