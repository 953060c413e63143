/*
 * Turns a tap on the failed loading view into another loadActivities call, reaching the fragment
 * through the ActivityDataCallback that installed it.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.view.View;

/**
 * 处理重试点击动作
 *
 */
class RetryClickListener implements View.OnClickListener {
    final ActivityDataCallback owner;

    /**
     * 根据持有点击事件的实例构造点击处理对象
     */
    RetryClickListener(ActivityDataCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.loadActivities();
    }
}
