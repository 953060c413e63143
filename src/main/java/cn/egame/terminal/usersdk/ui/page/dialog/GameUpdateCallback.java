/*
 * Handles the result of a game version check. On success with a VersionInfo it opens
 * GameUpdateFragment. On failure it sets result code 1000 and finishes the activity. Both paths
 * dismiss the progress dialog first.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.data.model.VersionInfo;

class GameUpdateCallback implements ResultCallback {
    final SystemNoticeFragment systemNoticeFragment;

    GameUpdateCallback(SystemNoticeFragment systemNoticeFragment) {
        this.systemNoticeFragment = systemNoticeFragment;
    }

    @Override
    public void onSuccess(Object o) {
        systemNoticeFragment.host.dismissProgress();
        if (o != null) {
            // The cast assumes the caller delivers a VersionInfo; any other type throws
            // ClassCastException.
            VersionInfo info = (VersionInfo) o;
            GameUpdateFragment fragment = GameUpdateFragment.newInstance(info);
            systemNoticeFragment.changeView(null, fragment, false, false);
        }
    }

    @Override
    public void onFailed() {
        systemNoticeFragment.host.dismissProgress();
        // Guards against a fragment that is already detached, where getActivity returns null.
        if (systemNoticeFragment.getActivity() != null) {
            systemNoticeFragment.getActivity().setResult(1000);
            systemNoticeFragment.getActivity().finish();
        }
    }
}
