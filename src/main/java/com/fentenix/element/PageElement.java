/*
 * Binds a page element's name and value to and from a JSON object, using the keys "Name" and
 * "Value".
 */
package com.fentenix.element;

import com.fentenix.pay.JsonBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个页面元素
 */
public class PageElement extends JsonBinder {
	public String name;
	public String value;

	@Override
	public final void fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}

		// A missing key leaves the current field value unchanged rather than resetting it to null.
		if (json.has("Name")) {
			name = json.getString("Name");
		}

		if (json.has("Value")) {
			value = json.getString("Value");
		}
		
	}

	public final JSONObject toJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		json.put("Name", name);
		json.put("Value", value);
		return json;
	}

}
