/*
 * Builds a 176x30dp registration prompt whose content depends on the device language at
 * construction time. For Chinese it shows a white left message, cut in the middle past 116dp,
 * beside a 60dp-wide link; for any other language it shows only a 176dp-wide link with different
 * text. The link is underlined bold orange, and callers attach its click through
 * setRegisterClickListener. The language is read once in init, so a later locale change does not
 * update the row.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.util.Locale;

public class LogInRegisterHintLayoutNew extends LinearLayout {
	
	private TextView mRegisterTextView;

	public LogInRegisterHintLayoutNew(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		TextView leftTextView = createLeftTextView(context);
		mRegisterTextView = createRightTextView(context);

		LayoutParams rightParams;

		// Only the language code is compared, so every Chinese variant takes this branch.
		if ("zh".equals(Locale.getDefault().getLanguage())) {
			mRegisterTextView.setText(Tools.getString(context, "get_one"));
			rightParams = new LayoutParams(LayoutUtils.dpToPx(context, 60),
					LayoutUtils.dpToPx(context, 30));
			leftTextView.setVisibility(View.VISIBLE);
		} else {
			mRegisterTextView.setText(Tools.getString(context, "quick_registration"));
			rightParams = new LayoutParams(LayoutUtils.dpToPx(context, 176),
					LayoutUtils.dpToPx(context, 30));
			// GONE, so the 176dp link fills the row alone.
			leftTextView.setVisibility(View.GONE);
		}

		addView(leftTextView);
		addView(mRegisterTextView, rightParams);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.width = LayoutUtils.dpToPx(context, 176);
		params.height = LayoutUtils.dpToPx(context, 30);
		params.gravity = Gravity.CENTER;
		setLayoutParams(params);
	}

	private TextView createLeftTextView(Context context) {
		CustomTextView leftTextView = new CustomTextView(context);

		leftTextView.setTextSize(12f);
		leftTextView.setSingleLine(true);
		leftTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		leftTextView.setMaxWidth(LayoutUtils.dpToPx(context, 116));
		leftTextView.setGravity(Gravity.CENTER);
		leftTextView.setTextColor(Color.WHITE);
		// Padding is in raw pixels.
		leftTextView.setPadding(6, 0, 0, 0);
		leftTextView.setText(Tools.getString(context, "gtarcade_account_unavailable"));

		return leftTextView;
	}

	private TextView createRightTextView(Context context) {
		CustomTextView rightTextView = new CustomTextView(context);
		rightTextView.setTextSize(12f);
		rightTextView.setSingleLine(true);
		rightTextView.setGravity(Gravity.CENTER);
		rightTextView.setTextColor(0xfff5a623);
		// setFlags drops the paint's other flags, so anti-aliasing is set again on the next line.
		rightTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		rightTextView.getPaint().setAntiAlias(true);// 抗锯齿
		rightTextView.getPaint().setFakeBoldText(true);
		rightTextView.setPadding(0, 0, 8, 0);
		return rightTextView;
	}
	
	public void setRegisterClickListener(OnClickListener listener) {
		mRegisterTextView.setOnClickListener(listener);
	}
}
