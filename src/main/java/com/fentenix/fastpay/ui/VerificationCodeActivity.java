/*
 * Adds a resend button below the base page's submit button. This must run after super.onCreate,
 * which creates root, and its answers reach onResult through the shared handler.
 */
package com.fentenix.fastpay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fentenix.pay.FlowController;
import com.fentenix.ui.resource.UiStrings;

/**
 * 输入短信验证码页面，可重新获取验证码
 */
public class VerificationCodeActivity extends PayPageActivity {

	public VerificationCodeActivity() {
		super("verifycode", "verify", "fentenix_verify_title", "fentenix_pay_confirm");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button resend = new Button(this);
		resend.setText(UiStrings.getString(this, "fentenix_resend_code"));
		resend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resend calls FlowController.submitVerify rather than submitElements, so no typed
				// values are copied first.
				FlowController.submitVerify(VerificationCodeActivity.this, handler);
			}
		});
		root.addView(resend);
	}
}
