/*
 * Chainable wrapper over AlertDialog.Builder that also keeps the dialog returned by show, so a
 * button background can be changed afterwards.
 */
package com.fentenix.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * 通用提示对话框
 */
public class CommonDialog {

	public static class Builder {

		private final AlertDialog.Builder builder;
		private AlertDialog dialog;

		public Builder(Activity activity) {
			builder = new AlertDialog.Builder(activity);
		}

		public Builder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setMessage(String message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNeutralButton(text, listener);
			return this;
		}

		public AlertDialog show() {
			dialog = builder.show();
			return dialog;
		}

		/**
		 * 设置已显示对话框的确认按钮背景（drawable名称）；只有一个按钮时它即确认按钮
		 */
		public void setPositiveButton_bg(Activity activity, String resName) {
			// dialog is set only by show, so show must be called before this method.
			Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			// Example: a dialog built only with setNeutralButton has no visible positive button,
			// so the neutral one gets the background; a missing drawable name gives id 0, which
			// clears the background.
			if (button == null || button.getVisibility() != Button.VISIBLE) {
				button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			}
			button.setBackgroundResource(activity.getResources().getIdentifier(resName, "drawable",
					activity.getPackageName()));
		}
	}
}
