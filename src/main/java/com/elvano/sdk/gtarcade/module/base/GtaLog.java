package com.elvano.sdk.gtarcade.module.base;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class GtaLog {
	private static final String TAG = "GtaLog";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * Notes on the SDK's own flow, such as a screen closed before its work was done.
	 */
	public static void debugLog(String msg) {
		Log.d(TAG, "[debug] " + msg);
	}
}
