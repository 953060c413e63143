/*
 * Connects the claimed-gift list's footer to paging: pulling for more requests the fragment's
 * current startPage, while the header pull does nothing.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.ui.view.CustomListView;

class GiftGotListLoadMoreListener implements CustomListView.ListViewLintener {
    final /* synthetic */ GiftGotListFragment fragment;

    GiftGotListLoadMoreListener(GiftGotListFragment fragment) {
        this.fragment = fragment;
    }

    public void loadingHeaderData() {
    }

    public void loadingFootData() {
        this.fragment.refresh(this.fragment.startPage);
    }
}
