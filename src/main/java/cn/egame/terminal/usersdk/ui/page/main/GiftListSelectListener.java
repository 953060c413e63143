/*
 * Opens a gift's detail from the main gift list using the detailUrl carried by the item, unlike
 * the claimed list, which builds the URL from giftId.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.data.model.GiftInfo;

class GiftListSelectListener implements GiftSelectListener {
    final /* synthetic */ GiftListFragment fragment;

    GiftListSelectListener(GiftListFragment fragment) {
        this.fragment = fragment;
    }

    public void onGiftSelected(GiftInfo giftInfo) {
        this.fragment.changeView(this.fragment, GiftDetailFragment.newInstance(giftInfo.detailUrl), this.fragment.getParentFragment(), true);
    }
}
