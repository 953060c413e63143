/*
 * Each helper reads the Context stored in SdkContext, so SdkContext.setActivity must run before
 * any call, or a NullPointerException follows.
 */
package com.fentenix.common;

import com.fentenix.SdkContext;

import java.io.File;

/**
 * 宿主应用信息，取自 SdkContext 的 Context
 */
public class AppContext {

	/**
	 * @return 宿主应用包名，用作日志目录名
	 */
	public static String getAppName() {
		return SdkContext.getInstance().getContext().getPackageName();
	}

	public static File getInternalFilesDir() {
		return SdkContext.getInstance().getContext().getFilesDir();
	}

	/**
	 * 日志文件个数是否不受限制：本SDK总按 TraceConfig 的个数限制
	 */
	public static boolean isUnlimitedFileCount() {
		return false;
	}
}
