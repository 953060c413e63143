/*
 * Retries the received-gifts list from the loading view's retry action.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.ui.view.DataLoadingView;

class GiftRandomReloadListener implements DataLoadingView.LoadDataListener {
    final GiftRandomGetListFragment fragment;

    GiftRandomReloadListener(GiftRandomGetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reLoadData() {
        // Page 0 makes the callback clear existing items before adding the new ones.
        fragment.refresh(0);
    }

}
