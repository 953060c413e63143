/*
 * Click handler for a whole gift row. It hands the gift captured at bind time to the adapter's
 * GiftSelectListener callback.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.view.View;

import cn.egame.terminal.usersdk.data.model.GiftInfo;

class GiftClickListener implements View.OnClickListener {
    final GiftInfo gift;
    final GiftListAdapter adapter;

    GiftClickListener(GiftListAdapter adapter, GiftInfo gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onGiftSelected(gift);
    }
}
