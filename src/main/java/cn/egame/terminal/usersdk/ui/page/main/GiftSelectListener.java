/*
 * Callback contract through which a list reports the gift the user picked.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.data.model.GiftInfo;

/**
 * 礼包选择的回调 用户选择了一个礼包的回调
 */
public interface GiftSelectListener {
    void onGiftSelected(GiftInfo gift);
}
