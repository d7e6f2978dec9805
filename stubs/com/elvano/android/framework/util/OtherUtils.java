/* Stand-in for the maker's utility library (not the real library): a browser-like user agent built
 * from the Android release, the default locale and the device model. */
package com.elvano.android.framework.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class OtherUtils {

	public static String getUserAgent(Context context) {
		Locale locale = Locale.getDefault();
		return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + locale.getLanguage() + "-"
				+ locale.getCountry().toLowerCase(Locale.ROOT) + "; " + Build.MODEL
				+ ") AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
	}
}
