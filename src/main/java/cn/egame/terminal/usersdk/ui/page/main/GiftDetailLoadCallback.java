/*
 * Loads one gift's detail JSON into the detail fragment. doInBackground passes the response
 * through unchanged, and onSuccess hands it to handleResult, which parses ext.gift_detail into
 * giftInfo and gameInfo and then asks the fragment to refresh its views. The showEmptyOnError flag
 * splits loads into two kinds: a first load controls the loading and empty views, while a silent
 * refresh leaves them alone and posts the new giftInfo on EventBus instead.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.view.View;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.GameInfo;
import cn.egame.terminal.usersdk.data.model.GiftParser;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

class GiftDetailLoadCallback implements JSONTubeListener {
    final /* synthetic */ GiftDetailFragment fragment;
    /**
     * True for a load that drives the loading view; false for background refreshes, whose failures
     * leave the screen as it is.
     */
    final boolean showEmptyOnError;

    GiftDetailLoadCallback(GiftDetailFragment fragment, boolean showEmptyOnError) {
        this.fragment = fragment;
        this.showEmptyOnError = showEmptyOnError;
    }

    public Object doInBackground(Object object) {
        return parseResponse((JSONObject) object);
    }

    public void onSuccess(Object data) {
        handleResult((JSONObject) data);
    }

    public void onFailed(TubeException error) {
        if (this.showEmptyOnError) {
            this.fragment.loadingView.showNoData("没有可领的礼包，下次早点来哦");
            this.fragment.scrollView.setVisibility(View.GONE);
        }
    }

    public void handleResult(JSONObject jsonObject) {
        if (jsonObject.optInt("code") == 0) {
            if (this.showEmptyOnError) {
                this.fragment.loadingView.setVisibility(View.GONE);
                this.fragment.scrollView.setVisibility(View.VISIBLE);
            }
            JSONObject giftdetail = jsonObject.optJSONObject("ext").optJSONObject("gift_detail");
            this.fragment.giftInfo = GiftParser.parseGift(giftdetail);
            // gameInfo is built when the detail carries game_base_info. Otherwise it stays null.
            if (giftdetail.optJSONObject("game_base_info") != null) {
                this.fragment.gameInfo = new GameInfo(this.fragment.getActivity(), giftdetail.optJSONObject("game_base_info"), null, null, null);
            }
            if (!this.showEmptyOnError) {
                EventBus.getDefault().post(this.fragment.giftInfo);
            }
            this.fragment.refreshDetailViews();
            return;
        }
        // A non-zero code shows the no-data message only on a first load.
        if (this.showEmptyOnError) {
            this.fragment.loadingView.showNoData("暂无数据");
            this.fragment.scrollView.setVisibility(View.GONE);
        }
    }

    public JSONObject parseResponse(JSONObject in) {
        return in;
    }
}
