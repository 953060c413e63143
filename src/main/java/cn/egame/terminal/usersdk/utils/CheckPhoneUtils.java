/*
 * Reads device identifiers and connectivity from Android system services. getImeiWithoutCache
 * falls back to the Settings.Secure android_id when telephony gives no device ID. checkNetwork
 * reports whether an active network is connected, and checkNet shows a centred toast when none is.
 */
package cn.egame.terminal.usersdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.egame.terminal.usersdk.network.SdkConfig;

/**
 * 手机检查工具
 * 
 */
public class CheckPhoneUtils {
	public static String getImsiWithoutCache(Context mContext) {
		// "phone" is the value of Context.TELEPHONY_SERVICE. getSubscriberId returns null when the
		// subscriber ID is unavailable.
		return ((TelephonyManager)mContext.getSystemService("phone")).getSubscriberId();
	}

	public static String getImeiWithoutCache(Context context) {
		String imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), "android_id");
		}

		return imei;
	}
	
	public static boolean checkNet(Context context) {
		if (CheckPhoneUtils.checkNetwork(context)) {
			return true;
		}
		else {
			// The toast uses SdkConfig.context, not the context passed in.
			ToastUtils.getInstance(SdkConfig.context).showCenterToast("无网络信号");
			return false;
		}
	}
	public static boolean checkNetwork(Context context) {
		boolean flag = true;
		NetworkInfo info = null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			// Any exception is swallowed and info stays null, so a failed lookup reads as no
			// network.
			info = cm.getActiveNetworkInfo();
		} catch (Exception e) {
		}

		if ((info != null) && info.isConnected()) {
			// The network counts only if it is connected and also in the CONNECTED state.
			if (info.getState() != NetworkInfo.State.CONNECTED) {
				flag = false;
			}
		} else {
			flag = false;
		}

		return flag;
	}
}
