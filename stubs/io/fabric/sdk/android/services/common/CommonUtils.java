/* Stand-in for Fabric's CommonUtils (not the real library): the problem is only logged, never thrown. */
package io.fabric.sdk.android.services.common;

import android.util.Log;

public class CommonUtils {

	public static void logOrThrowIllegalStateException(String tag, String message) {
		Log.e(tag, message);
	}
}
