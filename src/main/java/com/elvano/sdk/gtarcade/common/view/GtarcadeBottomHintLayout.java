/*
 * Builds a white horizontal bar, 40dp high, holding two single-line centered texts: a gray one on
 * the left and an underlined bold orange one on the right that can take a click listener. Callers
 * fill both texts, attach the right-hand listener and hide either side. The bar carries the fixed
 * id 4097, so other code can find it by that id.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class GtarcadeBottomHintLayout extends LinearLayout {
	public TextView mLeftTextView;
	public TextView mRightTextView;

	public GtarcadeBottomHintLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLeftTextView = createLeftTextView(context);
		mRightTextView = createRightTextView(context);

		addView(mLeftTextView);
		addView(mRightTextView);

		// Set on the bar itself, so a parent that adds it without its own params keeps the 40dp
		// height and the 8dp top margin.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 40));
		params.topMargin = LayoutUtils.dpToPx(context, 8);
		setLayoutParams(params);

		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);
		setId(4097);
	}

	private TextView createLeftTextView(Context context) {
		CustomTextView leftTextView = new CustomTextView(context);
		leftTextView.setSingleLine(true);
		leftTextView.setTextSize(12f);
		leftTextView.setTextColor(0xff9B9B9B);

		// Padding values are raw pixels, not dp.
		leftTextView.setPadding(8, 8, 8, 0);

		leftTextView.setGravity(Gravity.CENTER);

		return leftTextView;
	}

	private TextView createRightTextView(Context context) {
		CustomTextView rightTextView = new CustomTextView(context);
		rightTextView.setSingleLine(true);
		rightTextView.setTextSize(12f);
		rightTextView.setTextColor(0xfff57823);

		// setFlags replaces every paint flag with the underline alone, which is why anti-aliasing
		// is turned on again on the next line.
		rightTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		rightTextView.getPaint().setAntiAlias(true);// 抗锯齿
		rightTextView.getPaint().setFakeBoldText(true);

		rightTextView.setPadding(12, 8, 8, 0);

		rightTextView.setGravity(Gravity.CENTER);

		return rightTextView;
	}

	public void setRightClickListener(OnClickListener listener) {
		mRightTextView.setOnClickListener(listener);
	}

	public void setTextView(String left, String right) {
		mLeftTextView.setText(left);
		mRightTextView.setText(right);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden side gives up its space and the remaining text
	 * re-centers.
	 */
	public void setTextViewVisible(boolean visibleLeft, boolean visibleRight) {
		mLeftTextView.setVisibility(visibleLeft ? VISIBLE : GONE);
		mRightTextView.setVisibility(visibleRight ? VISIBLE : GONE);
	}
}
