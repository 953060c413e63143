/*
 * A retry from the claimed-gift list's loading view reloads from page 0 rather than from the
 * current startPage.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.ui.view.DataLoadingView;

class GiftGotListReloadListener implements DataLoadingView.LoadDataListener {
    final /* synthetic */ GiftGotListFragment fragment;

    GiftGotListReloadListener(GiftGotListFragment fragment) {
        this.fragment = fragment;
    }

    public void reLoadData() {
        this.fragment.refresh(0);
    }
}
