/*
 * Hex-encodes the MD5 of the UTF-8 bytes as 32 lowercase characters; %02x prints a negative byte
 * such as -1 as "ff", and any failure becomes an IllegalStateException.
 */
package com.fentenix.utils;

import java.security.MessageDigest;

/**
 * 消息签名：内容的MD5（十六进制）
 */
public class HashUtil {

	public static String hash(String content) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
