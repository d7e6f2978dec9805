package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables from the SDK's PNG files in the app's assets (name + ".png") and state selectors.
 */
public class DrawableUtils {

	/**
	 * The asset image name + ".png", or null (the error logged) when it can't be read.
	 */
	public static Drawable getDrawable(Context context, String name) {
		try {
			return new BitmapDrawable(context.getResources(), readBitmap(context, name));
		} catch (IOException e) {
			GtaLog.e("Cannot read asset " + name + ".png: " + e);
			return null;
		}
	}

	/**
	 * The two asset images scaled to width x height: the checked one while checked, else the
	 * unchecked one.
	 */
	public static StateListDrawable newCheckDrawable(Context context, String checkedName, String uncheckedName,
			int width, int height) throws IOException {
		Bitmap checked = Bitmap.createScaledBitmap(readBitmap(context, checkedName), width, height, true);
		Bitmap unchecked = Bitmap.createScaledBitmap(readBitmap(context, uncheckedName), width, height, true);
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_checked },
				new BitmapDrawable(context.getResources(), checked));
		drawable.addState(new int[] {}, new BitmapDrawable(context.getResources(), unchecked));
		return drawable;
	}

	public static StateListDrawable newSelector(Drawable normal, Drawable selected) {
		return newSelector(normal, selected, null, null);
	}

	/**
	 * First match wins: not enabled, pressed, selected, focused, otherwise normal. A null focused
	 * or disabled drawable is left out.
	 */
	public static StateListDrawable newSelector(Drawable normal, Drawable selected, Drawable focused,
			Drawable disabled) {
		StateListDrawable drawable = new StateListDrawable();
		if (disabled != null) {
			drawable.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		}
		drawable.addState(new int[] { android.R.attr.state_pressed }, selected);
		drawable.addState(new int[] { android.R.attr.state_selected }, selected);
		if (focused != null) {
			drawable.addState(new int[] { android.R.attr.state_focused }, focused);
		}
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	private static Bitmap readBitmap(Context context, String name) throws IOException {
		try (InputStream in = context.getAssets().open(name + ".png")) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("not an image: " + name + ".png");
			}
			return bitmap;
		}
	}
}
