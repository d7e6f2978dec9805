/*
 * A horizontal row of two buttons. Each button is 0dp wide with layout weight 1, so visible
 * buttons share the leftover width equally, and the right button sits 30dp from the left one. Each
 * button gets its own rounded-corner selector background. The right button's selector includes a
 * disabled entry, and setRightBackgroundDrawable can recolor it. Callers set text and click
 * listeners per side and hide either side with setVisible. setClickable changes only the selected
 * state of each button, while setEnabled changes both selected and enabled.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 左右两个小按钮控件
 */
public class SmallBtnLayout extends LinearLayout {
	private Button mLeftButton;
	private Button mRightButton;

	public SmallBtnLayout(Context context) {
		super(context);

		init(context);
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	private void init(Context context) {
		// The left selector lists only normal and selected drawables. The right one adds a null
		// focused slot and a disabled drawable.
		Drawable bgDrawable = DrawableUtils.newSelector(new RoundCorner(context, 0xfff9a11b),  // normal
				new RoundCorner(context, 0xffffa72b));  // selected
		mLeftButton = createButton(context,bgDrawable, 0);

		Drawable bgRightDrawable = DrawableUtils.newSelector(new RoundCorner(context, 0xff79bd9a),  // normal
				new RoundCorner(context, 0xff79bd9a),  // selected
				null,    // focused
				new RoundCorner(context, 0xff9b9b9b));// disabled
		// Only the right button gets the 30dp gap, because createButton skips the margin when it
		// is 0.
		mRightButton = createButton(context, bgRightDrawable, LayoutUtils.dpToPx(context, 30));

		this.addView(mLeftButton);
		this.addView(mRightButton);
		this.setBackgroundColor(0xfff5f5f5);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 创建按钮
	 */
	private Button createButton(Context context, Drawable drawable, int margin) {
		Button mBtn = new UnClickableBtn(context);
		mBtn.setTextColor(Color.WHITE);
		mBtn.setTextSize(12);

		// Text can wrap to two lines and is ellipsized at the end beyond that. The layout params
		// below still fix the height at 32dp.
		mBtn.setMinHeight(LayoutUtils.dpToPx(context, 32));
		mBtn.setMaxHeight(LayoutUtils.dpToPx(context, 40));
		mBtn.setMaxLines(2);
		mBtn.setEllipsize(TextUtils.TruncateAt.END);
		mBtn.setBackgroundDrawable(drawable);
		mBtn.setPadding(0, 0, 0, 0);
		mBtn.getPaint().setFakeBoldText(true);

		// With width 0 and weight 1, each visible button gets an equal share of the space left
		// after margins. Hiding one button lets the other take the whole row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LayoutUtils.dpToPx(context, 32),1);
		//设置左边间距
		if (margin > 0){
			params.leftMargin = margin;
		}
		//设置上边间距
		params.topMargin = LayoutUtils.dpToPx(context, 1);
		// The 1dp top margin is set just above this line.
		mBtn.setGravity(Gravity.CENTER);
		mBtn.setLayoutParams(params);
		return mBtn;
	}

	/**
	 * 设置文字
	 *
	 * @param content
	 */
	public void setLeftText(String content) {
		mLeftButton.setText(content);
	}

	/**
	 * 设置点击事件
	 *
	 * @param onClickListener
	 */
	public void setLeftButtonListener(View.OnClickListener onClickListener) {
		mLeftButton.setOnClickListener(onClickListener);
	}

	/**
	 * 设置文字
	 *
	 * @param content
	 */
	public void setRightText(String content) {
		mRightButton.setText(content);
	}

	/**
	 * 设置点击事件
	 *
	 * @param onClickListener
	 */
	public void setRightButtonListener(View.OnClickListener onClickListener) {
		mRightButton.setOnClickListener(onClickListener);
	}

	/**
	 * 替换按钮颜色
	 * @param context
	 * @param color
	 */
	public void setRightBackgroundDrawable(Context context, int color) {
		// All three non-null slots use the same color, so after this call the right button looks
		// the same whether it is normal, selected or disabled.
		Drawable bgRightDrawable = DrawableUtils.newSelector(new RoundCorner(context, color),  // normal
				new RoundCorner(context, color),  // selected
				null,    // focused
				new RoundCorner(context, color));// disabled
		mRightButton.setBackgroundDrawable(bgRightDrawable);
	}

	/**
	 * 是否显示按钮
	 *
	 * @param leftVisible
	 * @param rightVisible
	 */
	public void setVisible(boolean leftVisible,boolean rightVisible) {
		// GONE rather than INVISIBLE, so a hidden button gives up its weight share and its margin
		// to the other button.
		mLeftButton.setVisibility(leftVisible?View.VISIBLE:View.GONE);
		mRightButton.setVisibility(rightVisible?View.VISIBLE:View.GONE);
	}

	/**
	 * 设置选中状态
	 *
	 * @param leftClickable
	 * @param rightClickable
	 */
	public void setClickable(boolean leftClickable,boolean rightClickable) {
		// Changes only the selected state. Both buttons stay enabled and still receive clicks.
		mLeftButton.setSelected(leftClickable);

		// 实现控件无法点击但是显示背景和文字功能
		mRightButton.setSelected(rightClickable);
	}

	/**
	 * 是否灰色状态
	 *
	 * @param leftClickable
	 * @param rightClickable
	 */
	public void setEnabled(boolean leftClickable,boolean rightClickable) {
		// Unlike setClickable, this also enables or disables each button. A false argument stops
		// that button's clicks, and the right button then shows its disabled drawable.
		mLeftButton.setSelected(leftClickable);
		mLeftButton.setEnabled(leftClickable);

		// 实现控件无法点击但是显示背景和文字功能
		mRightButton.setSelected(rightClickable);
		mRightButton.setEnabled(rightClickable);
	}
}
