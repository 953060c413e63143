/*
 * Base for objects filled from JSON, with a reflective helper that turns a named JSON array into a
 * typed Java array.
 */
package com.fentenix.pay;

import java.io.Serializable;
import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由JSON对象填充的元素基类
 */
public abstract class JsonBinder implements Serializable {

	public abstract void fromJson(JSONObject json) throws JSONException;

	/**
	 * 将json中key对应的数组解析为cls类型的数组，每项由cls的无参构造函数创建后调用fromJson填充
	 */
	public static Object parseArray(Class cls, String key, JSONObject json) throws JSONException {
		// getJSONArray throws JSONException when the key is missing or is not an array; an empty
		// array gives a zero-length result.
		JSONArray array = json.getJSONArray(key);
		// Created with cls as its component type, so callers can cast the result to cls[].
		Object result = Array.newInstance(cls, array.length());
		for (int i = 0; i < array.length(); i++) {
			JsonBinder item;
			try {
				// cls needs an accessible no-argument constructor, and reflection failures surface
				// as JSONException; a cls outside JsonBinder fails with ClassCastException
				// instead.
				item = (JsonBinder) cls.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new JSONException(e.toString());
			}
			item.fromJson(array.getJSONObject(i));
			Array.set(result, i, item);
		}
		return result;
	}
}
