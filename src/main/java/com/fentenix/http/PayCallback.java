/*
 * Hooks that a pay request notifies: start, a result or error as JSON, and progress dismissal.
 */
package com.fentenix.http;

import org.json.JSONObject;

/**
 * 支付请求回调
 */
public interface PayCallback {

	void onError(JSONObject json);

	void onPostExeute(JSONObject json);

	void dismissPD();

	void onPreExecute();
}
