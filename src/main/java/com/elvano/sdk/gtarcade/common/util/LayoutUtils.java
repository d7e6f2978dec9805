package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

public class LayoutUtils {

	/**
	 * dp to pixels by the display density, rounded to the nearest pixel.
	 */
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Display width in pixels.
	 */
	public static int getLayoutWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
