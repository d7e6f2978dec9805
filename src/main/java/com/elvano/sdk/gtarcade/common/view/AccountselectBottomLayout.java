/*
 * Builds a row at least 130 by 40 dp that holds a centred single-line label, plus an optional icon
 * pinned to the left edge that is created the first time a drawable is set. setTextStyle sets the
 * label's text and colour. setImageDrawable creates the icon once and then only swaps its
 * drawable. The view keeps references to both children, so later calls update them in place
 * instead of adding views.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class AccountselectBottomLayout extends RelativeLayout {

	private TextView mTextView;
	/**
	 * Id given to the icon view; the label gets none.
	 */
	private final int ID_IMAGE = 1;
	private ImageView mIconImage;
	
	public AccountselectBottomLayout(Context context) {
		super(context);
		mTextView = createTextView(context);
		addView(mTextView);
		setMinimumHeight(LayoutUtils.dpToPx(context, 40));
		setMinimumWidth(LayoutUtils.dpToPx(context, 130));
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	private TextView createTextView(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setSingleLine(true);
		textView.setTextSize(14);
		textView.setPadding(LayoutUtils.dpToPx(context, 4), 0, LayoutUtils.dpToPx(context, 4), 0);
		textView.setGravity(Gravity.CENTER);
		// The label fills the row's 130 by 40 dp minimum; with 4 dp padding on each side the text
		// has 122 dp across.
		LayoutParams textParams = new LayoutParams(LayoutUtils.dpToPx(context, 130), LayoutUtils.dpToPx(context, 40));
		textView.setLayoutParams(textParams);
		return textView;
	}

	private ImageView createIconImage(Context context) {
		LayoutParams iconParams = new LayoutParams(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 40));
		// The 20 dp margin from the left edge places the icon over the start of the label, which
		// spans the full row width.
		iconParams.leftMargin =  LayoutUtils.dpToPx(context, 20);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ImageView iconImage = new ImageView(context);
		iconImage.setId(ID_IMAGE);
		// The bundled drawable loaded by name is replaced straight away by the one passed to
		// setImageDrawable, which is the only caller.
		iconImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gtarcade_new"));
		// 15 dp top and 13 dp bottom padding inside the 40 dp slot leave 12 dp of height for the
		// image, the same as its 12 dp width.
		iconImage.setPadding(0, LayoutUtils.dpToPx(context, 15), 0, LayoutUtils.dpToPx(context, 13));
		iconImage.setLayoutParams(iconParams);
		return iconImage;
	}
	
	public void setTextStyle(String str, int color) {
		mTextView.setText(str);
		mTextView.setTextColor(color);
	}
	
	/**
	 * The icon is added on first use, so a row that is given none keeps just its text.
	 */
	public void setImageDrawable(Drawable drawable) {
		if (mIconImage == null) {
			mIconImage = createIconImage(getContext());
			addView(mIconImage);
		}
		mIconImage.setImageDrawable(drawable);
	}
}
