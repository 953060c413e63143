/*
 * Stores account, login and display flags in the shared-preferences file cn_egame_openapi_opt,
 * with a getter for each stored value and a setter under the same key. Every method opens the file
 * through the given Context, and each setter commits synchronously. Two methods pass MODE_PRIVATE
 * and the rest MODE_APPEND, but all name the same file, so they share one set of keys. Some keys
 * are built per user by appending the user name to a prefix. Getters return a fixed default for a
 * key that was never written.
 */
package cn.egame.terminal.usersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AccountUtils {
	/**
	 * Written by saveToken under "token". It is a different key from GUEST_TOKEN and
	 * CHANGE_ACCOUNT_TOKEN, so the three tokens are kept apart.
	 */
	private static final String TOKEN = "token";
	private static final String UID = "uid";
	private static final String USERINFO = "USERINFO";
	private static final String USERNAMES = "USERNAMES";
	/**
	 * A prefix, not a whole key: the first-login methods append the user name, so "user1" is
	 * stored under "FIRSTLOGINuser1".
	 */
	private static final String FIRSTLOGIN = "FIRSTLOGIN";
	private static final String AUTOLOGIN = "AUTOLOGIN";
	/**
	 * A prefix like FIRSTLOGIN: the last Y for "user1" lives under "LASTYuser1". A null name
	 * yields "LASTYnull" by string concatenation.
	 */
	private static final String LASTY = "LASTY";
	private static final String LASTX = "LASTX";
	private static final String LASTTIMESTAMP = "lastTimeStamp";
	private static final String ISGUEST = "ISGUEST";
	private static final String GUEST_TOKEN = "GUEST_TOKEN";
	private static final String CHANGE_ACCOUNT_TOKEN = "CHANGE_ACCOUNT_TOKEN";
	private static final String ACCOUNT_UID = "ACCOUNT_UID";
	private static final String CP_CLIENTID = "CP_CLIENTID";

	/**
	 * These five display flags all read back as false until their setter stores true.
	 */
	private static final String IS_SHOW_BBS = "IS_SHOW_BBS";
	private static final String IS_SHOW_GUIDE = "IS_SHOW_GUIDE";
	private static final String IS_SHOW_GIFT = "IS_SHOW_GIFT";
	private static final String IS_SHOW_HELP = "IS_SHOW_HELP";
	private static final String IS_SHOW_MESSION = "IS_SHOW_MESSION";

	private static final String GIFT_ID = "GIFT_ID";
	private static final String ACTIVITY_ID = "ACTIVITY_ID";
	private static final String COUPON_ID = "COUPON_ID";
	private static final String REAL_NAME_AUTH = "REAL_NAME_AUTH";

	private static final String IS_PHONE_BIND = "IS_PHONE_BIND";

	/**
	 * The value is stored as a plain string, and nothing checks its format.
	 */
	public static void saveTimeStamp(Context context, String lastTimeStamp) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putString(LASTTIMESTAMP, lastTimeStamp).commit();
	}

	public static String getLastTimeStamp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Returns the string "0", not the empty string, when no time stamp was ever saved.
		return prefs.getString(LASTTIMESTAMP, "0");
	}

	public static void saveAutoLogin(Context context, boolean flag, String userName) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putBoolean(AUTOLOGIN, flag).commit();
	}

	public static boolean getAutoLogin(Context context, String userName) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Defaults to true, so auto login counts as on until false has been saved.
		return prefs.getBoolean(AUTOLOGIN, true);
	}

	/**
	 * The key is the literal "ignoreTime", not a constant, in the same file as every other key
	 * here.
	 */
	public static void saveIgnoreDate(Context context, String str) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("ignoreTime", str);
		editor.commit();
	}

	public static String getIgnoreDate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_PRIVATE);
		return prefs.getString("ignoreTime", "");
	}

	/**
	 * The whole set of ignored message ids is one string, replaced on each call. Any list format
	 * inside it is the caller's.
	 */
	public static void saveIgnoreMessage(Context context, String str) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putString("ignoreMsgIds", str);
		editor.commit();
	}

	public static String getIgnoreMessage(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getString("ignoreMsgIds", "");
	}

	public static Float getLastY(Context context, String userName) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Returns 0.0f, boxed as Float, when nothing was saved for this name.
		return prefs.getFloat(LASTY + userName, 0.0f);
	}

	public static void saveLastY(Context context, String userName,
			float y) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Writes the per-user key, e.g. "LASTY" + "user1" = "LASTYuser1", so each name keeps its
		// own value.
		prefs.edit().putFloat(LASTY + userName, y).commit();
	}

	public static Float getLastX(Context context, String userName) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Same key scheme as getLastY, with the LASTX prefix and a default of 0.
		return prefs.getFloat(LASTX + userName, 0f);
	}

	public static void saveLastX(Context context, String userName, float x) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putFloat(LASTX + userName, x).commit();
	}

	/**
	 * 保存用户 昵称列表str
	 */
	public static void saveUserNameList(Context context, String names) {
		// Replaces the whole list string under USERNAMES. Nothing is appended, so the caller
		// passes the complete list each time.
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putString(USERNAMES, names).commit();
	}

	/**
	 * 获取用户 昵称列表str
	 */
	public static String getUserNameList(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// The empty string marks that no list was saved.
		return prefs.getString(USERNAMES, "");
	}

	/**
	 * 保存昵称-url
	 */
	public static void saveUserUrl(Context context, String name, String urls) {
		// The name itself is the key, with no prefix, so it shares the key space with the fixed
		// keys: a name equal to one of them, such as "token", overwrites that entry.
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putString(name, urls).commit();
	}

	/**
	 * 获取昵称-url
	 */
	public static String getUserUrl(Context context, String name) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Gives "" for a name with no saved url, and also returns any other string value that
		// happens to be stored under that key.
		return prefs.getString(name, "");
	}

	public static void saveAllUserInfo(Context context, String userInfo) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// All user info is one string under USERINFO and is replaced as a whole.
		prefs.edit().putString(USERINFO, userInfo).commit();
	}

	public static String getAllUserInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getString(USERINFO, "");
	}

	public static void initHosts() {
	}

	/**
	 * 首次登陆
	 * 
	 */
	public static void saveFirstLogin(Context context, String userName) {
		// Only ever writes false, so this method can only mark a user as no longer logging in for
		// the first time.
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putBoolean(FIRSTLOGIN + userName, false).commit();
	}

	public static boolean getFirstLogin(Context context, String userName) {
		if (context == null) {
			CPLogger.cpI("getFirstLogin", "context 为null");
		}
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Defaults to true, so a user name never passed to saveFirstLogin counts as a first login.
		return prefs.getBoolean(FIRSTLOGIN + userName, true);
	}

	/**
	 * 试玩模式
	 */
	public static void saveGusetLogin(Context context, boolean isGuset) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// One flag for the whole file, not per user, unlike the first-login and position keys.
		prefs.edit().putBoolean(ISGUEST, isGuset).commit();
	}

	public static boolean getGusetLogin(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getBoolean(ISGUEST, false);
	}

	public static void saveGusetToken(Context context, String guestToken) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putString(GUEST_TOKEN, guestToken).commit();
	}

	public static String getGuestToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Unlike the other string getters, this one defaults to null, so callers must check for
		// null rather than for "".
		return prefs.getString(GUEST_TOKEN, null);
	}

	public static void saveChangeAccountToken(Context context,
			String changeAccountToken) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Kept under its own key, apart from TOKEN and GUEST_TOKEN.
		prefs.edit().putString(CHANGE_ACCOUNT_TOKEN, changeAccountToken)
				.commit();
	}

	public static String getChangeAccountToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getString(CHANGE_ACCOUNT_TOKEN, "");
	}

	public static void saveAccountUid(Context context, String changeAccountUid) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Stored under ACCOUNT_UID, a different key from the "uid" entry that saveUid writes.
		prefs.edit().putString(ACCOUNT_UID, changeAccountUid).commit();
	}

	public static String getAccountUid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getString(ACCOUNT_UID, "");
	}

	public static void saveUid(Context context, String uid) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// Writes the "uid" key, separate from ACCOUNT_UID.
		prefs.edit().putString(UID, uid).commit();
	}
	public static void saveToken(Context context, String token) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putString(TOKEN, token).commit();
	}
	public static void saveCpClientId(Context context, String clientid) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putString(CP_CLIENTID, clientid).commit();
	}

	public static void saveIsShowBBS(Context context, boolean show) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putBoolean(IS_SHOW_BBS, show).commit();
	}

	public static boolean getIsShowBBS(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getBoolean(IS_SHOW_BBS, false);
	}

	public static void saveIsShowGuide(Context context, boolean show) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putBoolean(IS_SHOW_GUIDE, show).commit();
	}

	public static boolean getIsShowGuide(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getBoolean(IS_SHOW_GUIDE, false);
	}

	public static void saveIsShowGift(Context context, boolean show) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putBoolean(IS_SHOW_GIFT, show).commit();
	}

	public static boolean getIsShowGift(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getBoolean(IS_SHOW_GIFT, false);
	}

	public static void saveIsShowHelp(Context context, boolean show) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putBoolean(IS_SHOW_HELP, show).commit();
	}

	public static boolean getIsShowHelp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getBoolean(IS_SHOW_HELP, false);
	}

	public static void saveIsShowMession(Context context, boolean show) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putBoolean(IS_SHOW_MESSION, show).commit();
	}

	public static boolean getIsShowMession(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getBoolean(IS_SHOW_MESSION, false);
	}

	public static void saveGiftId(Context context, int giftId) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putInt(GIFT_ID, giftId).commit();
	}

	public static int getGiftId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// The default 0 cannot be told apart from a saved id of 0. The same holds for the activity
		// and coupon ids.
		return prefs.getInt(GIFT_ID, 0);
	}

	public static void saveActivityId(Context context, int activityId) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putInt(ACTIVITY_ID, activityId).commit();
	}

	public static int getActivityId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getInt(ACTIVITY_ID, 0);
	}

	public static void saveCouponId(Context context, int couponId) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		prefs.edit().putInt(COUPON_ID, couponId).commit();
	}

	public static int getCouponId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getInt(COUPON_ID, 0);
	}

	public static void saveRealNameAuthUids(Context context, String uids) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		// The uids are kept as one string, in whatever format the caller uses.
		prefs.edit().putString(REAL_NAME_AUTH, uids).commit();
	}

	public static String getRealNameAuthUids(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND);
		return prefs.getString(REAL_NAME_AUTH, "");
	}

}
