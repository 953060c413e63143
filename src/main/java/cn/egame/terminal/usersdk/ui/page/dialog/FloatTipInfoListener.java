/*
 * Receives the float tip id map from FloatViewManagerNew and stores it on the singleton before
 * asking it which tips apply. If isShowRedDot returns entries, the red dot and one random tip are
 * shown. Otherwise the dot is hidden. A null or empty map leaves both the stored map and the dot
 * as they were.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.os.Bundle;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.floatview.FloatViewManagerNew;

import java.util.Map;

class FloatTipInfoListener implements FloatViewManagerNew.NewFloatInfoListener {
    final SystemNoticeFragment systemNoticeFragment;

    FloatTipInfoListener(SystemNoticeFragment systemNoticeFragment) {
        this.systemNoticeFragment = systemNoticeFragment;
    }

    @Override
    public void getNewInfo(Map<String, Integer> mFloatTipIdMap) {
        if (mFloatTipIdMap != null && !mFloatTipIdMap.isEmpty()) {
            FloatViewManagerNew.getInstance().mFloatTipIdMap = mFloatTipIdMap;
            Map<Integer, Bundle> map = FloatViewManagerNew.getInstance().isShowRedDot(SdkConfig.context);
            if (map != null && map.size() > 0) {
                FloatViewManagerNew.getInstance().showRedDot();
                FloatViewManagerNew.getInstance().showRandomTip(SdkConfig.context, map);
            } else {
                FloatViewManagerNew.getInstance().hideRedDot();
            }
        }
    }
}
