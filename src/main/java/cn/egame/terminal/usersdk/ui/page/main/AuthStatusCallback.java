/*
 * Reacts to the real-name authentication lookup for the owning profile fragment by updating its
 * realNameText label and realNameLayout row.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.b.ResultCallback;

class AuthStatusCallback implements ResultCallback {
    final /* synthetic */ UserInfoFragment fragment;

    AuthStatusCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object result) {
        Boolean status = (Boolean) result;
        // Only an explicit false counts as unauthenticated, so null or true shows the verified
        // label, clears the label's compound drawables and disables the row; the false branch
        // instead routes the row's clicks to the fragment.
        if (status == null || !status.equals(Boolean.valueOf(false))) {
            this.fragment.realNameText.setText("已认证");
            this.fragment.realNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            this.fragment.realNameText.setCompoundDrawables(null, null, null, null);
            this.fragment.realNameLayout.setEnabled(false);
            return;
        }
        this.fragment.realNameText.setText("未认证");
        this.fragment.realNameLayout.setOnClickListener(this.fragment);
    }

    public void onFailed() {
    }
}
