/* Stand-in for the SuperSDK ad-tracking API (not the real library): each ad event is only logged
 * under tag SuperSdkOpenApi as "adEvent <name> <values>". */
package com.supersdk.openapi;

import android.util.Log;

import java.util.Map;

public class SuperSdkOpenApi {

	private static final SuperSdkOpenApi sInstance = new SuperSdkOpenApi();

	public static SuperSdkOpenApi getInstance() {
		return sInstance;
	}

	public void adEvent(String eventName, Map<String, String> values) {
		Log.i("SuperSdkOpenApi", "adEvent " + eventName + " " + values);
	}
}
