/*
 * A retry from the gift list's loading view reloads from page 0 instead of from the current
 * startPage.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.ui.view.DataLoadingView;

class GiftListReloadListener implements DataLoadingView.LoadDataListener {
    final /* synthetic */ GiftListFragment fragment;

    GiftListReloadListener(GiftListFragment fragment) {
        this.fragment = fragment;
    }

    public void reLoadData() {
        this.fragment.refresh(0);
    }
}
