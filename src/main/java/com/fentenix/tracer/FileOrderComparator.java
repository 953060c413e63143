/*
 * Orders files by the number TraceConfig.parseIndex returns, so index 2 sorts before 10 where a
 * name sort would not. Integer.compare cannot overflow the way subtraction can, and equal indices
 * tie.
 */
package com.fentenix.tracer;

import java.io.File;
import java.util.Comparator;

/**
 * 按日志文件序号升序排列，最后一个为当前文件
 */
final class FileOrderComparator implements Comparator<File> {

	final TraceConfig config;

	FileOrderComparator(TraceConfig config) {
		this.config = config;
	}

	@Override
	public int compare(File a, File b) {
		return Integer.compare(TraceConfig.parseIndex(a), TraceConfig.parseIndex(b));
	}
}
