/*
 * Holds only constant names for the server-issued RSA public key: its Body fields and its
 * preferences file.
 */
package com.fentenix.interfaces;

/**
 * 加密相关设置
 */
public interface Cryptor {

	/**
	 * 服务器下发的RSA公钥在应答Body中的字段名，及其保存的SharedPreferences文件名与键名
	 */
	final class RSAConfig {
		public static final String PUBLIC_KEY_abs = "PublicKeyAbs";
		public static final String PUBLIC_KEY_NUM = "PublicKeyNum";
		public static final String PUBLIC_KEY_FILE = "fentenix_public_key";
	}
}
