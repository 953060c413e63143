/*
 * Wraps one directory and calls File.getUsableSpace on every call; that returns 0 when the path
 * names no partition.
 */
package com.fentenix.log.util;

import java.io.File;

/**
 * 一个存储位置的可用空间
 */
public class StorageInfo {

	private final File path;

	StorageInfo(File path) {
		this.path = path;
	}

	public long getAvailableBytes() {
		return path.getUsableSpace();
	}
}
