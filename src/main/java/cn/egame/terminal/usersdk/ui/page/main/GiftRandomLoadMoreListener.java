/*
 * Turns the list footer's load-more request into a fetch of the fragment's next page.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import cn.egame.terminal.usersdk.ui.view.CustomListView;

class GiftRandomLoadMoreListener implements CustomListView.ListViewLintener {
    final GiftRandomGetListFragment fragment;

    GiftRandomLoadMoreListener(GiftRandomGetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadingFootData() {
        // startPage is advanced by GiftRandomLoadCallback after each non-empty page.
        fragment.refresh(fragment.startPage);
    }

    @Override
    public void loadingHeaderData() {

    }

}
