/*
 * Sends log lines to android.util.Log behind one global switch. Each method drops a call whose tag
 * or message is null, and logs only while IS_CP_MODE is true.
 */
package cn.egame.terminal.usersdk.utils;

import android.util.Log;

public class CPLogger {

	/**
	 * Starts false. Setting it true enables all five methods at once.
	 */
	public static boolean IS_CP_MODE = false;

	public static void cpV(String tag, String msg) {
		if (tag == null || msg == null) {
			return;
		}
		if (IS_CP_MODE) {
			Log.v(tag, msg);
		}
	}

	public static void cpD(String tag, String msg) {
		if (tag == null || msg == null) {
			return;
		}
		if (IS_CP_MODE) {
			Log.d(tag, msg);
		}
	}

	public static void cpI(String tag, String msg) {
		if (tag == null || msg == null) {
			return;
		}
		if (IS_CP_MODE) {
			// Info and warning calls are written at debug level.
			Log.d(tag, msg);
		}
	}

	public static void cpW(String tag, String msg) {
		if (tag == null || msg == null) {
			return;
		}
		if (IS_CP_MODE) {
			Log.d(tag, msg);
		}
	}

	public static void cpE(String tag, String msg) {
		if (tag == null || msg == null) {
			return;
		}
		if (IS_CP_MODE) {
			Log.e(tag, msg);
		}
	}
}
