/*
 * Forwards results and errors to a ResultCallback built for "cardinfo" on the given handler; the
 * two progress hooks do nothing here.
 */
package com.fentenix.pay;

import android.os.Handler;

import com.fentenix.http.PayCallback;

import org.json.JSONObject;

/**
 * 卡信息页面的请求回调，应答码同 ResultCallback 的 "cardinfo"
 */
final class CardInfoCallback implements PayCallback {

	private final ResultCallback callback;

	CardInfoCallback(Handler handler) {
		callback = new ResultCallback("cardinfo", handler);
	}

	@Override
	public void onError(JSONObject json) {
		callback.onError(json);
	}

	@Override
	public void onPostExeute(JSONObject json) {
		callback.onPostExeute(json);
	}

	@Override
	public void dismissPD() {
	}

	@Override
	public void onPreExecute() {
	}
}
