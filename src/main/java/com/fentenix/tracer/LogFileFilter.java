package com.fentenix.tracer;

import java.io.File;
import java.io.FileFilter;

final class LogFileFilter implements FileFilter {

	final TraceConfig config;

	LogFileFilter(TraceConfig config) {
		this.config = config;
	}

	@Override
	public boolean accept(File file) {
		// Name must be a numeric index followed by the configured extension, as in "5.iapplog"
		// (not "5.ui.iapplog", another config's file in the same folder).
		if (!file.getName().equals(TraceConfig.parseIndex(file) + config.getExtension()))
			return false;
		return TraceConfig.parseIndex(file) != -1;
	}

}
