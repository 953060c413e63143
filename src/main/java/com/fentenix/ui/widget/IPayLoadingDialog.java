/*
 * Progress dialog showing the "pay_loading" text that Back cannot dismiss, so code must dismiss it
 * when the request ends.
 */
package com.fentenix.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.ui.resource.UiStrings;

/**
 * 请求进行中显示的进度对话框
 */
public class IPayLoadingDialog extends ProgressDialog {

	public IPayLoadingDialog(Activity activity) {
		super(activity);
		setMessage(UiStrings.getString(activity, "pay_loading"));
		setCancelable(false);
	}
}
