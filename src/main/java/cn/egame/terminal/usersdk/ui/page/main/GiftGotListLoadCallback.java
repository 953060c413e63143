/*
 * Handles one page of the claimed-gift list for its fragment. The response passes through
 * doInBackground unchanged, then handleResult fills the adapter, advances the fragment's startPage
 * and sets the list footer state. Network failures and non-zero codes fall back to the same views.
 * Every outcome is logged under the got-gift-list request key, with 0 for success.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.view.View;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.GiftParser;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.logic.ResponseKeys;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftGotListLoadCallback implements JSONTubeListener {
    final /* synthetic */ GiftGotListFragment fragment;
    /**
     * Page being loaded: 0 means a fresh load that replaces the adapter's gifts and scrolls to the
     * top, and any other value appends to them.
     */
    final int pageIndex;

    GiftGotListLoadCallback(GiftGotListFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    public Object doInBackground(Object object) {
        return parseResponse((JSONObject) object);
    }

    public void onSuccess(Object data) {
        handleResult((JSONObject) data);
    }

    public void onFailed(TubeException error) {
        EventLogger.logEventWithIntKey(this.fragment.getActivity(), RequestKeys.requestGotGiftList, ResponseKeys.defaultErrorCode, error.getMessage());
        // If nothing is shown yet, the loading view offers a tap-to-retry failure; if gifts are
        // already listed, they stay visible and the footer gets stopLoadMore(3).
        if (this.fragment.adapter.getGifts().size() == 0) {
            this.fragment.loadingView.showLoadFail("网络异常，请点击重试");
            this.fragment.listView.setVisibility(View.GONE);
            return;
        }
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.VISIBLE);
        this.fragment.listView.stopLoadMore(3);
    }

    public void handleResult(JSONObject result) {
        int code = result.optInt("code");
        if (code == 0) {
            EventLogger.logEventWithIntKey(this.fragment.getActivity(), RequestKeys.requestGotGiftList, 0, "");
            JSONObject main = result.optJSONObject("ext").optJSONObject("main");
            // total is the server's full count of claimed gifts and later decides whether more
            // pages exist.
            this.fragment.totalCount = Integer.parseInt(main.optString("total"));
            JSONArray giftList = main.optJSONObject("content").optJSONArray("gift_list");
            if (this.pageIndex == 0) {
                this.fragment.adapter.getGifts().clear();
            }
            for (int i = 0; i < giftList.length(); i++) {
                this.fragment.adapter.getGifts().add(GiftParser.parseGift(giftList.optJSONObject(i)));
            }
            // An empty list after merging shows the no-gifts message, and startPage is not
            // advanced in that case.
            if (this.fragment.adapter.getGifts().size() == 0) {
                this.fragment.loadingView.showNoData("亲，你还没有领过礼包哦~");
                this.fragment.listView.setVisibility(View.GONE);
                return;
            }
            this.fragment.firstLoad = false;
            // startPage counts successful non-empty loads, so the next load-more request asks for
            // the page after this one.
            this.fragment.startPage++;
            this.fragment.loadingView.setVisibility(View.GONE);
            this.fragment.listView.setVisibility(View.VISIBLE);
            this.fragment.adapter.notifyDataSetChanged();
            if (this.pageIndex == 0) {
                this.fragment.listView.setSelection(0);
            }
            // Once the adapter holds at least total items, for example 20 of 20, the footer gets
            // stopLoadMore(4) and load-more is turned off; otherwise stopLoadMore(1) keeps paging
            // available.
            if (this.fragment.adapter.getGifts().size() >= this.fragment.totalCount) {
                this.fragment.listView.stopLoadMore(4);
                this.fragment.listView.setmHasMoreData(false);
                return;
            }
            this.fragment.listView.stopLoadMore(1);
            return;
        }
        EventLogger.logEventWithIntKey(this.fragment.getActivity(), RequestKeys.requestGotGiftList, code, "");
        if (this.fragment.adapter.getGifts().size() == 0) {
            this.fragment.loadingView.showLoadFail("网络异常，请点击重试");
            this.fragment.listView.setVisibility(View.GONE);
            return;
        }
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.VISIBLE);
        this.fragment.listView.stopLoadMore(3);
    }

    public JSONObject parseResponse(JSONObject response) {
        return response;
    }
}
