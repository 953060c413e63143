/*
 * Dismisses the dialog on any button press, whatever button index is passed in.
 */
package com.fentenix.pay;

import android.content.DialogInterface;

/**
 * 关闭提示对话框
 */
final class DialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
