package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Rectangle filled with color, with a corner radius given in pixels.
 */
public class RoundCornerDp extends GradientDrawable {

	public RoundCornerDp(Context context, int color, int radiusPx) {
		setColor(color);
		setCornerRadius(radiusPx);
	}
}
