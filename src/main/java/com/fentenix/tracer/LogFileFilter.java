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
		// Name must end with the configured extension and begin with a numeric index, as in
		// "5.iapplog".
		if (!file.getName().endsWith(config.getExtension()))
			return false;
		return TraceConfig.parseIndex(file) != -1;
	}

}
