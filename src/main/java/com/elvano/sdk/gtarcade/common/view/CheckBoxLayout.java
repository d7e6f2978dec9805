/*
 * Builds a white row holding a square check box at the left, a dark primary label pushed past the
 * box, an optional red secondary label placed right after that label, and an optional arrow icon
 * pinned to the row's end. All four children are created once in init and added to this
 * RelativeLayout. After that, every public setter forwards to exactly one child, so callers set
 * visibility, text, style and click listeners after construction. Box size and label gap are given
 * in dp and converted to pixels as each child is built.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class CheckBoxLayout extends RelativeLayout {

	/**
	 * Fixed view id given to the left label so that the right label's RIGHT_OF rule can find it;
	 * it must stay distinct from the ids of the other children of this layout.
	 */
	private final int ID_TEXT = 0x00000001;
	private CheckBox mCheckBox;
	private TextView mLeftText;
	private TextView mRightText;
	
	/**
	 * Public so callers can reach the arrow icon directly; it starts GONE and shows only after
	 * setRightIconVisibility(true).
	 */
	public ImageView mRightIcon;
	
	public CheckBoxLayout(Context context) {
		super(context);
		// Defaults to a 16 dp box with a 6 dp gap before the left label.
		init(context, 16, 6);
	}
	
	public CheckBoxLayout(Context context, int createBoxSize, int leftMargin) {
		super(context);
		init(context, createBoxSize, leftMargin);
	}
	/**
	 * Both sizes are in dp. Children of a RelativeLayout start at the top-left corner, so the left
	 * label's margin is the box size plus the gap to clear the box, e.g. 16 + 6 = 22 dp with the
	 * defaults.
	 */
	private void init(Context context, int createBoxSize, int leftMargin){
		
		mCheckBox = createBox(context, createBoxSize);
		mLeftText = createLeftTextView(context, createBoxSize+leftMargin);
		mRightText = createRightTextView(context);
		mRightIcon = createRightIcon(context);
		addView(mCheckBox);
		addView(mLeftText);
		addView(mRightText);
		addView(mRightIcon);
		// Adds 25 dp of padding on both sides and none above or below; CENTER_VERTICAL then
		// centers the children within whatever height the parent gives the row.
		int padding = LayoutUtils.dpToPx(context, 25);
		setPadding(padding, 0, padding, 0);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
	}
	private CheckBox createBox(Context context, int createBoxSize){
		CheckBox checkBox = new CheckBox(context);
		// If a drawable cannot be loaded, the IOException is only printed and the check box keeps
		// the platform's default button.
		try {
			checkBox.setButtonDrawable(
					DrawableUtils.newCheckDrawable(context,
							"yz_ic_checkbox_checked",
							"yz_ic_checkbox_unchecked",
							LayoutUtils.dpToPx(context, createBoxSize), 
							LayoutUtils.dpToPx(context, createBoxSize)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The view is sized to the same dp-to-pixel value as the drawable, so the box's bounds
		// match its image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, createBoxSize), LayoutUtils.dpToPx(context, createBoxSize));
		checkBox.setLayoutParams(params);
		return checkBox;
	}
	private TextView createLeftTextView(Context context, int leftMargin) {
		
		CustomTextView tv = new CustomTextView(context);
		tv.setTextColor(0xff333333);
		tv.setTextSize(14);
		// Text is capped at 220 dp wide and 32 dp tall; longer text is ellipsized at the end.
		tv.setMaxWidth(LayoutUtils.dpToPx(context, 220));
		tv.setMaxHeight(LayoutUtils.dpToPx(context, 32));
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The value here is already the box-plus-gap sum passed from init, converted from dp.
		params.leftMargin = LayoutUtils.dpToPx(context, leftMargin);
		tv.setLayoutParams(params);
		tv.setId(ID_TEXT);
		
		return tv;
	}
	private TextView createRightTextView(Context context) {
		
		CustomTextView tv = new CustomTextView(context);
		// Opaque red tone, so the secondary label stands out from the dark gray primary text.
		tv.setTextColor(0xffee555a);
		tv.setTextSize(14);
		tv.setMaxWidth(LayoutUtils.dpToPx(context, 80));
		tv.setMaxHeight(LayoutUtils.dpToPx(context, 32));
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setVisibility(View.GONE);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placed directly right of the left label with a 2 dp gap, so it moves as the left label's
		// text grows, up to that label's 220 dp limit.
		params.addRule(RelativeLayout.RIGHT_OF, ID_TEXT);
		params.leftMargin = LayoutUtils.dpToPx(context, 2);
		tv.setLayoutParams(params);
		
		return tv;
	}
	private ImageView createRightIcon(Context context) {
		
		ImageView imageIcon = new ImageView(context);
		imageIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageIcon.setAdjustViewBounds(true);
		imageIcon.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_right_arrows"));
		int periphery = LayoutUtils.dpToPx(context, 7);
		// Inside the 20 x 20 dp box, 14 dp of left padding and 7 dp top and bottom leave a 6 x 6
		// dp area, and FIT_CENTER scales the arrow into it.
		imageIcon.setPadding(LayoutUtils.dpToPx(context, 14), periphery, 0, periphery);
		imageIcon.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// ALIGN_PARENT_END puts the icon at the right edge in left-to-right layouts and at the
		// left edge in right-to-left ones.
		params.addRule(RelativeLayout.ALIGN_PARENT_END);
		imageIcon.setLayoutParams(params);
		
		return imageIcon;
	}
	/**
	 * The listener fires on user taps and also on setChecked calls that change the state.
	 */
	public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener){
		mCheckBox.setOnCheckedChangeListener(listener);
	}
	public boolean isChecked(){
		return mCheckBox.isChecked();
	}
	public void setChecked(boolean isChecked){
		mCheckBox.setChecked(isChecked);
	}
	public void setLeftViewVisibility(boolean isVisible) {
		mLeftText.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	public void setLeftViewText(String text) {
		mLeftText.setText(text);
	}
	public void setLeftViewTextSize(float size) {
		mLeftText.setTextSize(size);
	}
	public void setLeftViewTextColor(int color) {
		mLeftText.setTextColor(color);
	}
	/**
	 * Sets fake bold on the label's own Paint, so the typeface chosen by CustomTextView is kept
	 * and only its strokes are thickened.
	 */
	public void setLeftViewBoldText(boolean fakeBoldText){
		mLeftText.getPaint().setFakeBoldText(fakeBoldText);
	}
	public void setLeftViewListener(OnClickListener listener){
		mLeftText.setOnClickListener(listener);
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden label takes no space.
	 */
	public void setRightViewVisibility(boolean isVisible) {
		mRightText.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	public void setRightViewText(String text) {
		mRightText.setText(text);
	}
	public void setRightViewTextSize(float size) {
		mRightText.setTextSize(size);
	}
	public void setRightViewTextColor(int color) {
		mRightText.setTextColor(color);
	}
	public void setRightViewBoldText(boolean fakeBoldText){
		mRightText.getPaint().setFakeBoldText(fakeBoldText);
	}
	public void setRightViewListener(OnClickListener listener){
		mRightText.setOnClickListener(listener);
	}
	public void setRightIconVisibility(boolean isVisible) {
		mRightIcon.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	public void setRightIconListener(OnClickListener listener){
		mRightIcon.setOnClickListener(listener);
	}
}
