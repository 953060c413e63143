/*
 * Handles a map of float-tip ids: when it is non-empty, the map is stored on the
 * FloatViewManagerNew singleton and the manager is asked which tips apply under SdkConfig.context.
 * If none apply, the red dot is hidden; otherwise the dot is shown along with a random tip picked
 * from them.
 */
package cn.egame.terminal.usersdk.logic;

import android.os.Bundle;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.floatview.FloatViewManagerNew;

import java.util.Map;

class FloatTipListener implements FloatViewManagerNew.NewFloatInfoListener {
    final MessageDialogCallback owner;

    FloatTipListener(MessageDialogCallback callback) {
        this.owner = callback;
    }

    @Override
    public void getNewInfo(Map<String, Integer> data) {
        // Null or empty input returns early, so the manager keeps its earlier map and dot state.
        if (data == null || data.isEmpty()) {
            return;
        }
        FloatViewManagerNew.getInstance().mFloatTipIdMap = data;
        Map<Integer, Bundle> tips = FloatViewManagerNew.getInstance()
            .isShowRedDot(SdkConfig.context);
        if (tips == null || tips.size() <= 0) {
            FloatViewManagerNew.getInstance().hideRedDot();
        } else {
            FloatViewManagerNew.getInstance().showRedDot();
            FloatViewManagerNew.getInstance().showRandomTip(SdkConfig.context, tips);
        }
    }
}
