/*
 * Keeps one progress dialog for the app through a lazily created singleton. showProgress builds
 * the dialog for the given context, or reuses it for the same context. It shows the dialog, then
 * replaces the content with the progress layout on a transparent, centred, wrap-content window.
 * dismissProgress hides the dialog only if it is showing.
 */
package cn.egame.terminal.usersdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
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
	private static DialogUtils instance;

	private AlertDialog mProgressDialog;
	/**
	 * The context the dialog was built with. showProgress compares it by reference to decide
	 * whether to rebuild.
	 */
	private Context mProgressContext;

	private DialogUtils() {

	}

	/**
	 * Created on the first call. Later calls return the same instance, and so the same dialog.
	 */
	public static DialogUtils getInstance() {
		if (instance == null) {
			instance = new DialogUtils();
		}
		return instance;
	}

	public void showProgress(final Context context) {
		// The dialog is built with the context passed, and built anew when a later call passes
		// another one, so it never shows on the window of an activity that has finished.
		if (mProgressDialog == null || mProgressContext != context) {
			mProgressDialog = new AlertDialog.Builder(context,FindRUtil.getStyle("AlertDialog",SdkConfig.context)).create();			
			mProgressContext = context;
		}
		// Shown before the content is set: AlertDialog installs its own layout when it is first
		// shown, which would replace a view set earlier.
		mProgressDialog.show();

		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Inflated anew on each call, so every show gets a fresh progress view.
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
		// Does nothing if no dialog was ever built or the dialog is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
