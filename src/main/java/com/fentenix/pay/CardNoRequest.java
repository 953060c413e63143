/*
 * Keeps apiName and elements as given; PageLoader passes "page" and null, which leaves ElementList
 * out of the body.
 */
package com.fentenix.pay;

import com.fentenix.element.PageElement;

/**
 * 提交页面元素（卡号等）的请求
 */
public class CardNoRequest extends PayRequestBase {

	public CardNoRequest(String apiName, PageElement[] elements) {
		this.apiName = apiName;
		this.elements = elements;
	}
}
