package cn.egame.terminal.usersdk.ui.page.main;

import android.view.View;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.GiftParser;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the reply to one page of the random-got gift list. pageIndex 0 replaces the list and
 * later pages append.
 */
class GiftRandomLoadCallback implements JSONTubeListener {
    final GiftRandomGetListFragment fragment;
    final int pageIndex;

    GiftRandomLoadCallback(GiftRandomGetListFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }


    @Override
    public Object doInBackground(Object t) {
        JSONObject result = preprocess((JSONObject) t);
        return result;
    }

    @Override
    public void onSuccess(Object t) {
        JSONObject result = (JSONObject) t;
        handleResult(result);
    }

    /**
     * No event is logged here, unlike the failure path in handleResult's sibling list. An empty
     * list gets the retry view; otherwise only the footer load ends.
     */
    @Override
    public void onFailed(TubeException exception) {
        if (fragment.adapter.getGifts().size() == 0) {
            fragment.loadingView.showLoadFail("网络异常，请点击重试");
            fragment.listView.setVisibility(View.GONE);
        } else {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.stopLoadMore(3);
        }
    }

    public void handleResult(JSONObject o) {
        int code = o.optInt("code");
        if (code == 0) {
            EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestRandomgotGiftList, 0, "");
            // The reply must contain ext.main.content.gift_list, since a missing level gives null
            // and the next call throws.
            JSONObject json_oo = o.optJSONObject("ext").optJSONObject("main");
            String[] total = new String[]{json_oo.optString("total")};
            fragment.totalCount = Integer.parseInt(total[0]);
            JSONObject json_ooo = json_oo.optJSONObject("content");
            JSONArray json_array = json_ooo.optJSONArray("gift_list");
            // Only a fresh load clears the list, so later pages append.
            if (pageIndex == 0) {
                fragment.adapter.getGifts().clear();
            }
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_one = json_array.optJSONObject(i);
                fragment.adapter.getGifts().add(GiftParser.parseGift(json_one));
            }
            if (fragment.adapter.getGifts().size() == 0) {
                fragment.loadingView.showNoData("亲，你还没有领过礼包哦~");
                fragment.listView.setVisibility(View.GONE);
            } else {
                fragment.firstLoad = false;
                // Advanced only on a non-empty result. The load-more listener asks for startPage
                // next.
                fragment.startPage += 1;
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();
                if (pageIndex == 0) {
                    fragment.listView.setSelection(0);
                }
                // Once the list holds total items, load-more is switched off, with no toast on
                // this list.
                if (fragment.adapter.getGifts().size() >= fragment.totalCount) {
                    fragment.listView.stopLoadMore(4);
                    fragment.listView.setmHasMoreData(false);
                } else {
                    fragment.listView.stopLoadMore(1);
                }
            }
        } else {
            if (fragment.adapter.getGifts().size() == 0) {
                fragment.loadingView.showLoadFail("网络异常，请点击重试");
                fragment.listView.setVisibility(View.GONE);
            } else {
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.listView.stopLoadMore(3);
            }
        }
    }

    public JSONObject preprocess(JSONObject result) {
        return result;
    }

}
