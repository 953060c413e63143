/*
 * Base for page responses. create builds a subclass instance reflectively and fills its shared
 * ResponseHeader from the whole JSON object. It then hands the same object to the subclass's
 * parseBody, which reads its own part.
 */
package com.fentenix.page;

import com.fentenix.protocol.message.ResponseHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接配置页面返回的消息
 * 
 */
public abstract class BaseResponse {

	protected ResponseHeader header = new ResponseHeader();

	/**
	 * 获取消息头部对象
	 * 
	 * @return 消息头部对象
	 */
	public final ResponseHeader getHeader() {
		return header;
	}

	/**
	 * 解析消息内容
	 * 
	 * @param body 消息Body部分
	 */
	public abstract void parseBody(JSONObject body);

	/**
	 * 返回对象。
	 * 
	 * @param cls Class
	 * @param json JSONObject
	 * @return BaseResponse对象
	 */
	public static BaseResponse create(Class cls, JSONObject json) {
		if (json == null) {
			return null;
		}

		BaseResponse res = null;
		try {
			// Needs an accessible no-argument constructor; if instantiation fails, the exception
			// is swallowed and null is returned.
			res = (BaseResponse) cls.newInstance();

			// Parse failures are only printed, so the caller gets a partly filled object instead
			// of null.
			try {
				res.getHeader().fromJson(json);
				res.parseBody(json);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}

		return res;
	}

}
