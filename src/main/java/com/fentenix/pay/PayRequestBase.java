/*
 * Holds what a pay request sends and serialises it: a JSON with ApiName, PageID and an optional
 * ElementList is signed, encrypted and wrapped in Base64.
 */
package com.fentenix.pay;

import android.util.Base64;

import com.fentenix.element.PageElement;
import com.fentenix.utils.CryptoUtil;
import com.fentenix.utils.HashUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付请求：页面类型、页面标识与页面元素，加密后作为请求body
 */
public abstract class PayRequestBase {

	protected String apiName;

	protected String pageId;

	protected PageElement[] elements;

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * 请求内容 "签名#内容" 加密后Base64，格式与应答相同：{"data": ...}
	 */
	public String buildContent() throws JSONException {
		JSONObject json = new JSONObject();
		// org.json drops a key whose value is null, so a null apiName or pageId leaves that field
		// out.
		json.put("ApiName", apiName);
		json.put("PageID", pageId);
		if (elements != null) {
			JSONArray list = new JSONArray();
			for (PageElement element : elements) {
				list.put(element.toJson(new JSONObject()));
			}
			json.put("ElementList", list);
		}
		String content = json.toString();
		// Example: the content {"ApiName":"page"} becomes the 32 hex chars of HashUtil.hash, then
		// '#', then the content itself, and those bytes are encrypted.
		byte[] enc = CryptoUtil.encrypt((HashUtil.hash(content) + "#" + content).getBytes(),
				CryptoUtil.getKey().getBytes());
		// NO_WRAP keeps the Base64 on one line, with no line breaks inside the JSON string value.
		return new JSONObject().put("data", Base64.encodeToString(enc, Base64.NO_WRAP)).toString();
	}
}
