/*
 * These field names equal the keys that ResponseHeader.fromJson reads from the message top level.
 */
package com.fentenix.pay.model;

/**
 * 应答中的返回码、返回信息字段名
 */
public class PayRequestSSOLogin {

	public static final String p_RetCode = "RetCode";

	public static final String p_RetMsg = "RetMsg";
}
