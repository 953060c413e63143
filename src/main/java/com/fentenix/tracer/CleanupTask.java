/*
 * Runnable that asks the writer for its config only when it runs, then deletes expired logs on
 * whichever thread runs it.
 */
package com.fentenix.tracer;

/**
 * 删除过期的日志目录
 */
final class CleanupTask implements Runnable {

	private final FileLogWriter writer;

	CleanupTask(FileLogWriter writer) {
		this.writer = writer;
	}

	@Override
	public void run() {
		writer.getConfig().deleteExpired();
	}
}
