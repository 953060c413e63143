/*
 * Applies one page of the received-gifts response to GiftRandomGetListFragment in the same way as
 * the all-gifts list. Page 0 clears the adapter and later pages append. A non-empty result
 * advances startPage and shows the list. Paging stops when the adapter holds at least the server
 * total. Unlike GiftListLoadCallback, it logs only successful loads and shows no toast when paging
 * ends.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.view.View;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.GiftParser;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftRandomLoadCallback implements JSONTubeListener {
    final GiftRandomGetListFragment fragment;
    final int pageIndex;

    GiftRandomLoadCallback(GiftRandomGetListFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }


    @Override
    public Object doInBackground(Object t) {
        return preprocess((JSONObject) t);
    }

    @Override
    public void onSuccess(Object t) {
        handleResult((JSONObject) t);
    }

    @Override
    public void onFailed(TubeException exception) {
        // A failed request logs nothing here. With nothing loaded it shows the retry screen;
        // otherwise it keeps the list and stops the footer.
        if (fragment.adapter.getGifts().size() == 0) {
            fragment.loadingView.showLoadFail("网络异常，请点击重试");
            fragment.listView.setVisibility(View.GONE);
        } else {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.stopLoadMore(3);
        }
    }

    public void handleResult(JSONObject result) {
        int code = result.optInt("code");
        if (code == 0) {
            EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestRandomgotGiftList, 0, "");
            JSONObject main = result.optJSONObject("ext").optJSONObject("main");
            // A missing total gives an empty string, which parseInt rejects with
            // NumberFormatException.
            fragment.totalCount = Integer.parseInt(main.optString("total"));
            JSONArray giftList = main.optJSONObject("content").optJSONArray("gift_list");
            if (pageIndex == 0) {
                fragment.adapter.getGifts().clear();
            }
            for (int i = 0; i < giftList.length(); i++) {
                fragment.adapter.getGifts().add(GiftParser.parseGift(giftList.optJSONObject(i)));
            }
            if (fragment.adapter.getGifts().size() == 0) {
                // An empty adapter after the merge means the user has received no gifts, so the
                // no-data message replaces the list.
                fragment.loadingView.showNoData("亲，你还没有领过礼包哦~");
                fragment.listView.setVisibility(View.GONE);
            } else {
                // Reached only with items present, so startPage counts only pages that produced
                // data.
                fragment.firstLoad = false;
                fragment.startPage += 1;
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();
                if (pageIndex == 0) {
                    fragment.listView.setSelection(0);
                }
                // With total 12 and 12 items held, paging ends through setmHasMoreData(false).
                // With 10 items held, the footer is reset for another load.
                if (fragment.adapter.getGifts().size() >= fragment.totalCount) {
                    fragment.listView.stopLoadMore(4);
                    fragment.listView.setmHasMoreData(false);
                } else {
                    fragment.listView.stopLoadMore(1);
                }
            }
        } else {
            // A non-zero code is handled like a transport failure, and nothing is logged.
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

    /**
     * Identity hook; doInBackground returns whatever this returns.
     */
    public JSONObject preprocess(JSONObject result) {
        return result;
    }

}
