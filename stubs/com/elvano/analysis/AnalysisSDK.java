/* Stand-in for the maker's analytics SDK (not the real library): events are only logged under tag
 * AnalysisSDK, and the device info is a JSON object built from android.os.Build and the context. */
package com.elvano.analysis;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisSDK {

	private static final AnalysisSDK sInstance = new AnalysisSDK();

	public static AnalysisSDK getInstance() {
		return sInstance;
	}

	public void reportEvent(String eventId, String appKey, String extraJson) {
		Log.i("AnalysisSDK", "reportEvent " + eventId + " " + appKey + " " + extraJson);
	}

	/**
	 * Device facts as JSON text: device_model, manufacturer, os_version, language, package_name.
	 */
	public String getDeviceInfo2(Context context) {
		try {
			return new JSONObject()
					.put("device_model", Build.MODEL)
					.put("manufacturer", Build.MANUFACTURER)
					.put("os_version", Build.VERSION.RELEASE)
					.put("language", Locale.getDefault().getLanguage())
					.put("package_name", context.getPackageName())
					.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
