/*
 * Decides whether to prompt for real-name authentication after a status check.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.content.Intent;

import cn.egame.terminal.usersdk.b.ResultCallback;

import egame.terminal.usersdk.customview.PopupActivity;

class VipPopupCallback implements ResultCallback {
    final /* synthetic */ UserInfoFragment fragment;

    VipPopupCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object result) {
        Boolean pop = (Boolean) result;
        // Only an explicit false opens PopupActivity with TYPE_REAL_NAME_AUTH; true, null and a
        // failed check all show nothing.
        if (pop != null && pop.equals(Boolean.valueOf(false))) {
            Intent intent = new Intent(this.fragment.getActivity(), PopupActivity.class);
            intent.putExtra("type", PopupActivity.TYPE_REAL_NAME_AUTH);
            this.fragment.startActivity(intent);
        }
    }

    public void onFailed() {
    }
}
