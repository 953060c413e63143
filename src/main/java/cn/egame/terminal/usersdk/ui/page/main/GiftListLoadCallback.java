/*
 * Receives the JSON for one page of the gift list and applies it to the owning GiftListFragment,
 * filling its adapter and switching between its loading view and list. Page 0 replaces the adapter
 * contents and scrolls to the top, while later pages append. A non-empty result advances the
 * fragment's startPage, which the next load-more request uses, and the item count is compared with
 * the server total to end paging. A non-zero code and a transport failure share one path: log the
 * failure, then show the retry screen if nothing is loaded yet, or keep the list and stop its
 * footer.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.view.View;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.GiftParser;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.logic.ResponseKeys;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftListLoadCallback implements JSONTubeListener {
    final GiftListFragment fragment;
    /**
     * Page requested; 0 means a fresh load that replaces whatever the adapter holds.
     */
    final int pageIndex;

    GiftListLoadCallback(GiftListFragment fragment, int pageIndex) {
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
        EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestAllGiftList,
                ResponseKeys.defaultErrorCode, exception.getMessage());
        // With no gifts shown the error takes over the screen; otherwise the items already loaded
        // stay visible.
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
            EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestAllGiftList, 0, "");
            JSONObject main = result.optJSONObject("ext").optJSONObject("main");
            // optString yields an empty string when total is absent, and parseInt then throws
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
                fragment.loadingView.showNoData("没有可领取的礼包，下次早点来吧");
                fragment.listView.setVisibility(View.GONE);
            } else {
                // startPage moves only when the list is non-empty, so an empty result leaves the
                // next requested page unchanged.
                fragment.startPage += 1;
                fragment.firstLoad = false;
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();

                if (pageIndex == 0) {
                    fragment.listView.setSelection(0);
                }
                // Paging ends once the loaded items reach the total. With total 25 and 25 items
                // held, the footer stops and further load-more is turned off. The toast shows only
                // on later pages, not on a first load.
                if (fragment.adapter.getGifts().size() >= fragment.totalCount) {
                    if (pageIndex > 0) {
                        ToastUtils.showShortToast("已经没有数据啦");
                    }
                    fragment.listView.stopLoadMore(4);
                    fragment.listView.setmHasMoreData(false);
                } else {
                    fragment.listView.stopLoadMore(1);
                }
            }
        } else {
            EventLogger.logEventWithIntKey(fragment.getActivity(), RequestKeys.requestAllGiftList,
                    ResponseKeys.defaultErrorCode, "" + code);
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
     * Returns its input unchanged, so doInBackground hands back the same JSONObject it received.
     */
    public JSONObject preprocess(JSONObject result) {
        return result;
    }

}
