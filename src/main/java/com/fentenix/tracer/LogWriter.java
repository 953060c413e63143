/*
 * Base for log sinks: write passes each entry unchanged to the subclass's writeEntry, and
 * formatter is fixed at construction for subclasses to use.
 */
package com.fentenix.tracer;

/**
 * 日志书写器基类
 */
public abstract class LogWriter {

	protected final LogFormatter formatter;

	LogWriter(LogFormatter formatter) {
		this.formatter = formatter;
	}

	public void write(Thread t, long timestamp, String tag, String msg) {
		writeEntry(t, timestamp, tag, msg);
	}

	protected abstract void writeEntry(Thread t, long timestamp, String tag, String msg);

	/**
	 * 每条日志写入前调用的清理钩子；基类没有要清理的内容
	 */
	protected void cleanup() {
	}
}
