/*
 * Forwards a tap on a whole my-gift row to the adapter's GiftSelectListener with the gift the row
 * was bound to; the listener is read from the adapter at tap time.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.view.View;

import cn.egame.terminal.usersdk.data.model.GiftInfo;

class GiftItemClickListener implements View.OnClickListener {
    final MyGiftListAdapter owner;
    final GiftInfo gift;

    GiftItemClickListener(MyGiftListAdapter owner, GiftInfo gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onGiftSelected(gift);
    }
}
