/*
 * Writes each event and its map through Logger.info, in a form like "event pay {k=v}".
 */
package com.fentenix.utils;

import java.util.HashMap;

/**
 * 统计事件：只记录到日志
 */
public class Analytics {

	public static void onEvent(String event, HashMap<String, String> data) {
		Logger.info("event " + event + " " + data);
	}
}
