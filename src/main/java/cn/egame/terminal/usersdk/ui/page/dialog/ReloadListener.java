/*
 * Lets a DataLoadingView request a reload; each reLoadData call simply runs the fragment's
 * loadActivities again.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import cn.egame.terminal.usersdk.ui.view.DataLoadingView;

/**
 * 重新加载活动列表的实现类
 *
 */
class ReloadListener implements DataLoadingView.LoadDataListener {
    final ActivityFragment fragment;

    ReloadListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reLoadData() {
        fragment.loadActivities();
    }
}
