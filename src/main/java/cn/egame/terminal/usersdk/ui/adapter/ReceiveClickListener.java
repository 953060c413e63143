package cn.egame.terminal.usersdk.ui.adapter;

import android.view.View;

import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;

/**
 * Click handler for the receive button. It logs the click event, then passes the gift and its row
 * holder to requestRandomGet.
 */
class ReceiveClickListener implements View.OnClickListener {
    final GiftListAdapter owner;
    final GiftInfo gift;
    final ExchangeViewHolder holder;

    ReceiveClickListener(GiftListAdapter owner, GiftInfo gift, ExchangeViewHolder holder) {
        this.owner = owner;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent(owner.activity, EventKeys.clickGiftListRandomget);
        owner.requestRandomGet(gift, holder);
    }
}
