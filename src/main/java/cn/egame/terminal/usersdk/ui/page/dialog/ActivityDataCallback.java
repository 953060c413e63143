/*
 * Applies the outcome of loading the activity list to an ActivityFragment. It stores the list on
 * the fragment and then either fills the adapter or shows a message in the loading view. After a
 * failure, tapping the loading view goes through RetryClickListener to the fragment's
 * loadActivities.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.view.View;

import cn.egame.terminal.usersdk.data.model.Advert;

import java.util.List;

/**
 * 活动列表数据的回调
 *
 */
class ActivityDataCallback implements ActivityDataListener {

    final ActivityFragment fragment;

    /**
     * 根据Fragment 构造对应的回调
     */
    ActivityDataCallback(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<Advert> list) {
        // The list is stored even when null or empty, so later item clicks read the same list the
        // adapter shows.
        fragment.activities = list;
        if (fragment.activities == null || fragment.activities.size() == 0) {
            fragment.loadingView.showNoData("精彩活动，敬请期待");
            fragment.listView.setVisibility(View.GONE);
        } else {
            fragment.adapter.setItems(fragment.activities);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataFailed() {

        fragment.loadingView.showLoadFail("网络异常，请点击重试");
        fragment.listView.setVisibility(View.GONE);
        // The retry listener gets this callback so it can reach the fragment through its fragment
        // field.
        fragment.loadingView.setOnClickListener(new RetryClickListener(ActivityDataCallback.this));
    }

}
