/*
 * Collects log text in memory and copies it to a Writer in fixed-size chunks. Every method locks
 * the same instance, so appends cannot interleave with a write or a clear.
 */
package com.fentenix.log.util;

import java.io.IOException;
import java.io.Writer;

/**
 * 日志缓冲区
 */
public class LogBuffer {

	private final StringBuilder buffer = new StringBuilder();

	public synchronized void append(String text) {
		buffer.append(text);
	}

	public synchronized int size() {
		return buffer.length();
	}

	/**
	 * 经scratch分段写入writer并flush
	 */
	public synchronized void writeTo(Writer writer, char[] scratch) throws IOException {
		// Example: 10 chars with a 4-char scratch are written as 4, 4, then 2; an empty buffer
		// only flushes, and the text stays until clear is called.
		for (int start = 0; start < buffer.length(); start += scratch.length) {
			int end = Math.min(buffer.length(), start + scratch.length);
			buffer.getChars(start, end, scratch, 0);
			writer.write(scratch, 0, end - start);
		}
		writer.flush();
	}

	public synchronized void clear() {
		buffer.setLength(0);
	}
}
