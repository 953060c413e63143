/*
 * Card-number page, fed by the "cardno" extra that onResult sets when it routes here.
 */
package com.fentenix.fastpay.ui;

/**
 * 输入银行卡号页面
 */
public class InputBankCarNoActivity extends PayPageActivity {

	public InputBankCarNoActivity() {
		super("cardno", "cardno", "fentenix_cardno_title", "fentenix_next");
	}
}
