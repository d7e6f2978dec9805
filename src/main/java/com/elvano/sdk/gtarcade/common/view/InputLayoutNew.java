/*
 * Builds a 270x40dp rounded gray input row from left to right: a 4dp marker strip, an EditText
 * that takes the remaining width, and a clear icon that empties the field. The layout listens to
 * its own EditText for text and focus changes and shows the clear icon only while the field holds
 * text, hiding it again on focus loss. Input defaults to a single line capped at 20 characters,
 * with start padding placed according to whether the language is Arabic. Subclasses may override
 * init and can reach mEditText and mTextView directly.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Locale;

public class InputLayoutNew extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {
	protected int mLayoutWidth;
	protected EditText mEditText;
	private ImageView mDeleteImage;
	protected TextView mTextView;

	public InputLayoutNew(Context context) {
		this(context, 0);
	}

	/**
	 * init sets layout params that use marginsTop as raw pixels; those are then replaced here with
	 * 270x40dp params and marginsTop converted from dp, so only this dp version takes effect.
	 */
	public InputLayoutNew(Context context, int marginsTop) {
		super(context);

		// Set before init, so an init overridden in a subclass already sees it.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		init(context, marginsTop);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.width = LayoutUtils.dpToPx(context, 270);
		params.height = LayoutUtils.dpToPx(context, 40);
		params.topMargin = LayoutUtils.dpToPx(context, marginsTop);
		params.gravity = Gravity.CENTER;
		setLayoutParams(params);
	}

	protected void init(Context context, int marginsTop) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = marginsTop;
		setLayoutParams(params);

		setBackgroundDrawable(new GrayRoundCorner(context));

		mTextView = createTextView(context);

		// The clear icon must exist before createEditText, which sets its visibility.
		mDeleteImage = createImageView(context);

		mEditText = createEditText(context);

		addView(mTextView);
		addView(mEditText);
		addView(mDeleteImage);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	private ImageView createImageView(Context context) {
		LayoutParams imageParams = new LayoutParams(
				LayoutUtils.dpToPx(context, 32),
				LayoutUtils.dpToPx(context, 32));
		imageParams.gravity = Gravity.CENTER_VERTICAL;
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setAdjustViewBounds(true);
		image.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
		image.setLayoutParams(imageParams);
		int imgPadding = LayoutUtils.dpToPx(context, 10);
		image.setPadding(imgPadding, imgPadding, imgPadding, imgPadding);

		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with empty text, which hides this icon.
				mEditText.getEditableText().clear();
			}
		});
		return image;
	}

	private EditText createEditText(Context context) {
		// Zero width with weight 1 lets the field fill whatever the 4dp marker and the 32dp icon
		// leave.
		LayoutParams editParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		CustomEditText editText = new CustomEditText(context);
		editText.setBackgroundColor(Color.TRANSPARENT);

		editText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

		// Default cap of 20 characters; setMaxLenght replaces the whole filter array.
		InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(20) };
		editText.setFilters(filter);

		int padding = LayoutUtils.dpToPx(context, 17);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		// For Arabic the 17dp padding goes on the right, which is the start side for right-to-left
		// text; every other language gets it on the left.
		if ("ar".equals(Locale.getDefault().getLanguage())) {
			editText.setPadding(0, 0, padding,0);	
		}else {
			editText.setPadding(padding, 0, 0, 0);
		}
		editText.setSingleLine();

		editText.setTextColor(0xff1B1B1B);
		editText.setTextSize(12f);
		editText.setLayoutParams(editParams);
		
		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);

		editText.setHintTextColor(0xffababab);
		
		editText.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
		editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

		// The field is still empty here, so the icon starts hidden.
		mDeleteImage.setVisibility(editText.length() > 0 ? VISIBLE : GONE);
		
		return editText;
	}

	private TextView createTextView(Context context) {
		// A 4x38dp strip with no text; its color comes only from the background that setErrorView
		// sets.
		LayoutParams textParams = new LayoutParams(LayoutUtils.dpToPx(context, 4),LayoutUtils.dpToPx(context, 38));

		CustomTextView input_red_point = new CustomTextView(context);
		input_red_point.setSingleLine(true);
		input_red_point.setVisibility(GONE);
		input_red_point.setLayoutParams(textParams);
		return input_red_point;
	}
	
	public EditText getEditText() {
		return mEditText;
	}
	
	public String getText() {
		return mEditText.getText().toString();
	}
	
	public void setHint(String s) {
		mEditText.setHint(s);
	}
	
	/**
	 * Size is in pixels, unlike the setTextSize(12f) in createEditText, which is in sp.
	 */
	public void setTextSize(int textSizePx) {
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
	}
	
	/**
	 * s must not be null. The caret moves to the end of the text as shown, which the length
	 * filter may have cut.
	 */
	public void setEditText(String s) {
		mEditText.setText(s);
		mEditText.setSelection(mEditText.length());
	}
	
	public void setInputType(int type) {
		mEditText.setInputType(type);
	}

	public void setPassword(boolean isPassword) {
		mEditText.setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
	}
	
	/**
	 * Replaces the current filters with a single length cap; text already in the field is not
	 * shortened.
	 */
	public void setMaxLenght(int length) {
		InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(length) };
		mEditText.setFilters(filter);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	/**
	 * Acts only when the field has text: gaining focus shows the icon and losing it hides it. For
	 * an empty field, the icon stays as onTextChanged left it.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (mEditText.length() > 0) {
			mDeleteImage.setVisibility(hasFocus ? VISIBLE : GONE);
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, including setEditText and the clear icon, so the icon follows
		// whether any text exists, whatever the focus.
		mDeleteImage.setVisibility(s != null && s.length() > 0 ? VISIBLE : GONE);
	}
	
	/**
	 * Shows or hides the marker strip and, in both cases, gives it a new RoundCorner background in
	 * color.
	 */
	public void setErrorView(Context context, boolean enabled, int color) {

		mTextView.setVisibility(enabled ? VISIBLE : GONE);
		mTextView.setBackgroundDrawable(new RoundCorner(context, color));
	}
}
