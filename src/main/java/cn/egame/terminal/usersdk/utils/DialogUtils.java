package cn.egame.terminal.usersdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import cn.egame.terminal.usersdk.network.SdkConfig;

/**
 * 对话框工具类
 */

public class DialogUtils {
	/**
	 * Created lazily without locking, so getInstance should only be called from one thread.
	 */
	private static DialogUtils instance;

	private AlertDialog mProgressDialog;

	private DialogUtils() {

	}

	public static DialogUtils getInstance() {
		if (instance == null) {
			instance = new DialogUtils();
		}
		return instance;
	}

	public void showProgress(final Context context) {
		// The dialog is built once with the first context passed. Later calls reuse it, and only
		// the inflated view uses the new context.
		if (mProgressDialog == null) {
			mProgressDialog = new AlertDialog.Builder(context,FindRUtil.getStyle("AlertDialog",SdkConfig.context)).create();			
		}
		// show() must come first, because AlertDialog installs its own content on first show. A
		// content view set earlier would be replaced.
		mProgressDialog.show();

		// A transparent background leaves only the progress layout visible.
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View progressView = LayoutInflater.from(context).inflate(FindRUtil.getLayout("egame_layout_progress",context),
				null);
		mProgressDialog.getWindow().setContentView(progressView);

		LayoutParams params = mProgressDialog.getWindow().getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		mProgressDialog.getWindow().setAttributes(params);
	}

	public void dismissProgress() {
		// Does nothing when no dialog has been created or it is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
