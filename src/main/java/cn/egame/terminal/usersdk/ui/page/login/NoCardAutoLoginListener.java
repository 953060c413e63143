/*
 * Handles the server's answer to the final step of sign-up without a card. On success it logs the
 * registration event, changes the progress text and logs in with the phone number and password
 * held by the parent NoCardRegisterListener, giving the result to the fragment's loginCallback. On
 * failure it logs the code, shows an error and closes the progress dialog.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.register.RegisterListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器完成注册的回调
 */
class NoCardAutoLoginListener implements RegisterListener
{
    final NoCardRegisterListener parent;

    NoCardAutoLoginListener(NoCardRegisterListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int result)
    {
        EventLogger.logEventWithIntKey(parent.fragment.getActivity(), RequestKeys.requestDownsmsRegistPageRegist, 0, "");
        parent.fragment.activity.showProgress("注册成功，正在登录");
        // The progress dialog is not dismissed here, so it stays up while this login runs.
        LoginUtils.loginWithOauth(parent.fragment.activity, parent.phone, parent.password, "", null, parent.fragment.loginCallback);
    }

    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
        EventLogger.logEventWithIntKey(parent.fragment.getActivity(), RequestKeys.requestDownsmsRegistPageRegist, errorCode, errorMessage);
        // Starts empty so that if errorMessage is not JSON, or has no "text" field, showLoginError
        // still gets "" rather than null; for example, a plain "timeout" message yields an empty
        // text.
        String errorText = "";
        try
        {
            errorText = new JSONObject(errorMessage).optString("text");
        }
        catch (JSONException ignore)
        {
            ignore.printStackTrace();
        }
        LoginUtils.showLoginError(errorCode, errorText);
        parent.fragment.activity.dismissProgress();
    }
}
