/*
 * Builds a pay page at run time from the PageResponse carried in the Intent: a title, one EditText
 * per PageElement, and a submit button. Submitting copies the typed text back into the elements
 * and hands them to FlowController.submitElements together with the main-thread handler. Each
 * answer comes back as a Message and reaches onResult, which opens the next page, stays, or shows
 * an error. Subclasses only supply the page type, the Intent key and the resource names.
 */
package com.fentenix.fastpay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.element.PageElement;
import com.fentenix.page.PageResponse;
import com.fentenix.pay.FlowController;
import com.fentenix.ui.resource.UiStrings;

/**
 * 快捷支付页面：页面元素逐个作为输入框，提交后按应答码进入下一页面或提示错误
 */
abstract class PayPageActivity extends Activity {

	/** 本页面类型（"cardno" / "cardinfo" / "verifycode"），也是提交时的 apiName */
	private final String pageType;
	/** Intent 中本页面 PageResponse 的键 */
	private final String extraKey;
	private final String titleName;
	private final String submitName;

	protected PageResponse page;
	/**
	 * Index-aligned with the page's elements; submit reads them back in the same order.
	 */
	private EditText[] inputs;
	/**
	 * Kept as a field so subclasses can append views after super.onCreate has made it the content
	 * view.
	 */
	protected LinearLayout root;

	/**
	 * Bound to the main looper, so onResult runs on the UI thread whichever thread sends the
	 * message; arg1 carries the code and obj the payload.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onResult(msg.arg1, msg.obj);
		}
	};

	PayPageActivity(String pageType, String extraKey, String titleName, String submitName) {
		this.pageType = pageType;
		this.extraKey = extraKey;
		this.titleName = titleName;
		this.submitName = submitName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = (PageResponse) getIntent().getSerializableExtra(extraKey);
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(UiStrings.getString(this, titleName));
		root.addView(title);
		// A response without elements gives an empty array, so the page shows only the title and
		// the submit button.
		PageElement[] elements = page.getElements() == null ? new PageElement[0] : page.getElements();
		inputs = new EditText[elements.length];
		for (int i = 0; i < elements.length; i++) {
			inputs[i] = new EditText(this);
			// ElementNameList holds the labels shown for the elements, in the same order.
			boolean labelled = page.getElementNames() != null && i < page.getElementNames().size();
			// Example: three elements with two names get the two listed names as hints, and then
			// elements[2].name.
			inputs[i].setHint(labelled ? (String) page.getElementNames().get(i) : elements[i].name);
			inputs[i].setText(elements[i].value);
			root.addView(inputs[i]);
		}
		Button submit = new Button(this);
		submit.setText(UiStrings.getString(this, submitName));
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < inputs.length; i++) {
					// Writes the typed text into the response's own element array, so the request
					// carries the user's values.
					page.elements[i].value = inputs[i].getText().toString();
				}
				FlowController.submitElements(PayPageActivity.this, pageType, page.elements, handler);
			}
		});
		root.addView(submit);
		setContentView(root);
	}

	/**
	 * 应答码：xx10 成功，进入应答中的下一页面（同一页面则留在本页，无下一页面则流程结束）；
	 * 其余为错误，obj 是服务器应答（PageResponse）或错误信息
	 */
	void onResult(int code, Object obj) {
		// Example: 110 % 100 is 10, which is success; 111 gives 11, an error; a negative code
		// never passes, because Java's % keeps the sign.
		if (code % 100 == 10) {
			PageResponse next = (PageResponse) obj;
			// The answer names this same page, so this Activity stays open and nothing new is
			// started.
			if (pageType.equals(next.pageId)) {
				return;
			}
			Intent intent = null;
			// Each extra key matches the key read by the target's constructor, including "verify"
			// for the code page.
			if ("cardinfo".equals(next.pageId)) {
				intent = new Intent(this, InputBankCarMoreInfoActivity.class).putExtra("cardinfo", next);
			} else if ("verifycode".equals(next.pageId)) {
				intent = new Intent(this, VerificationCodeActivity.class).putExtra("verify", next);
			} else if ("cardno".equals(next.pageId)) {
				intent = new Intent(this, InputBankCarNoActivity.class).putExtra("cardno", next);
			}
			// An unknown or null pageId leaves intent null, so nothing starts and the finish below
			// ends the flow.
			if (intent != null) {
				startActivity(intent.putExtra("rootActivity", false));
			}
			finish();
		} else if (obj instanceof PageResponse) {
			FlowController.showMessage(this, ((PageResponse) obj).getHeader().retMsg);
		} else {
			FlowController.showMessage(this, (String) obj);
		}
	}
}
