package com.fentenix.tracer;

import android.text.format.Time;

/**
 * 日志格式化类
 */
public final class LogFormatter {

	public static final LogFormatter INSTANCE = new LogFormatter();

	/**
	 * 格式化日志内容，日志格式为E/{日期}.{毫秒} [{线程名}][{标签}] {详细日志}
	 * 
	 * @param t 当前线程
	 * @param time 日志时间
	 * @param msg 详细日志
	 * @param tag 标签
	 * 
	 * @return 格式化后的日志信息
	 */
	public static String format(Thread t, long time, String tag, String msg) {
		// Millisecond part of the timestamp, padded below to three digits: 7 becomes "007" and 45
		// becomes "045".
		long millis = time % 1000;
		Time time2 = new Time();
		time2.set(time);
		StringBuilder sb = new StringBuilder();
		sb.append("E/").append(time2.format("%Y-%m-%d %H:%M:%S"));
		sb.append('.');
		if (millis < 10)
			sb.append("00");
		else if (millis < 100)
			sb.append('0');
		// A null thread is printed as "N/A". Every entry ends with a newline, so one entry is one
		// line in the file.
		sb.append(millis).append(' ').append('[').append(t == null ? "N/A" : t.getName())
			.append(']').append('[').append(tag).append(']').append(' ').append(msg).append('\n');
		return sb.toString();
	}

}
