/*
 * Sets only apiName; pageId and elements stay null unless set, so buildContent sends neither of
 * them.
 */
package com.fentenix.pay;

/**
 * 按当前页面标识重新提交卡信息（重新获取验证码）的请求
 */
public class CardInfoRequest extends PayRequestBase {

	public CardInfoRequest() {
		this.apiName = "cardinfo";
	}
}
