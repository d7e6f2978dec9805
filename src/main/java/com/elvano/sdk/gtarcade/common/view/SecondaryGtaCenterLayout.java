/*
 * A scrollable login form for a given account name. One vertical panel, the ScrollView's only
 * child, holds: an account text line set through setUsername, a password input, a forgot-password
 * row, a captcha input and a login button row. Pressing login sends the account text, password,
 * captcha text and captcha key to the listener from setOnLoginListener. That happens only after
 * the captcha check, the listener null check, and the account and password format checks all pass.
 * The forgot-password row stays hidden until setForgetPswVisible(true). showCaptcha either shows
 * the captcha with a key or, if it is already on screen, refreshes it.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.util.Locale;

/**
 * 二次账号登录Layout
 */
public class SecondaryGtaCenterLayout extends ScrollView {

	/**
	 * Holds the account name. setUsername writes it, getUsername reads it, and the login click
	 * sends its text as the username.
	 */
	private TextView mAccountText;
	public InputLayoutNew mPasswordLayout;
	private TextView mForgetPswText;
	public CaptchaLayoutNew mCaptchaLayout;
	public GtarcadeLoginBtuLayout mBtnLayout;
	public RelativeLayout bottomLayout;
	public LinearLayout parentLayout;
	/** 登录事件监听 */
	private onLoginListener mOnLoginListener;
	
