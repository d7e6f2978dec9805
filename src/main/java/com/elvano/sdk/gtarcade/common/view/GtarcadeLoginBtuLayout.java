/*
 * Builds a centered 270x40dp container holding a register button and a login button. Each button
 * is also 270x40dp, with white text on a rounded orange state-list background. The container keeps
 * LinearLayout's default horizontal orientation and is only as wide as one button, so setVisible
 * decides which button occupies the row. Margins are passed in dp and converted in init.
 * setClickable toggles both the selected and the enabled state of each button, which drives its
 * selector.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class GtarcadeLoginBtuLayout extends LinearLayout {
	private Button mRegisterButton;
	private Button mLoginButton;
	
	/**
	 * Defaults to a 13dp top margin and no bottom margin.
	 */
	public GtarcadeLoginBtuLayout(Context context) {
		this(context, 13);
	}

	public GtarcadeLoginBtuLayout(Context context, int topMargin) {
		this(context, topMargin, 0);
	}

	public GtarcadeLoginBtuLayout(Context context, int topMargin, int bottomMargin) {
		super(context);
		init(context, topMargin, bottomMargin);
	}

	private void init(Context context, int topMargin, int bottomMargin) {
		// The register selector gets a fourth, gray drawable that the login selector lacks;
		// DrawableUtils.newSelector decides which state each argument maps to.
		StateListDrawable regiStateListDrawable = DrawableUtils.newSelector(new RoundCorner(context, 0xfff9a11b), new RoundCorner(context, 0xffffa72b), null, new RoundCorner(context, 0xff888888));
		StateListDrawable loginStateListDrawable = DrawableUtils.newSelector(new RoundCorner(context, 0xfff9a11b), new RoundCorner(context, 0xffffa72b));
		
		mRegisterButton = createButton(context, regiStateListDrawable);
		mLoginButton = createButton(context, loginStateListDrawable);

		addView(mRegisterButton);
		addView(mLoginButton);

		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.width = LayoutUtils.dpToPx(context, 270);
		params.height = LayoutUtils.dpToPx(context, 40);
		params.gravity = Gravity.CENTER;

		params.topMargin = LayoutUtils.dpToPx(context, topMargin);
		params.bottomMargin = LayoutUtils.dpToPx(context, bottomMargin);
		setLayoutParams(params);
	}

	private Button createButton(Context context, Drawable drawable) {
		// Created as an UnClickableBtn but used here only through Button methods.
		CustomButton button = new UnClickableBtn(context);

		button.setTextColor(Color.WHITE);
		button.setTextSize(14f);
		// Raw-pixel top padding of 4 moves the label slightly down.
		button.setPadding(0, 4, 0, 0);
		button.setBackgroundDrawable(drawable);

		LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		btnParams.width = LayoutUtils.dpToPx(context, 270);
		btnParams.height = LayoutUtils.dpToPx(context, 40);
		btnParams.gravity = Gravity.CENTER;

		button.setLayoutParams(btnParams);
		return button;
	}

	public void setLeftText(String text) {
		mRegisterButton.setText(text);
	}

	/**
	 * Replaces the selector built in init, so the pressed and disabled looks are lost unless the
	 * new drawable is itself a selector.
	 */
	public void setLeftDrawable(Drawable drawable) {
		mRegisterButton.setBackgroundDrawable(drawable);
	}

	public void setRightText(String text) {
		mLoginButton.setText(text);
	}

	public void setRegisterButtonListener(OnClickListener listener) {
		mRegisterButton.setOnClickListener(listener);
	}

	public void setLoginButtonListener(OnClickListener listener) {
		mLoginButton.setOnClickListener(listener);
	}

	public void setVisible(boolean visibleLeft, boolean visibleRight) {
		mRegisterButton.setVisibility(visibleLeft ? VISIBLE : GONE);
		mLoginButton.setVisibility(visibleRight ? VISIBLE : GONE);
	}

	/**
	 * Each flag sets both selected and enabled on its button, so false blocks clicks and also
	 * switches that button's selector to its unselected, disabled look.
	 */
	public void setClickable(boolean left, boolean right) {
		mRegisterButton.setSelected(left);
		mRegisterButton.setEnabled(left);

		mLoginButton.setSelected(right);
		mLoginButton.setEnabled(right);
	}
}
