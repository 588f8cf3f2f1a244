/*
 * Static helpers for an Android app: a shared Gson and date formatter, dialing, finishing a shared
 * activity list, in-place array reversal, SIM, Wi-Fi, device and version lookups with fixed
 * fallbacks, a background check, and action broadcasts. getCurrVer also writes the shared
 * packageManager and packageInfo fields as a side effect.
 */
package com.alnevex.nutil.comm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("SimpleDateFormat")
public class CommonTool {

	// Gson转换
	public static Gson gson = new Gson();
	public static PackageManager packageManager = null;
	public static PackageInfo packageInfo = null;
	/**
	 * Shared list read by finishAllActivity; nothing in this class adds to it.
	 */
	public static List<Activity> listAct = new ArrayList<Activity>();
	public static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * ACTION_CALL places the call directly instead of opening the dialer, which Android allows
	 * only with the CALL_PHONE permission.
	 */
	public static void callPhone(Activity act ,String phoneno){
			  Intent intent = new Intent();
			  intent.setAction("android.intent.action.CALL");
			  intent.setData(Uri.parse("tel:"+phoneno));
			  act.startActivity(intent);
	}
	public static void finishAllActivity(boolean isExit){
		for (Activity act : listAct) {
			// The double negation equals isExit, so false finishes nothing; the list is not
			// cleared either way.
			if (!!isExit) {
				act.finish();
			}
		}
	}

	/**
	 * Swaps ends toward the middle in place and returns the same array: {1,2,3} swaps indices 0
	 * and 2 to give {3,2,1}, and an odd length leaves the middle alone.
	 */
	public static byte[] reverse(byte[] bytes) {
		int len = bytes.length;
		for (int i = 0; i < len / 2; i++) {
			byte t = bytes[i];
			bytes[i] = bytes[len - 1 - i];
			bytes[len - 1 - i] = t;
		}
		return bytes;
	}
	
	public static char[] reverse(char[] chrs) {
		int len = chrs.length;
		for (int i = 0; i < len / 2; i++) {
			char t = chrs[i];
			chrs[i] = chrs[len - 1 - i];
			chrs[len - 1 - i] = t;
		}
		return chrs;
	}

	// 判断是否为null或空字符串
	public static boolean isNullOrSpace(String str) {
		// Only null and the empty string count; " " returns false.
		return str == null || "".equals(str);
	}

	// 获取GUID
	public static String getGuid() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	public static String getSimMethod(Context ct) {
		// Stays empty if the lookup throws; prefixes are checked in order, and any other one gets
		// the Unknow label.
		String result = "";
		try {

			TelephonyManager telephonyManager = (TelephonyManager) ct
					.getSystemService(Context.TELEPHONY_SERVICE);// 取出IMSI

			String imsi = telephonyManager.getSubscriberId();

			if (imsi == null) {
				result = "no_sim";
			} else {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					result = "Mobile";
				}

				else if (imsi.startsWith("46001")) {
					result = "Unicom";
				}

				else if (imsi.startsWith("46003")) {
					result = "Telecom";
				} else {
					result = "Unknow";
				}
			}

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取GUID加MD5当中
	 * 
	 * @return
	 */

	public static String getGuidMd5() {
		UUID uuid = UUID.randomUUID();
		return MD5.getMD5(uuid.toString().getBytes());
	}

	/**
	 * 判断SD卡是否存在
	 * 
	 * @return
	 */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/** * 获取WIFI无线网卡MAC地址 * @param Context con * @return string mac地址 */
	public static String getWIFI_MAC(Context con) {
		// This fixed value is returned whenever the lookup throws or yields null.
		String m_szWLANMAC = "222200020";
		try {
			WifiManager wm = (WifiManager) con
					.getSystemService(Context.WIFI_SERVICE);
			m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		} catch (Exception ex) {
		}
		if (m_szWLANMAC == null) {
			m_szWLANMAC = "222200020";
		}
		return m_szWLANMAC;
	}

	/**
	 * 获取IEMI
	 * 
	 * @param con
	 * @return
	 */
	public static String getIMEI(Context con) {
		String imei = "123456";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) con
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The initial value survives only if this throws; a null from getDeviceId is returned
			// as null.
			imei = telephonyManager.getDeviceId();
		} catch (Exception ej) {
			Log.e("IMEI", "获取IEMI失败");
		}
		return imei;
	}

	// 格式化C#时间
	public static String formartCSharpDateTime(String date) {
		// replaceAll takes a regex, but "T" matches just that letter, so every T, not only the
		// date-time separator, becomes a space; null input throws NullPointerException.
		return date.replaceAll("T", " ");
	}
	public static String getUpDateMemo(String updateMessage) {
		String result = "";
		// 拆分多个更新包
		String[] array_updateMessage = updateMessage.split("\\*");
		for (int up = 0; up < array_updateMessage.length; up++) {
			// With "a*b" the result is "\na\n\nb": each part gets a leading newline when there are
			// several and a trailing one unless it is last, while a single part "a" stays "a".
			result += (array_updateMessage.length > 1 ? "\n" : "")
					+ array_updateMessage[up]
					+ (up == (array_updateMessage.length - 1) ? "" : "\n");
		}
		return result;
	}

	/**
	 * 获取当前客户端版本信息
	 */
	public static String getCurrVer(Context ct) {
		String currentVersionName = "";
		// If the package is not found, the empty string is returned and packageInfo keeps its
		// previous value.
		packageManager = ct.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(ct.getPackageName(), 0);
			currentVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return currentVersionName;
	}

	public static boolean isBackground(Context context) {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				// Only exactly IMPORTANCE_BACKGROUND counts; any other importance, or no process
				// named after the package, returns false.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 发送指定广播
	 */
	public static void sendBroadcast(Context act, String broadcastname) {
		// A null context sends nothing; the intent carries only the action name.
		if (act == null) {
			return;
		}
		Intent mIntent = new Intent(broadcastname);
		if (act != null) {
			act.sendBroadcast(mIntent);
		}
	}

	/**
	 * 发送带参数的广播
	 */
	public static void sendBroadcast(Context act, String broadcastname,
			String Key, String Value) {
		if (act == null) {
			return;
		}
		Intent mIntent = new Intent(broadcastname);
		mIntent.putExtra(Key, Value);
		if (act != null) {
			act.sendBroadcast(mIntent);
		}
	}
}
