/*
 * A vertical panel for choosing an account. It stacks an account selection view, a confirm button
 * row and a gray add-new-account text strip. When the confirm button is pressed, the handler reads
 * the currently chosen Account from the selection view and passes it to the listener set by
 * setOnConfirmListener. Nothing happens while no listener is set. The add-account strip only
 * forwards taps to the listener installed by setOnAddAccountListener.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryAccountSelectLayout;

/**
 * 二次登录账号显示Layout
 */
public class SecondaryAccountCenterLayout extends LinearLayout {

	public SecondaryAccountSelectLayout mAccountShowLayout;
	public GtarcadeLoginBtuLayout mConfirmLayout;
	public TextView mAddAccount;

	/** 确认按钮监听事件 */
	private onConfirmListener mOnConfirmListener;

	public SecondaryAccountCenterLayout(Context context) {
		super(context);

		init(context);
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	private void init(Context context) {
		mAccountShowLayout =new SecondaryAccountSelectLayout(context);
		mAccountShowLayout.setMaxLenght(50);
		mConfirmLayout =new GtarcadeLoginBtuLayout(context, 21);
		mConfirmLayout.setLeftText(Tools.getString(context, "gta_ok"));
		mConfirmLayout.setVisible(true, false);
		/** 确认按钮点击事件 */
		mConfirmLayout.setRegisterButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mOnConfirmListener != null) {
					// The account is read when the button is pressed, so it reflects whatever is
					// selected at that moment.
					mOnConfirmListener
							.onClick(mAccountShowLayout.returnItemAccount());
				}
			}
		});
		mAddAccount=createAddAccountLayout(context);

		LinearLayout.LayoutParams addAccountParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context,
						30));
		// The 270x30dp add-account strip sits 18dp below the confirm row and is centered
		// horizontally.
		addAccountParams.topMargin = LayoutUtils.dpToPx(context, 18);
		addAccountParams.gravity = Gravity.CENTER;

		// Children stack top to bottom in the order added: selection view, confirm row,
		// add-account text.
		this.setOrientation(LinearLayout.VERTICAL);
		this.addView(mAccountShowLayout);
		this.addView(mConfirmLayout);
		this.addView(mAddAccount, addAccountParams);
	}

	/**
	 * 创建一个添加新账号文本
	 */
	private TextView createAddAccountLayout(Context context) {
		CustomTextView addAccount= new CustomTextView(context);
		addAccount.setTextColor(0xff9b9b9b);
		addAccount.setBackgroundColor(0xfff5f5f5);
		addAccount.setTextSize(14);
		addAccount.getPaint().setFakeBoldText(true);
		addAccount.setText(Tools.getString(context, "add_new_account"));
		addAccount.setSingleLine(true);
		addAccount.setGravity(Gravity.CENTER);
		return addAccount;
	}

	/**
	 * 设置用户名
	 *
	 * @param name
	 */
	public void setUsername(String name) {
		mAccountShowLayout.setTextText(name);
	}

	public void setImageDrawable(Drawable draw){
		mAccountShowLayout.setImageDrawable(draw);
	}

	public void setOnConfirmListener(onConfirmListener mOnConfirmListener) {
		// Replaces any earlier listener. Passing null makes confirm clicks do nothing.
		this.mOnConfirmListener = mOnConfirmListener;
	}

	/**
	 * 设置添加新账号点击事件
	 * 
	 * @param onClickListener
	 */
	public void setOnAddAccountListener(View.OnClickListener onClickListener) {
		mAddAccount.setOnClickListener(onClickListener);
	}

	/**
	 * 确认点击事件监听
	 */
	public static class onConfirmListener {
		public void onClick(Account account) {
		}
	}
}
