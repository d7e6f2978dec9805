/*
 * A rounded rectangle drawable filled with the caller's color.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * Rectangle filled with color, 4dp corners.
 */
public class RoundCorner extends GradientDrawable {

	public RoundCorner(Context context, int color) {
		setColor(color);
		// dpToPx rounds, so at density 1.5 the 4dp radius is 6 pixels.
		setCornerRadius(LayoutUtils.dpToPx(context, 4));
	}
}
