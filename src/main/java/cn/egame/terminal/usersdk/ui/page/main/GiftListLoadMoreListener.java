/*
 * Pages the gift list from its footer: a load-more pull requests the fragment's current startPage,
 * and header pulls are ignored.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.ui.view.CustomListView;

class GiftListLoadMoreListener implements CustomListView.ListViewLintener {
    final /* synthetic */ GiftListFragment fragment;

    GiftListLoadMoreListener(GiftListFragment fragment) {
        this.fragment = fragment;
    }

    public void loadingHeaderData() {
    }

    public void loadingFootData() {
        this.fragment.refresh(this.fragment.startPage);
    }
}
