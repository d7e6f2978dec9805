package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * Input field background: white, 1dp light gray border, 4dp corners.
 */
public class GrayRoundCorner extends GradientDrawable {

	public GrayRoundCorner(Context context) {
		setColor(Color.WHITE);
		setStroke(LayoutUtils.dpToPx(context, 1), 0xffd3d3d3);
		setCornerRadius(LayoutUtils.dpToPx(context, 4));
	}
}
