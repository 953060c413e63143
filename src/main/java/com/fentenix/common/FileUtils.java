/*
 * Deletes depth-first; listFiles returns null for a plain file, which ends the recursion, and each
 * delete result is ignored.
 */
package com.fentenix.common;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

	/**
	 * 删除文件，或递归删除目录
	 */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
