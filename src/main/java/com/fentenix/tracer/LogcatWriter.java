/*
 * A single shared instance that sends each message to logcat at info priority under the caller's
 * tag; the thread and timestamp are not written.
 */
package com.fentenix.tracer;

import android.util.Log;

/**
 * 输出到logcat
 */
public final class LogcatWriter extends LogWriter {

	public static final LogcatWriter INSTANCE = new LogcatWriter();

	private LogcatWriter() {
		super(LogFormatter.INSTANCE);
	}

	@Override
	protected void writeEntry(Thread t, long timestamp, String tag, String msg) {
		Log.i(tag, msg);
	}
}
