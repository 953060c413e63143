/*
 * Handles taps on the activity list. It takes the Advert at the tapped position, logs a
 * detail-click event keyed by its advertId, and opens its linkUrl in the in-app browser activity
 * through the "url" extra.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.egame.terminal.usersdk.data.model.Advert;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;

import egame.terminal.usersdk.customview.EgameBrowserActivity;

import java.util.HashMap;

/**
 * 活动列表item被点击的响应事件
 *
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityFragment fragment;

    ActivityItemClickListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fragment.activities directly, so it only matches the row if the
        // adapter was filled from that same list, as ActivityDataCallback does.
        Advert ad = fragment.activities.get(position);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("activityId", ad.advertId);
        EventLogger.logEvent(fragment.getActivity(), EventKeys.clickActivityDetail, params);
        // Both the intent and startActivity use getActivity(), so this assumes the fragment is
        // still attached when the row is tapped.
        Intent intent = new Intent(fragment.getActivity(), EgameBrowserActivity.class);
        intent.putExtra("url", ad.linkUrl);
        fragment.getActivity().startActivity(intent);
    }
}
