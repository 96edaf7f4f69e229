/*
 * Writes info and error messages to the Android log under one fixed tag.
 */
package com.ds.dsmpopstar.push.util;

import android.util.Log;

/**
 * 日志
 */
public class CommonLog {
	private static final String TAG = "push";

	public void i(String msg) {
		Log.i(TAG, msg);
	}

	public void error(String msg) {
		Log.e(TAG, msg);
	}
}
