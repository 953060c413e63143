/*
 * Response carrying one page ID, read from the "PageID" field inside the message's "Body" object.
 */
package com.fentenix.page;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接配置-配置数据更新通知
 */
public class PageIdResponse extends BaseResponse implements Serializable, Cloneable {

	String pageId;
	
	{
		getHeader().messageType = 8803;
	}
	
	/**
	 * 获取PageID
	 * 
	 * @return PageID
	 */
	public final String getPageId() {
		return pageId;
	}

	/**
	 * 解析消息内容，置pageId
	 */
	@Override
	public final void parseBody(JSONObject json) {
		if (json == null) {
			return;
		}
		if (!json.has("Body")) {
			return;
		}

		try {
			JSONObject body = json.getJSONObject("Body");
			if (body == null) {
				return;
			}

			// getString throws when PageID is absent, and the catch below then leaves pageId null.
			pageId = body.getString("PageID");

        } catch (JSONException e) {
				e.printStackTrace();
		}
	}
}
