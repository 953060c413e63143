/*
 * Swaps the saved-account button's background as the account pop-up opens and closes:
 * egame_ico_dropup while shown, egame_ico_dropdown once dismissed.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.view.AccountPopView.PopVisibleListener;
import cn.egame.terminal.usersdk.utils.FindRUtil;

class PopVisibilityListener implements PopVisibleListener {
    final LoginFragment fragment;
    PopVisibilityListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }
    @Override
    public void onShow() {
        // The drawable id is found from its name through FindRUtil, using the SDK's stored
        // context.
        fragment.btnViewAccounts.setBackgroundResource(FindRUtil.getDrawable("egame_ico_dropup",
                SdkConfig.context));
    }

    @Override
    public void onDismiss() {
        fragment.btnViewAccounts.setBackgroundResource(FindRUtil.getDrawable("egame_ico_dropdown",
                SdkConfig.context));
    }
}
