/*
 * Holds log storage settings and resolves where to write. getLogFile picks today's yyyy-MM-dd
 * folder under root, and selectLogFile chooses or creates an indexed file in it and trims surplus
 * files. deleteExpired removes whole day folders older than maxAge. parseFileDate and parseIndex
 * turn folder and file names into numbers for these checks.
 */
package com.fentenix.tracer;

import android.os.Process;

import com.fentenix.common.AppContext;
import com.fentenix.common.DateUtils;
import com.fentenix.common.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * 日志结构设置类
 * 
 * TraceConfig 提供了日志保存的配置信息，实现日志大小、个数、缓存大小、定时间隔机制等，具体详细使用文档参见 {@link FileLogWriter} 参数解释
 */
public final class TraceConfig {

	private String prefix = "Tracer.File";
	private int maxFileSize = Integer.MAX_VALUE;
	private int maxFileCount = Integer.MAX_VALUE;
	private int bufferSize = 4096;
	private long flushInterval = 1000 * 10;
	private int priority = Process.THREAD_PRIORITY_BACKGROUND;
	private String extension = ".log";

	private File root;
	private long maxAge = Long.MAX_VALUE;

	/**
	 * LogFileFilter passes only names of the form index plus this config's extension, such as
	 * "5.iapplog".
	 */
	private FileFilter logFileFilter = new LogFileFilter(this);
	private Comparator fileOrder = new FileOrderComparator(this);

	public TraceConfig(File root, String prefix, String extension) {

		this.root = root;

		// The constructor replaces the field defaults: 24 files of 512 KB each, a buffer limit of
		// 512 and a maximum age of 7 days.
		maxFileCount = 24;
		maxFileSize = 512 * 1024;

		bufferSize = 512;

		this.prefix = prefix;

		flushInterval = 1000 * 10;
		priority = Process.THREAD_PRIORITY_BACKGROUND;
		this.extension = extension;
		maxAge = 1000l * 60 * 60 * 24 * 7; // not exceed 7 days
	}

	/**
	 * 返回字符串前缀
	 * 
	 * @return prefix
	 */
	public final String getPrefix() {
		return prefix;
	}

	/**
	 * 获取缓存大小
	 * 
	 * @return bufferSize
	 */
	public final int getBufferSize() {
		return bufferSize;
	}

	private static FileFilter directoryFilter = new DateDirFilter();

	/**
	 * 获取日志文件
	 * 
	 * @return 日志文件
	 */
	public final File getLogFile() {
		// 根据当前时间从指定跟目录中寻找文件
		long now = System.currentTimeMillis();
		File dir = new File(root, DateUtils.getFormat("yyyy-MM-dd").format(now));
		dir.mkdirs();
		return selectLogFile(dir);

	}

	/**
	 * @return flushInterval
	 */
	public final long getFlushInterval() {
		return flushInterval;
	}

	/**
	 * @return priority
	 */
	public final int getPriority() {
		return priority;
	}

	/**
	 * @return extension
	 */
	public final String getExtension() {
		return extension;
	}

	/**
	 * 搜寻合适的日志文件，大小不超过日志文件最大值
	 * 
	 * @param dir 目录
	 * 
	 * @return 日志文件
	 */
	private File selectLogFile(File dir) {

		File[] files = dir.listFiles(logFileFilter);
		if (files != null && files.length != 0) {

			Arrays.sort(files, fileOrder);

			File file = files[files.length - 1];
			// clean up files..
			int limit = files.length - (AppContext.isUnlimitedFileCount() ? Integer.MAX_VALUE : maxFileCount);

			// When the last file exceeds maxFileSize, a file numbered one higher is used, so an
			// oversized "7.iapplog" leads to "8.iapplog", and one more old file is deleted to make
			// room for it.
			if ((int) file.length() > maxFileSize) {
				// additional file for append
				int lastIndex = parseIndex(file);
				file = new File(dir, (lastIndex + 1) + extension);

				limit++;
			}


			for (int i = 0; i < limit; i++)
				files[i].delete();

			return file;
		}
		return new File(dir, "1" + extension);

	}

	/**
	 * 删除过期的日志文件
	 */
	public final void deleteExpired() {
		if (root == null)
			return;

		File[] directories = root.listFiles(directoryFilter);
		if (directories == null)
			return;

		for (File dir : directories) {
			long fileTime = parseFileDate(dir);
			// With the 7-day maxAge, a folder dated eight days ago is deleted, since its parsed
			// midnight time lies more than 604800000 ms back.
			if ((System.currentTimeMillis() - fileTime) > maxAge)
				FileUtils.delete(dir);
		}
	}

	/**
	 * 分析文件日期，将文件名按yyyy-MM-dd解析为Date类型，再转化为long类型
	 * 
	 * @param file 文件
	 * 
	 * @return 文件日期，解析失败返回-1
	 */
	public static long parseFileDate(File file) {
		try {
			Date date = DateUtils.getFormat("yyyy-MM-dd").parse(file.getName());
			return date.getTime();
		} catch (Exception e) {

		}
		return -1;
	}

	/**
	 * 分析日志文件序号，将文件名中'.'之前的部分由String类型转化为int类型
	 * 
	 * @param file 文件
	 * @return 文件序号，解析失败返回-1
	 */
	static int parseIndex(File file) {

		try {
			String name = file.getName();
			int dot = name.indexOf('.');
			// A name without a dot makes indexOf return -1 and substring throw, which yields -1;
			// "5.ui.iapplog" gives 5.
			String value = name.substring(0, dot);
			return Integer.parseInt(value);
		} catch (Exception e) {

		}
		return -1;
	}

}
