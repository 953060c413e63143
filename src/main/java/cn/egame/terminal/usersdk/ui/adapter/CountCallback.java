package cn.egame.terminal.usersdk.ui.adapter;

import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.data.model.RedeemResult;
import cn.egame.terminal.usersdk.ui.page.GiftActionCallback;

/**
 * Errors are ignored. On success, both the model's searchCount and the displayed count go up by
 * one.
 */
class CountCallback implements GiftActionCallback {
    final GiftListAdapter owner;
    final GiftInfo gift;
    final ExchangeViewHolder holder;

    CountCallback(GiftListAdapter owner, GiftInfo gift, ExchangeViewHolder holder) {
        this.owner = owner;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onSuccess(RedeemResult result) {
        ++gift.searchCount;
        // The new value comes from the shown text, not from gift.searchCount: "7" becomes "8".
        // Non-numeric text throws NumberFormatException.
        int currentCount = Integer.parseInt(String.valueOf(holder.countView.getText())) + 1;
        holder.countView.setText(String.valueOf(currentCount));
    }
}
