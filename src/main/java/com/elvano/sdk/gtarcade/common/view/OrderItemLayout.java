/*
 * A list row showing order details. A 150dp-wide column of four text lines (time, order, product
 * name, role name) sits on the left, and a 90x40dp action button sits on the right. The
 * constructor builds both children, gives the row AbsListView layout params, pads it by 10dp and
 * sets a white background. Callers fill the text through the setters or the public fields, attach
 * a click handler with setRightOnClickListener, and switch the button between states with
 * setClickable. In this class setClickable acts only on the button.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 *补单列表的item布局
 */
public class OrderItemLayout extends RelativeLayout {
	/**
	 * These fields are public, so callers can set text on these views directly as well as through
	 * the setters below.
	 */
	public CustomTextView timeText;
	public CustomTextView orderText;
	public CustomTextView productNameText;
	public CustomTextView roleNameText;
	public Button mRightButton;
	/**
	 * Kept only so getRightOnClickListener can return it. The listener that actually fires is the
	 * one installed on mRightButton.
	 */
	private View.OnClickListener rightOnClickListener;
	
	public OrderItemLayout(Context context) {
		super(context);
		LinearLayout orderInfo=createOrderInfo(context);
		// Sets a 60dp floor on the info column's height, however little text it holds.
		orderInfo.setMinimumHeight(LayoutUtils.dpToPx(context,60));
		RelativeLayout.LayoutParams orderInfoParams=new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context,150),RelativeLayout.LayoutParams.WRAP_CONTENT);
		orderInfoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		orderInfoParams.addRule(CENTER_IN_PARENT);
		orderInfoParams.rightMargin=LayoutUtils.dpToPx(context,10);
		
		mRightButton=createButton(context);
		RelativeLayout.LayoutParams rightBtnParams=new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context,90),LayoutUtils.dpToPx(context,40));
		rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The button is pinned to the right edge and pushed 20dp down. With the 60dp minimum
		// column height, 20dp plus the 40dp button height ends the button at the column's minimum
		// bottom.
		rightBtnParams.topMargin = LayoutUtils.dpToPx(context,20);

		// The button is added before the info column, so the column draws above the button if the
		// two overlap.
		this.addView(mRightButton,rightBtnParams);
		this.addView(orderInfo,orderInfoParams);
		
		// These params match a list-style parent: full width, with height wrapping the content.
		AbsListView.LayoutParams linearParams =new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(linearParams);
		
		int padding = LayoutUtils.dpToPx(context,10);
		this.setPadding(padding,padding,padding,padding);
		this.setBackgroundColor(Color.WHITE);
	}
	
	private LinearLayout createOrderInfo(Context context){
		LinearLayout linearLayout=new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
	
		timeText=new CustomTextView(context);
		timeText.setTextSize(9);
		timeText.setTextColor(Color.GRAY);
		timeText.setGravity(Gravity.START);
		// Every text line is capped at 150dp, the same width the constructor gives the column.
		timeText.setMaxWidth(LayoutUtils.dpToPx(context,150));
		
		orderText=new CustomTextView(context);
		orderText.setTextSize(9);
		orderText.setTextColor(Color.GRAY);
		orderText.setGravity(Gravity.START);
		orderText.setMaxWidth(LayoutUtils.dpToPx(context,150));
		
		productNameText=new CustomTextView(context);
		productNameText.setTextSize(12);
		productNameText.setTextColor(Color.BLACK);
		productNameText.setGravity(Gravity.START);
		productNameText.setMaxWidth(LayoutUtils.dpToPx(context,150));
		
		roleNameText=new CustomTextView(context);
		roleNameText.setTextSize(9);
		roleNameText.setTextColor(Color.BLACK);
		roleNameText.setGravity(Gravity.START);
		roleNameText.setMaxWidth(LayoutUtils.dpToPx(context,150));
		
		linearLayout.addView(timeText);
		linearLayout.addView(orderText);
		linearLayout.addView(productNameText);
		linearLayout.addView(roleNameText);
		// The lines stack top to bottom in the order they were added: time, order, product name,
		// role name.
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		return linearLayout;
	}

	private Button createButton(Context context){
		Button button=new UnClickableBtn(context);
		button.setTextSize(14);
		button.setTextColor(Color.WHITE);
		button.setText(Tools.getString(context,"replenishment_order") );
		button.getPaint().setFakeBoldText(true);
		// The fourth selector entry is the one marked for the disabled state, which
		// setClickable(false) switches the button into.
		button.setBackgroundDrawable(DrawableUtils.newSelector(
				new RoundCorner(context, 0xfff9a11b),  // normal
				new RoundCorner(context, 0xffffa72b),  // selected
				null , // focused
				new RoundCorner(context, 0xff9b9b9b)));// disabled
		button.setGravity(Gravity.CENTER);
		// 2dp of top padding and none at the bottom shift the centered text slightly downward.
		button.setPadding(0,LayoutUtils.dpToPx(context,2),0,0);
		return button;
	}

	 public void setTimeText(String time){
		 timeText.setText(time);
	 }
	 
	 public void setOrderText(String order){	
		 orderText.setText(order);
	 }
	 
	 public void setProductText(String product){
		 productNameText.setText(product);
	 }
	 
	 public void setRoleNameText(String roleName){
		 roleNameText.setText(roleName);
	 }
	 
	 /**
	  * Stores the listener and installs it on the button. Passing null removes the button's click
	  * handler, and getRightOnClickListener then returns null.
	  */
	 public void setRightOnClickListener(View.OnClickListener onClickListener){
		 rightOnClickListener = onClickListener;
		 mRightButton.setOnClickListener(onClickListener);
	 }
	 
	 @Override
	 public void setClickable(boolean clickable){
		 mRightButton.setSelected(clickable);
		 mRightButton.setEnabled(clickable);
	 }
	 
	 /**
	  * The listener last stored by setRightOnClickListener, or null if none was set.
	  */
	 public View.OnClickListener getRightOnClickListener() {
		return rightOnClickListener;
	}
}
