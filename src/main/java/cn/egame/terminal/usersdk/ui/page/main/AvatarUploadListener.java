/*
 * Handles the outcome of an avatar upload started by the profile fragment. It logs the result
 * under the upload-head request key and closes the activity's progress indicator on both success
 * and failure.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.sdk.openapi.UsersAPI;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.GlideUtils;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class AvatarUploadListener implements UsersAPI.UploadListener {
    final /* synthetic */ UserInfoFragment fragment;

    AvatarUploadListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String result) {
        EventLogger.logEventWithIntKey(this.fragment.getActivity(), RequestKeys.requestUploadHead, 0, "");
        ToastUtils.showShortToast("头像上传成功");
        // After success the stored account info is saved again, and the avatar view is redrawn
        // from the fragment's local photoPath rather than from a downloaded URL.
        AccountUtils.saveAllUserInfo(this.fragment.getActivity(), "");
        GlideUtils.loadUrlImage(this.fragment.getActivity(), this.fragment.photoPath, this.fragment.headImage, 100);
        this.fragment.activity.dismissProgress();
    }

    public void onFailed(int code, String detail) {
        // Failures show no toast; only the debug log and the event record carry the code and
        // detail.
        CPLogger.cpD("avatar", "头像上传失败code=" + code + "  detail=" + detail);
        EventLogger.logEventWithIntKey(this.fragment.getActivity(), RequestKeys.requestUploadHead, code, detail);
        this.fragment.activity.dismissProgress();
    }

    /**
     * Progress updates are ignored.
     */
    public void onProgress(int per) {
    }
}
