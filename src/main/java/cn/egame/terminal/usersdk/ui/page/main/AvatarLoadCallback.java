/*
 * Fills the profile header once user info arrives: the avatar is loaded from info.headUrl into
 * headImage, and the nickname label is set from info.nickname.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.UserInfo;
import cn.egame.terminal.usersdk.utils.GlideUtils;

class AvatarLoadCallback implements ResultCallback {
    final /* synthetic */ UserInfoFragment fragment;

    AvatarLoadCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object result) {
        UserInfo info = (UserInfo) result;
        GlideUtils.loadUrlImage(SdkConfig.context, info.headUrl, this.fragment.headImage, 100);
        this.fragment.nicknameText.setText(info.nickname);
    }

    /**
     * Failure is ignored, so the header keeps whatever it already showed.
     */
    public void onFailed() {
    }
}
