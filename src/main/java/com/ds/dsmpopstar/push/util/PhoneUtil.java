/*
 * Reads the device ID and the subscriber ID from the TelephonyManager system service. Both calls
 * need the READ_PHONE_STATE permission.
 */
package com.ds.dsmpopstar.push.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机信息工具类
 */
public class PhoneUtil {
	/**
	 * 获取IMEI
	 */
	public static String Imei(Context context) {
		return manager(context).getDeviceId();
	}

	/**
	 * 获取IMSI
	 */
	public static String Imsi(Context context) {
		return manager(context).getSubscriberId();
	}

	private static TelephonyManager manager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
