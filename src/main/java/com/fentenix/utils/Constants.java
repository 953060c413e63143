package com.fentenix.utils;

/**
 * 支付模块常量
 */
public class Constants {

	/**
	 * 调试模式：请求带 fentenix-secret 头
	 */
	public static boolean DEBUG = false;
}
