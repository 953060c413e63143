/*
 * Reports the outcome of a claim request back to the GiftListAdapter row it came from. Success
 * passes the result's type to onClaimResult, and only error -14 reaches the adapter, through
 * markPending.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.data.model.RedeemResult;
import cn.egame.terminal.usersdk.ui.page.GiftActionCallback;

class ExchangeCallback implements GiftActionCallback {
    final GiftListAdapter owner;
    final GiftInfo gift;
    final ExchangeViewHolder holder;

    ExchangeCallback(GiftListAdapter owner, GiftInfo gift, ExchangeViewHolder holder) {
        this.owner = owner;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onSuccess(RedeemResult result) {
        owner.onClaimResult(gift, holder, result.type);
    }

    @Override
    public void onError(int errorCode) {
        // -14 is the code GiftApiHelper.handleResult passes after showing the egame_get_none_num
        // toast.
        if (errorCode == -14) {
            owner.markPending(gift, holder);
        }
    }
}
