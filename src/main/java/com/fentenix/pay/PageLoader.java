/*
 * Requests the page for FlowController.pageId. It first registers the activity with SdkContext,
 * then submits a "page" request without elements through PayManager; the answer goes to the given
 * PageLoadCallback.
 */
package com.fentenix.pay;

import android.app.Activity;

import com.fentenix.SdkContext;

/**
 * 向服务器请求当前页面标识对应的页面
 */
final class PageLoader {

	private final Activity activity;

	PageLoader(Activity activity) {
		this.activity = activity;
	}

	void load(PageLoadCallback callback) {
		SdkContext.getInstance().setActivity(activity);
		CardNoRequest request = new CardNoRequest("page", null);
		request.setPageId(FlowController.pageId);
		PayManager.getInstance().submitCardNo(request, callback);
	}
}
