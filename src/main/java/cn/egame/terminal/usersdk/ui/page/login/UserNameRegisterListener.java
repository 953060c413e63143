/*
 * Handles the server's answer to a username registration. Success logs the event, changes the
 * progress text and logs in with the username and password stored in this listener, giving the
 * result to the fragment's sessionListener. Failure logs the code, closes the progress dialog, and
 * shows either a fixed already-registered toast or the server's error text.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.sdk.openapi.register.RegisterListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserNameRegisterListener implements RegisterListener
{
    final RegistUserNameFragment fragment;
    /**
     * Kept from construction so the login after success uses the same credentials that were just
     * registered.
     */
    final String username;
    final String password;

    UserNameRegisterListener(RegistUserNameFragment fragment, String username, String password)
    {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(int result)
    {
        EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestUsernameRegistPageRegist, 0, "");
        // The dialog is left up with new text instead of being closed, since the login runs
        // straight after.
        fragment.activity.showProgress("注册成功，正在登录");
        LoginUtils.loginWithOauth(fragment.activity, username, password, "", null, fragment.sessionListener);
    }

    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
        EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestUsernameRegistPageRegist, errorCode, errorMessage);
        fragment.activity.dismissProgress();
        // Starts empty so that if parsing fails, or the JSON has no "text" field, showLoginError
        // gets "" rather than null.
        String errorText = "";
        switch (errorCode)
        {
            // -201 is the only code with its own message, and it skips JSON parsing.
            case -201:
	            ToastUtils.showShortToast("该用户已注册");
                break;
            default:
	            try
	            {
		            // errorMessage is read as JSON and only its "text" field is shown; for
		            // example, {"text":"x"} gives "x", and non-JSON input prints a trace and
		            // leaves "".
		            errorText = new JSONObject(errorMessage).optString("text");
	            } catch (JSONException ignore)
	            {
		            ignore.printStackTrace();
	            }

	            LoginUtils.showLoginError(errorCode, errorText);
        }
    }
}
