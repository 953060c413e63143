package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.network.ApiUrls;

class GiftRandomSelectListener implements GiftSelectListener {
    final GiftRandomGetListFragment fragment;

    GiftRandomSelectListener(GiftRandomGetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftSelected(GiftInfo gift) {
        // Opens the detail page for the picked gift in place of the deposit box, inside its parent.
        fragment.changeView((BaseSubFragment) fragment.getParentFragment(),
                GiftDetailFragment.newInstance(ApiUrls.buildGiftDetailUrl(gift.giftId)), fragment.getParentFragment().getParentFragment(), true);
    }

}
