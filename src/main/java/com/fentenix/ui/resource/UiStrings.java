/*
 * Looks up a string by resource name in the app's own package on each call; an unknown name gives
 * id 0, and getString then throws Resources.NotFoundException.
 */
package com.fentenix.ui.resource;

import android.content.Context;

/**
 * 按名称读取字符串资源
 */
public class UiStrings {

	public static String getString(Context context, String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
