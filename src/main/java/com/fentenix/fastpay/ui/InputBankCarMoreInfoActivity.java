/*
 * Card-details page; its Intent key "cardinfo" must match the key that PayPageActivity.onResult
 * puts.
 */
package com.fentenix.fastpay.ui;

/**
 * 填写银行卡信息页面
 */
public class InputBankCarMoreInfoActivity extends PayPageActivity {

	public InputBankCarMoreInfoActivity() {
		super("cardinfo", "cardinfo", "fentenix_cardinfo_title", "fentenix_next");
	}
}
