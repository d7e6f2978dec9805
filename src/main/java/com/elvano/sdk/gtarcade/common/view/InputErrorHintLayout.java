/*
 * Builds a 270x20dp error bar that starts hidden. On the left is a white message cut in the middle
 * once it grows past 180dp; on the right is an underlined bold white link with the fixed id 8193.
 * Callers set both texts and the link listener, then call setLayoutBackgroundStyle to show or hide
 * the bar and paint its rounded background in the given color.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class InputErrorHintLayout extends LinearLayout {
	private TextView mLeftTextView;
	private TextView mRightTextView;

	public InputErrorHintLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLeftTextView = createLeftTextView(context);
		mRightTextView = createRightTextView(context);
		addView(mLeftTextView);
		addView(mRightTextView);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.width = LayoutUtils.dpToPx(context, 270);
		params.height = LayoutUtils.dpToPx(context, 20);
		params.gravity = Gravity.CENTER;
		setLayoutParams(params);
		setGravity(Gravity.CENTER);
		// Starts GONE, so it takes no space until setLayoutBackgroundStyle shows it.
		setVisibility(GONE);
	}

	private TextView createLeftTextView(Context context) {
		CustomTextView tv = new CustomTextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.RIGHT);
		tv.setMaxWidth(LayoutUtils.dpToPx(context, 180));
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		tv.setPadding(8, 0, 8, 0);
		tv.setTextSize(12f);
		return tv;
	}

	private TextView createRightTextView(Context context) {
		CustomTextView tv = new CustomTextView(context);
		// setFlags clears the paint's other flags, so anti-aliasing is turned back on right after.
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv.getPaint().setAntiAlias(true);
		tv.getPaint().setFakeBoldText(true);
		tv.setSingleLine(true);

		tv.setPadding(8, 0, 8, 0);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(12f);
		tv.setId(8193);
		return tv;
	}

	public void setLeftTextView(String s) {
		mLeftTextView.setText(s);
	}

	public void setRightTextView(String s) {
		mRightTextView.setText(s);
	}

	public void setRightClickListener(OnClickListener listener) {
		mRightTextView.setOnClickListener(listener);
	}
	
	/**
	 * A new RoundCorner background is set on every call, even when enabled is false and the bar is
	 * hidden.
	 */
	public void setLayoutBackgroundStyle(Context context, boolean enabled, int color) {

		setVisibility(enabled ? VISIBLE : GONE);
		setBackgroundDrawable(new RoundCorner(context, color));
	}

}
