/*
 * Handles the server reply to a nickname change for SetNickNameFragment. Both outcomes log the
 * request, hide the progress indicator, show a toast and dismiss the fragment.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.sdk.openapi.net.RequestListener;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.ToastUtils;

class NickNameUploadListener implements RequestListener {
    final SetNickNameFragment fragment;

    NickNameUploadListener(SetNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestSetNickname, 0, "");
        fragment.activity.dismissProgress();
        // The new nickname reaches the caller only on success, before local user info is saved and
        // the dialog closes.
        fragment.nicknameListener.onValue(fragment.nickname);
        AccountUtils.saveAllUserInfo(fragment.activity, "");
        ToastUtils.showShortToast("修改成功");
        fragment.dismiss();
    }

    @Override
    public void onFailed(int errorCode, String detail) {
        EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestSetNickname, errorCode, detail);
        fragment.activity.dismissProgress();
        CPLogger.cpD("dev_user", "昵称上传失败code=" + errorCode + "  detail=" + detail);
        // Codes -233 and -5 get fixed messages; any other code shows the server's detail text as
        // is.
        if (errorCode == -233) {
            ToastUtils.showShortToast("输入含敏感词，请检查");
        } else if (errorCode == -5) {
            ToastUtils.showShortToast("亲，暂不支持特殊符号哦！");
        } else {
            ToastUtils.showShortToast(detail);
        }
        fragment.dismiss();
    }

}
