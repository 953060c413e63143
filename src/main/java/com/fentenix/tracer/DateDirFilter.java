/*
 * Accepts only directories whose names parse as a yyyy-MM-dd date, such as the per-day log
 * folders.
 */
package com.fentenix.tracer;

import java.io.File;
import java.io.FileFilter;

final class DateDirFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		if (!file.isDirectory())
			return false;
		return TraceConfig.parseFileDate(file) > 0;
	}

	/**
	 * 无参构造函数
	 */
	DateDirFilter() {

	}
}
