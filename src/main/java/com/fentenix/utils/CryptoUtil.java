/*
 * Runs AES with PKCS5 padding in a single call, creating a new Cipher each time; getKey supplies
 * the key bytes that callers pass in.
 */
package com.fentenix.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付请求与应答的对称加解密（AES，16字节密钥）
 */
public class CryptoUtil {

	private static final String KEY = "fentenix#paysdk0";

	public static String getKey() {
		return KEY;
	}

	public static byte[] encrypt(byte[] data, byte[] key) {
		return crypt(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		return crypt(Cipher.DECRYPT_MODE, data, key);
	}

	/**
	 * Any failure, including a key of the wrong length or bad padding on decrypt, is rethrown
	 * unchecked as IllegalStateException.
	 */
	private static byte[] crypt(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			// Padding rounds the output up to a multiple of 16 bytes: 20 input bytes give 32, and
			// 16 bytes give 32 as well.
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
