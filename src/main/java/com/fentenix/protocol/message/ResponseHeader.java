/*
 * Parses the header fields directly from the message object passed to fromJson.
 */
package com.fentenix.protocol.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息头部：消息类型与返回码（0为成功）、返回信息，读自消息顶层
 */
public class ResponseHeader {

	public int messageType;

	public int retCode;

	public String retMsg;

	public void fromJson(JSONObject json) throws JSONException {
		// getInt throws JSONException when RetCode is missing or not a number, while a missing
		// RetMsg becomes an empty string.
		retCode = json.getInt("RetCode");
		retMsg = json.optString("RetMsg");
	}
}
