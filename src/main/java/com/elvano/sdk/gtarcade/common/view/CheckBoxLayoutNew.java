/*
 * Lays out a centered horizontal row with a 16 dp check box, a bold black label and an underlined
 * orange label, in that order from left to right. The box starts checked, and both labels start
 * hidden. setAgreeStyle and setClauseText each show or hide one label and set its text, size and
 * color in a single call. By default, tapping the underlined label toggles the box;
 * setOnClauseClickListener replaces that behavior.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class CheckBoxLayoutNew extends LinearLayout {

	private CheckBox mCheckBox;
	private TextView mClauseView;
	private TextView mAgreeView;
	
	public CheckBoxLayoutNew(Context context) {
		super(context);
		init(context);
	}
	/**
	 * The children are added as box, bold label, then underlined label; a LinearLayout is
	 * horizontal by default, so they appear left to right.
	 */
	private void init(final Context context){
		
		mCheckBox = createBox(context);
		mAgreeView = createAgreeView(context);
		// mDefaultClickListener is a field initializer, so it already exists when the constructor
		// body reaches this call and attaches it.
		mClauseView = createClauseView(context);
		
		addView(mCheckBox);
		addView(mAgreeView);
		addView(mClauseView);
		setGravity(Gravity.CENTER);
		// The row sets its own params: full width, 16 dp tall, and 12 dp above. A parent that adds
		// it without params keeps these values.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 16));
		params.topMargin = LayoutUtils.dpToPx(context, 12);
		setLayoutParams(params);
	}
	private TextView createAgreeView(Context context) {
		
		CustomTextView tv = new CustomTextView(context);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(14);
		tv.setMaxWidth(LayoutUtils.dpToPx(context, 230));
		tv.setMaxHeight(LayoutUtils.dpToPx(context, 32));
		tv.setSingleLine(false);
		// Text may wrap to two lines before it is ellipsized at the end, within 230 dp by 32 dp.
		tv.setMaxLines(2);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setVisibility(View.GONE);
		tv.getPaint().setFakeBoldText(true);
		tv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = LayoutUtils.dpToPx(context, 6);
		tv.setLayoutParams(params);
		return tv;
	}
	private TextView createClauseView(Context context) {
		
		CustomTextView tv = new CustomTextView(context);
		tv.setTextColor(0xfff5a623); 
		tv.setTextSize(12);
		tv.setMaxWidth(LayoutUtils.dpToPx(context, 230));
		tv.setMaxHeight(LayoutUtils.dpToPx(context, 32));
		tv.setSingleLine(false);
		tv.setMaxLines(2);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setVisibility(View.GONE);
		// setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
		// turned back on in the next line.
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv.getPaint().setAntiAlias(true);
		tv.getPaint().setFakeBoldText(true);
		tv.setGravity(Gravity.CENTER);
		// Until setOnClauseClickListener is called, a tap on this label flips the check box.
		tv.setOnClickListener(mDefaultClickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = LayoutUtils.dpToPx(context, 12);
		tv.setLayoutParams(params);
		return tv;
	}
	private CheckBox createBox(Context context){
		CheckBox checkBox = new CheckBox(context);
		try {
			checkBox.setButtonDrawable(
					DrawableUtils.newCheckDrawable(context,
							"yz_ic_checkbox_checked",
							"yz_ic_checkbox_unchecked",
							LayoutUtils.dpToPx(context, 16), 
							LayoutUtils.dpToPx(context, 16)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 16), LayoutUtils.dpToPx(context, 16));
		checkBox.setLayoutParams(params);
		// Starts checked, so isChecked() returns true until the user or setChecked changes it.
		checkBox.setChecked(true);
		return checkBox;
	}
	/**
	 * The size is in sp, as TextView.setTextSize(float) reads it; the text is applied even when
	 * the label is hidden.
	 */
	public void setClauseText(boolean isVisible,String text,float size,int color) {
		mClauseView.setVisibility(isVisible?View.VISIBLE:View.GONE);
		mClauseView.setText(text);
		mClauseView.setTextSize(size);
		mClauseView.setTextColor(color);
	}
	public void setOnClauseClickListener(OnClickListener listener){
		mClauseView.setOnClickListener(listener);
	}
	/**
	 * Reads mCheckBox only at click time, when init has already set it. Flipping the state also
	 * fires any listener set through setOnBoxChangeListener.
	 */
	private OnClickListener mDefaultClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			LogUtils.d("CheckTextView->mDefaultClickListener:"+mCheckBox.isChecked());
			mCheckBox.setChecked(!mCheckBox.isChecked());
		}
	};
	/**
	 * Same pattern as setClauseText, applied to the bold label: visibility, then text, size in sp,
	 * and color.
	 */
	public void setAgreeStyle(boolean isVisible,String text,float size,int color){
		mAgreeView.setVisibility(isVisible?View.VISIBLE:View.GONE);
		mAgreeView.setText(text);
		mAgreeView.setTextSize(size);
		mAgreeView.setTextColor(color);
	}
	public void setOnAgreeClickListener(OnClickListener listener){
		mAgreeView.setOnClickListener(listener);
	}
	public void setOnBoxChangeListener(CompoundButton.OnCheckedChangeListener listener){
		mCheckBox.setOnCheckedChangeListener(listener);
	}
	public boolean isChecked(){
		return mCheckBox.isChecked();
	}
	public void setChecked(boolean isChecked){
		mCheckBox.setChecked(isChecked);
	}
}
