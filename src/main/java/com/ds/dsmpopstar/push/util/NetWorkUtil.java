/*
 * Checks network connectivity through the system ConnectivityManager.
 */
package com.ds.dsmpopstar.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
	/**
	 * 判断是否有网络可用
	 */
	public static boolean isNetworkEnable(Context context){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		
		// With no active network, getActiveNetworkInfo returns null and the result is false;
		// otherwise it is the network's availability flag.
		return mNetworkInfo != null?mNetworkInfo.isAvailable():false;
	}
}
