/*
 * Static flags and references the float-view code reads: top activity, login state, visibility.
 */
package cn.egame.terminal.usersdk.floatview;

import android.app.Activity;

public class FloatConfig {
	public static int sStatusBarHeight = 0;
	public static Activity sTopActivity;
	public static boolean hasLogin = false;
	public static boolean isShowFloat = true;
}
