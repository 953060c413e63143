/*
 * Opens a gift's detail when one is picked in the claimed-gift list. The detail URL is built from
 * giftId, and the view change is made from the parent fragment, cast to BaseSubFragment, into that
 * parent's own parent.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.network.ApiUrls;
import cn.egame.terminal.usersdk.data.model.GiftInfo;

class GiftGotSelectListener implements GiftSelectListener {
    final /* synthetic */ GiftGotListFragment fragment;

    GiftGotSelectListener(GiftGotListFragment fragment) {
        this.fragment = fragment;
    }

    public void onGiftSelected(GiftInfo giftInfo) {
        this.fragment.changeView((BaseSubFragment) this.fragment.getParentFragment(), GiftDetailFragment.newInstance(ApiUrls.buildGiftDetailUrl(giftInfo.giftId)), this.fragment.getParentFragment().getParentFragment(), true);
    }
}
