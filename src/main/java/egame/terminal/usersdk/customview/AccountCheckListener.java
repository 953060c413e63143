/*
 * Routes a ContainerActivity to a login page from the answer of an account check: a reply of
 * exactly "True" opens quick login, any other reply or a failed request opens code login. A
 * failure also drops the saved account and clears the session fields that other classes read.
 */
package egame.terminal.usersdk.customview;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.net.RequestListener;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.login.FastLoginFragment;
import cn.egame.terminal.usersdk.ui.page.login.VarifyCodeLoginFragment;

/**
 *@Descrtiption  Activity的帐号检测事件
 */

class AccountCheckListener implements RequestListener {

    private final ContainerActivity activity;

    AccountCheckListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissProgress();
        // The match is case-sensitive, so "true" or null takes the code-login branch.
        if ("True".equals(result)) {
            activity.changeView(null, new FastLoginFragment(), false, false);
        } else {
            activity.changeView(null, new VarifyCodeLoginFragment(), false, false);
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {

        activity.dismissProgress();

        activity.changeView(null, new VarifyCodeLoginFragment(), false, false);
        // This runs before the fields are cleared because it looks the account up by the current
        // session key.
        AccountManager.getInstance(activity).deleteAccountByUid(SdkConfig.sessionKey);
        SdkConfig.sessionKey = null;
        SdkConfig.accessToken = null;
    }
}
