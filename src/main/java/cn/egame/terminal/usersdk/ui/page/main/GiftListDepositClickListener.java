/*
 * Opens the deposit box from the gift list: a click logs the deposit-box click event, then
 * replaces the gift list with a new DepositBoxFragment inside the parent fragment.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.view.View;

import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;

class GiftListDepositClickListener implements View.OnClickListener {
    final /* synthetic */ GiftListFragment fragment;

    GiftListDepositClickListener(GiftListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        EventLogger.logEvent(this.fragment.getActivity(), EventKeys.clickGiftDepositbox);
        this.fragment.changeView(this.fragment, new DepositBoxFragment(), this.fragment.getParentFragment(), true);
    }
}
