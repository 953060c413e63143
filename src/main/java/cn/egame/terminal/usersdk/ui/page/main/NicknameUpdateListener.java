/*
 * Receives a new nickname string and shows it on the profile fragment's nickname label.
 */
package cn.egame.terminal.usersdk.ui.page.main;

class NicknameUpdateListener implements StringCallback {
    final /* synthetic */ UserInfoFragment fragment;

    NicknameUpdateListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onValue(String value) {
        this.fragment.nicknameText.setText(value);
    }
}
