/*
 * Handles a tap on a my-gift row's copy button. The owning MyGiftListAdapter supplies the mode and
 * the activity, and the bound GiftInfo supplies the activation code that goes to the clipboard.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.view.View;

import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.ui.page.GiftApiHelper;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

/**
 * Copies the row's code to the clipboard and shows a success toast. Mode 2 logs clickGotGiftListCopy; any
 * other mode logs clickRandomgotGiftListCopy.
 */
class CopyCodeClickListener implements View.OnClickListener {
    /**
     * Read on each click, so the mode and activity are the ones the adapter holds at tap time.
     */
    final MyGiftListAdapter owner;
    final GiftInfo gift;

    CopyCodeClickListener(MyGiftListAdapter owner, GiftInfo gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onClick(View view) {
        if(owner.mode == 2){
            EventLogger.logEvent(owner.activity, EventKeys.clickGotGiftListCopy);
        }else{
            EventLogger.logEvent(owner.activity, EventKeys.clickRandomgotGiftListCopy);
        }
        // The event is logged before copying, so it is recorded even if the copy or the toast
        // throws afterwards.
        GiftApiHelper.copyToClipboard(gift.activateCode, owner.activity);
        ToastUtils.showShortToast(FindRUtil.getString("egame_copy_success",owner.activity));
    }
}
