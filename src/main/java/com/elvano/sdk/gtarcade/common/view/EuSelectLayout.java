/*
 * Builds a 270 x 40 dp row on a rounded gray background, holding a single-line text view and, in
 * the one-argument form, a drop-down arrow to its right. The two-argument constructor runs init to
 * add the background and text view, then replaces the layout params with a fixed, centered size.
 * The one-argument constructor delegates with a zero margin, then stores the context and appends
 * the arrow. showHideArrow and setImageViewListener rely on that arrow and stored context, so they
 * apply to views built with one argument.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class EuSelectLayout extends LinearLayout{

	/**
	 * Protected so subclasses can reach the text view.
	 */
	protected TextView mTextView;
	private ImageView mImageView;
	
	private Context mContext;

	
	public EuSelectLayout(Context context) {
		// this(context, 0) completes the full two-argument setup first, so the arrow is added
		// after the text view and sits to its right.
		this(context, 0);
		mContext=context;
		addDropDownIcon(context);
	}
	public EuSelectLayout(Context context, int topMargin) {
		super(context);
		init(context, topMargin);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// These params replace the ones init set. Here topMargin is read as dp, so a value of 10
		// becomes 10 dp in pixels.
		params.width  = LayoutUtils.dpToPx(context, 270);
		params.height =  LayoutUtils.dpToPx(context, 40);		
		
		 params.topMargin = LayoutUtils.dpToPx(context, topMargin);
		 params.gravity = Gravity.CENTER;
		 
		 setLayoutParams(params);

	
	}

	/**
	 * Protected and called from the constructor, so an override runs before the subclass's own
	 * fields are initialized. The topMargin here is used as raw pixels and is replaced by the
	 * constructor afterwards.
	 */
	protected void init(Context context, int topMargin){
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = topMargin;
		
		setLayoutParams(params);
		setBackgroundDrawable(new GrayRoundCorner(context));
		createIconImage(context);
		mTextView=createTextView(context);
		addView(mTextView);
	    setGravity(Gravity.CENTER_VERTICAL);
	}
	
	
	private ImageView createIconImage(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 40), LayoutUtils.dpToPx(context, 40));
		params.leftMargin=LayoutUtils.dpToPx(context, 12);
		ImageView iconImage=new ImageView(context);
		
		
		Drawable leftIcon = DrawableUtils.getDrawable(context, "yz_ic_guest");
 	    iconImage.setImageDrawable(leftIcon);
		iconImage.setPadding(LayoutUtils.dpToPx(context, 2), LayoutUtils.dpToPx(context, 8), LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 8));
		iconImage.setLayoutParams(params);
		return iconImage;
	}

	private TextView createTextView(Context context) {
		// A width of 0 with weight 1 gives the text view all width left after the arrow, e.g. 270
		// − 36 = 234 dp in the one-argument form.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		CustomTextView et = new CustomTextView(context);
        et.setSingleLine(true);
        et.setBackgroundColor(0);
		// The default limit is 20 characters; setMaxLenght replaces this filter array.
		InputFilter[] filters = {new InputFilter.LengthFilter(20)};
		et.setFilters(filters);
		et.setGravity(Gravity.CENTER_VERTICAL);
		et.setTextColor(0xff1b1b1b);
	
		
		et.setTextSize(14);
		et.setPadding(LayoutUtils.dpToPx(context, 8), 0, LayoutUtils.dpToPx(context, 8), 0);
		et.setLayoutParams(params);
		et.setHintTextColor(0xffababab);
		// Follows the locale's direction and aligns the text to the view's start, so right-to-left
		// languages align to the right.
		et.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
		et.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
		return et;
	}
	private void addDropDownIcon(Context context){
		
		mImageView = new ImageView(context);
		// With 12 dp side padding and 14 dp top and bottom padding, the 36 x 40 dp box leaves 12 x
		// 12 dp for the arrow image.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 36), LayoutUtils.dpToPx(context, 40));
		mImageView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14));
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mImageView.setAdjustViewBounds(true);
		mImageView.setLayoutParams(params);
		mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
		addView(mImageView);
		
		
	}
	/**
	 * true shows the up arrow and false the down arrow; the image is reloaded by name on every
	 * call.
	 */
	public void showHideArrow(boolean up){
		if(!up){
			mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
		}else{
			mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
			}
		}


	
	public void setImageViewListener(View.OnClickListener listener){
		mImageView.setOnClickListener(listener);
	}
	public void setText(String text) {
		mTextView.setText(text);
	}
	public String getText(){
		return mTextView.getText().toString();
	}
	public void setHint(String hint){
		mTextView.setHint(hint);
	}
	/**
	 * The size is taken in raw pixels, unlike the 14 sp set in createTextView.
	 */
	public void setTextSize(int size){
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size); 
	}
	public void setInputType(int inputType){
		mTextView.setInputType(inputType);
	}
	public void setPassword(boolean isPassword){
		// true masks the characters; false shows plain text through
		// HideReturnsTransformationMethod.
		mTextView.setTransformationMethod(isPassword?PasswordTransformationMethod.getInstance():HideReturnsTransformationMethod.getInstance());
	}
	/**
	 * Replaces the whole filter array, so the default 20-character limit no longer applies.
	 */
	public void setMaxLenght(int length){
		InputFilter[] filters = {new InputFilter.LengthFilter(length)};
		mTextView.setFilters(filters);
	}

}
