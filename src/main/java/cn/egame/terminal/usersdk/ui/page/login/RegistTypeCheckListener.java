/*
 * Switches the registration page's sub-view when its radio group changes: rb_phone_register shows
 * phoneRegisterFragment, and any other id shows userNameFragment, both in fl_container_sub.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.widget.RadioGroup;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

class RegistTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RegistFragment fragment;
    RegistTypeCheckListener(RegistFragment registFragment) {
        this.fragment = registFragment;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_phone_register falls to the else branch, including -1 when the
        // group's check is cleared.
        if (checkedId == FindRUtil.getId("rb_phone_register", SdkConfig.context)) {
            fragment.changeSubView(fragment.phoneRegisterFragment,
                    FindRUtil.getId("fl_container_sub", SdkConfig.context));
        } else {
            fragment.changeSubView(fragment.userNameFragment,
                    FindRUtil.getId("fl_container_sub", SdkConfig.context));
        }
    }
}
