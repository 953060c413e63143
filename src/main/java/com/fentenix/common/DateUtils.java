/*
 * Returns a new SimpleDateFormat on each call, fixed to the US locale, so callers never share one
 * instance across threads.
 */
package com.fentenix.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式
 */
public class DateUtils {

	/**
	 * @return 新的格式对象（SimpleDateFormat 非线程安全，不共用）
	 */
	public static DateFormat getFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US);
	}
}
