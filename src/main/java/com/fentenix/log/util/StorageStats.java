/*
 * Builds a StorageInfo for external storage only when its state is exactly MEDIA_MOUNTED, so a
 * read-only mount gives null; the data directory is always returned.
 */
package com.fentenix.log.util;

import android.os.Environment;

/**
 * 外部与内部存储
 */
public class StorageStats {

	/**
	 * @return 外部存储，未挂载时为null
	 */
	public static StorageInfo getExternalStorage() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return new StorageInfo(Environment.getExternalStorageDirectory());
	}

	public static StorageInfo getInternalStorage() {
		return new StorageInfo(Environment.getDataDirectory());
	}
}