	public SecondaryGtaCenterLayout(Context context) {
		super(context);
		
		init(context);
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	private void init(Context context) {
		
		// A ScrollView accepts only one direct child, so the whole form is wrapped in a single
		// LinearLayout.
		this.addView(createLinearLayout(context));
	}
	
	/**
	 * 创建整体最外层布局
	 * 
	 * @param context
	 * @return
	 */
	private LinearLayout createLinearLayout(Context context){

		RelativeLayout mAccountLayout =createTextView(context);
		mPasswordLayout=new InputLayoutNew(context, 10);
		mPasswordLayout.setPassword(true);
		// Built before the captcha and added between the password field and the captcha. When
		// shown, the forgot-password link therefore sits directly under the password input.
		bottomLayout =createBottomLayout(context);
		mCaptchaLayout=new CaptchaLayoutNew(context);
		// The captcha input accepts digits only.
		mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
		mBtnLayout=new GtarcadeLoginBtuLayout(context);
		mBtnLayout.setRightText(Tools.getString(context, "gta_login"));
		/** 登录事件点击监听 */
		mBtnLayout.setLoginButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks short-circuit left to right. If the captcha check fails, the listener
				// and format checks do not run. Failing any one of them drops the click with no
				// callback.
				if (mCaptchaLayout.isCorrect()&& mOnLoginListener != null && inputLegitimate()) {
					mOnLoginListener.onClick(mAccountText.getText()
							.toString(), mPasswordLayout.getText(),
							mCaptchaLayout.getText(),mCaptchaLayout.getCaptchaKey());
				}
			}
		});
		parentLayout=createParentLayout(context);
		parentLayout.addView(mAccountLayout);
		parentLayout.addView(mPasswordLayout);
		parentLayout.addView(bottomLayout);
		parentLayout.addView(mCaptchaLayout);
		parentLayout.addView(mBtnLayout);
		
		return parentLayout;
	}
	
	
	/**
	 * 创建一个文本区域
	 * 
	 * @param context
	 */
	private RelativeLayout createTextView(Context context){
		RelativeLayout mLayout=new RelativeLayout(context);
		RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayout.setPadding(LayoutUtils.dpToPx(context, 30),0, 0, 0);
		mLayout.setLayoutParams(mLayoutParams);

		// The account box is 270dp wide and 40dp tall.
		FrameLayout.LayoutParams mAccountParams =new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        mAccountParams.gravity = Gravity.CENTER;
		mAccountText=new CustomTextView(context);
		mAccountText.setSingleLine(true);
		mAccountText.setBackgroundDrawable(new GrayRoundCorner(context));
		// Limits the account text to 50 characters.
		InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
				50) };
		mAccountText.setFilters(filter);
		int padding=LayoutUtils.dpToPx(context, 17);
		mAccountText.setGravity(Gravity.CENTER_VERTICAL);
		// When the default language is "ar" (Arabic), the 17dp inset goes on the right; otherwise
		// it goes on the left. Either way it sits on the side where the text starts.
		if ("ar".equals(Locale.getDefault().getLanguage())){
			mAccountText.setPadding(0,0, padding, 0);
		}else {
			mAccountText.setPadding(padding, 0, 0, 0);
		}
		mAccountText.setTextColor(0xff1b1b1b);
		mAccountText.setTextSize(12);
		// Locale layout direction combined with view-start alignment makes the text start at the
		// right edge in right-to-left locales.
		mAccountText.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
		mAccountText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
		mLayout.addView(mAccountText, mAccountParams);
		return mLayout;
	}
	
	/**
	 * 创建一个下半部份布局
	 * 
	 * @param context
	 * @return
	 */
	private RelativeLayout createBottomLayout(Context context){
		RelativeLayout mBottomLayout=new RelativeLayout(context);
		RelativeLayout.LayoutParams mBottomParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mBottomLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 30), 0);
		mBottomLayout.setLayoutParams(mBottomParams);
		
		mForgetPswText=createForgetPswLayout(context);
		mForgetPswText.setText(Tools.getString(context,"gta_forgot_password") );
		mBottomLayout.addView(mForgetPswText);
		// The row starts GONE and takes no space until setForgetPswVisible(true).
		mBottomLayout.setVisibility(View.GONE);
		return mBottomLayout;
	}
	
	
	/**
	 * 创建忘记密码文本
	 * 
	 * @param context
	 * @return
	 */
	private TextView createForgetPswLayout(Context context){
		CustomTextView forgetPswText = new CustomTextView(context);
		forgetPswText.setSingleLine(true);
	    forgetPswText.setTextColor(0xfff79b00);
	    forgetPswText.setTextSize(12);
	    forgetPswText.getPaint().setFakeBoldText(true);
	    RelativeLayout.LayoutParams mForgetPswParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
	    // Mirrored for "ar": the link is pinned to the left edge with 12dp left padding. Otherwise
	    // it is pinned to the right edge with 12dp right padding. Both cases get 12dp of top
	    // padding.
	    if("ar".equals(Locale.getDefault().getLanguage())){
	    	mForgetPswParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			forgetPswText.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0, 0);
	    }else{
	    	mForgetPswParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			forgetPswText.setPadding(0, LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0);
	    }
		
	    forgetPswText.setLayoutParams(mForgetPswParams);
		return forgetPswText;
	}
	
	
	/**
	 * 创建TextView的灰色矩形背景
	 * 
	 * @param context
	 * @return
	 */
	private LinearLayout createParentLayout(Context context){
		LinearLayout mLayout=new LinearLayout(context);
		mLayout.setBackgroundDrawable(new RoundCorner(context,0xF2EEEEEE));
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(0xfff5f5f5);
		// The panel fills the ScrollView's width and has a fixed height of 222dp.
		FrameLayout.LayoutParams mLayoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, LayoutUtils.dpToPx(context, 222));
		mLayout.setLayoutParams(mLayoutParams);										
		return mLayout;
	}
	
	/**
	 * 输入判断方法
	 * 
	 * @return
	 */
	private boolean inputLegitimate(){
		// The account is checked first, and the password check runs only if the account passes.
		// Both rules live in Tools.
		if(!Tools.isAccountLegitimate(mAccountText.getText().toString())){
			return false;
		}else if(!Tools.isPswLegitimateEx(mPasswordLayout)){
			return false;
		}
		
		return true;
	}

	public void setParentLayoutPadding(int left,int top,int right,int bottom){
        // The padding goes on the inner panel, not on the ScrollView itself.
        parentLayout.setPadding(left, top, right, bottom);
    }
	
	/**
	 * 设置用户名
	 * 
	 * @param name
	 */
	public void setUsername(String name) {
		mAccountText.setText(name);
	}
	
	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUsername() {
		return mAccountText.getText().toString();
	}

	/**
	 * 设置密码输入提示文本
	 * 
	 * @param content
	 */
	public void setPasswordHint(String content){
		mPasswordLayout.setHint(content);
	}
	
	public void setForgetPswVisible(boolean isShow){
		bottomLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
	
	public void setForgetPswListener(View.OnClickListener onClickListener){
		mForgetPswText.setOnClickListener(onClickListener);
	}
	
	public void showCaptcha(String captchaKey) {
		// The first call shows the captcha with the given key. While the captcha is already shown,
		// later calls only refresh it and do not pass on the new key.
		if(!mCaptchaLayout.isShown()){
			mCaptchaLayout.show(captchaKey);
		}else{
			mCaptchaLayout.refresh();
		}
		
	}

	public void setButtonVisible(boolean leftVisible,boolean rightVisible){
		// Forwards both flags unchanged to the button row.
		mBtnLayout.setVisible(leftVisible,rightVisible);
	}

	public void setOnLoginListener(onLoginListener mOnLoginListener) {
		this.mOnLoginListener = mOnLoginListener;
	}
	
	/**
	 * 登录事件监听类
	 */
	public static class onLoginListener{
		public void onClick(String username, String password,
							String verificationcode, String captchakey) {};
	}
}
