/*
 * Eager singleton holding one Context, which is null until setActivity runs.
 */
package com.fentenix;

import android.app.Activity;
import android.content.Context;

/**
 * 保存当前支付页面所在的Activity，向各模块提供Context
 */
public final class SdkContext {

	private static final SdkContext instance = new SdkContext();

	private Context context;

	public static SdkContext getInstance() {
		return instance;
	}

	public void setActivity(Activity activity) {
		// Stores the application context, so the Activity itself is not kept after it ends.
		context = activity.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}
}
