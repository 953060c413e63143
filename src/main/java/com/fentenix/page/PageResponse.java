/*
 * Page query response: parseBody reads the page ID, the element list and the element name list
 * from the message's "Body" object. Each is read only when its key is present, so an absent key
 * leaves the matching field null.
 */
package com.fentenix.page;

import com.fentenix.pay.JsonBinder;
import com.fentenix.element.PageElement;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接配置-查询信息
 */
public class PageResponse extends BaseResponse implements Serializable, Cloneable {

	/**
	 * 页面标识
	 */
	public String pageId;

	/**
	 * 页面元素清单
	 */
	public PageElement[] elements = null;
	
	/**
	 * 页面元素名称
	 */
	public ArrayList elementNames = null;
	
	{
		getHeader().messageType = 8801;
	}

	/**
	 * 获取页面元素名称
	 * 
	 * @return 页面元素名称
	 */
	public final ArrayList getElementNames() {
		return elementNames;
	}

	/**
	 * 解析消息内容，置pageId,elements,elementNames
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

			if (body.has("PageID")) {
				pageId = body.getString("PageID");
			}

			if (body.has("ElementList")) {
				// ElementList items are turned into PageElement objects through
				// JsonBinder.parseArray, and the result is cast to a PageElement array.
				elements = (PageElement[]) JsonBinder.parseArray(PageElement.class, "ElementList",
					body);
			}
			
			if (body.has("ElementNameList")) {
				JSONArray array = body.getJSONArray("ElementNameList");
				// A fresh list replaces any earlier one; each item is stored through toString, so
				// a numeric 3 becomes "3".
				elementNames = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					elementNames.add((array.get(i).toString()));
				}
				
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final PageElement[] getElements(){
		return elements;
	}

}
