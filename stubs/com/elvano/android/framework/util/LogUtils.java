/* Stand-in for the maker's utility library (not the real library): logs through android.util.Log under
 * tag LogUtils. */
package com.elvano.android.framework.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "LogUtils";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void v(String msg, Throwable tr) {
		Log.v(TAG, String.valueOf(msg), tr);
	}
}
