/*
 * Handles the answer to a page request. It dismisses FlowController's progress, maps the answer to
 * a result code, stores that code in FlowController.pageCode and posts it to the handler. An error
 * posts codeNetwork with the ErrorMsg text, or "" when that field is absent. A successful answer
 * that has a pageId also calls FlowController.openPage with the Body object as text.
 */
package com.fentenix.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.fentenix.http.PayCallback;
import com.fentenix.page.PageResponse;

import org.json.JSONObject;

/**
 * 页面加载回调：置 FlowController.pageCode，成功时打开加载到的页面，并把结果发给handler
 */
final class PageLoadCallback implements PayCallback {

	private final Handler handler;
	private final Activity activity;

	PageLoadCallback(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onError(JSONObject json) {
		FlowController.dismissProgress();
		send(FlowController.codeNetwork, json.optString("ErrorMsg"));
	}

	@Override
	public void onPostExeute(JSONObject json) {
		FlowController.dismissProgress();
		PageResponse page = (PageResponse) PageResponse.create(PageResponse.class, json);
		int code = FlowController.codeError;
		// Example: RetCode 0 with pageId "verifycode" gives codeVerifyCode; a nonzero RetCode or a
		// null pageId keeps codeError and skips openPage.
		if (page.getHeader().retCode == 0 && page.pageId != null) {
			if (page.pageId.equals("cardno")) {
				code = FlowController.codeCardNo;
			} else if (page.pageId.equals("cardinfo")) {
				code = FlowController.codeCardInfo;
			} else if (page.pageId.equals("verifycode")) {
				code = FlowController.codeVerifyCode;
			}
			// Passes the stored FlowController.pageId and callback, not the pageId from the
			// answer.
			FlowController.openPage(activity, FlowController.pageId, json.optJSONObject("Body").toString(),
					FlowController.callback);
		}
		send(code, page);
	}

	private void send(int code, Object obj) {
		// pageCode is set before posting, so it already holds the code when the handler runs.
		FlowController.pageCode = code;
		Message message = Message.obtain();
		message.arg1 = code;
		message.obj = obj;
		handler.sendMessage(message);
	}

	@Override
	public void dismissPD() {
	}

	@Override
	public void onPreExecute() {
	}
}
