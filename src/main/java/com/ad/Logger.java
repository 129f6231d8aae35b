package com.ad;

import android.util.Log;

/**
 * The library's log, over android.util.Log under one tag.
 */
public class Logger {

	private static final String TAG = "AdApi";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void printStackTrace(Exception ex) {
		Log.e(TAG, ex.toString(), ex);
	}
}
