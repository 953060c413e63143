package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.data.model.GiftInfo;

class GiftRandomSelectListener implements GiftSelectListener {
    final GiftRandomGetListFragment fragment;

    GiftRandomSelectListener(GiftRandomGetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftSelected(GiftInfo gift) {
        // Opens the detail page for the picked gift in place of this fragment, inside the parent
        // fragment.
        fragment.changeView(fragment,
                GiftDetailFragment.newInstance(gift.giftId), fragment.getParentFragment(), true);
    }

}
