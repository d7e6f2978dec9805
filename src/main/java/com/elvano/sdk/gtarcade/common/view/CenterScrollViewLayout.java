/*
 * Builds the login form as a scroll view wrapping one vertical panel that holds, in this order:
 * account field, account error row, password field, password error row, forgot-password row,
 * captcha, sign-up/login buttons and agreement row. Typing in either field hides both error rows
 * and both fields' error text. The login button first asks the captcha whether input is present.
 * Then, if a login listener is set, it validates account and password through Tools before passing
 * account, password, captcha text and captcha key to the listener. The other public methods let
 * the hosting screen style, show or hide these parts; the forgot-password row, captcha and
 * agreement row start hidden.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.login.view.AccountInputLayoutNew;

import java.util.Locale;

/**
 * 登录注册自定义ScrollView容器
 * 
 */
public class CenterScrollViewLayout extends ScrollView {
	
	/**
	 * Receives the four login values; null until setOnLoginListener is called, and while null the
	 * login button does nothing.
	 */
	private onLoginListener mOnLoginListener;
    public InputErrorHintLayout mAccountErrorView;
    public AccountInputLayoutNew mAccountLayout;
    public InputLayoutNew mPasswordLayout;
    public CaptchaLayoutNew mCaptchaLayout;
    public GtarcadeLoginBtuLayout mBtnLayout;
    public CheckBoxLayoutNew mProtocalLayout;
    public InputErrorHintLayout mPasswordErrorView;
    public LinearLayout parentLayout;
	public  LinearLayout boxLayout;
    private TextView mForgetPswText;
    public  RelativeLayout bottomLayout;

    public CenterScrollViewLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        addView(createLinearLayout(context));
    }

    private LinearLayout createLinearLayout(Context context) {
        mAccountLayout = new AccountInputLayoutNew(context);
        mAccountLayout.setMaxLenght(50);
        // The watcher uses both error views, which are created further down; it only runs on later
        // edits, when both exist. Editing clears the error state of both fields, so a stale error
        // disappears as soon as the user types.
        mAccountLayout.mEditText.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(mAccountErrorView.getVisibility() == View.VISIBLE){
					mAccountErrorView.setVisibility(View.GONE);
					mAccountLayout.mTextView.setVisibility(GONE);
				}
				if(mPasswordErrorView.getVisibility() == View.VISIBLE){
					mPasswordErrorView.setVisibility(View.GONE);
					mPasswordLayout.mTextView.setVisibility(GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
        });
        mAccountErrorView = new InputErrorHintLayout(context);
        mPasswordLayout = new InputLayoutNew(context, 10);
		mPasswordLayout.setPassword(true);
		// Same clearing as the account watcher, so an edit in either field resets the errors on
		// both.
		mPasswordLayout.mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(mAccountErrorView.getVisibility() == View.VISIBLE){
					mAccountErrorView.setVisibility(View.GONE);
					mAccountLayout.mTextView.setVisibility(GONE);
				}
				if(mPasswordErrorView.getVisibility() == View.VISIBLE){
					mPasswordErrorView.setVisibility(View.GONE);
					mPasswordLayout.mTextView.setVisibility(GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mPasswordErrorView = new InputErrorHintLayout(context);
		bottomLayout = createBottomLayout(context);
		mCaptchaLayout = new CaptchaLayoutNew(context);
		// The captcha field is limited to number input.
		mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
		mBtnLayout = new GtarcadeLoginBtuLayout(context);
		mBtnLayout.setLeftText(Tools.getString(context, "gta_sign_up"));
		mBtnLayout.setRightText(Tools.getString(context, "gta_login"));
		mBtnLayout.setLoginButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captcha check runs before the listener check, so an empty visible captcha
				// shows its toast even when no login listener is set.
				if (isCorrect() && mOnLoginListener != null) {
                    // Account and password are validated only after the captcha passes and a
                    // listener exists; the listener gets the captcha key as it stands at click
                    // time.
                    if (inputLegitimate()) {
                        mOnLoginListener.onClick(mAccountLayout.getText(),
                                mPasswordLayout.getText(),
                                mCaptchaLayout.getText(),
                                mCaptchaLayout.getCaptchaKey());
                    }
				}
			}
		});
		boxLayout = createBoxs(context);
	
		parentLayout = createParentLayout(context);
		// The order of these addView calls fixes the top-to-bottom order of the form in the
		// vertical panel.
		parentLayout.addView(mAccountLayout);
		parentLayout.addView(mAccountErrorView);
		parentLayout.addView(mPasswordLayout);
    	parentLayout.addView(mPasswordErrorView);
    	parentLayout.addView(bottomLayout);
		parentLayout.addView(mCaptchaLayout);
		parentLayout.addView(mBtnLayout);
		parentLayout.addView(boxLayout);

        return parentLayout;
    }
    
    private RelativeLayout createBottomLayout(Context context) {
    	RelativeLayout parentLayout = new RelativeLayout(context);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	// The 30 dp right padding adds to the link's own 12 dp side padding in the non-Arabic
    	// layout.
    	parentLayout.setPadding(0, 0,LayoutUtils.dpToPx(context, 30), 0);
		parentLayout.setLayoutParams(params);

		mForgetPswText = createForgetPswLayout(context);
		mForgetPswText.setText(Tools.getString(context, "gta_forgot_password"));
        parentLayout.addView(mForgetPswText);
        parentLayout.setVisibility(GONE);
        return parentLayout;
    }
    
    private TextView createForgetPswLayout(Context context) {
    	 CustomTextView textView = new CustomTextView(context);
         textView.setTextColor(0xfff79b00);
         textView.setTextSize(12);
         textView.getPaint().setFakeBoldText(true);
         textView.setSingleLine(true);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        // For Arabic the forgot-password link aligns left with padding on its left; otherwise it
        // aligns right with padding on its right.
        if ("ar".equals(Locale.getDefault().getLanguage())){
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textView.setPadding(0, LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0);
        }
        textView.setLayoutParams(params);
        textView.setId(8194);

        return textView;
    }
    
    private LinearLayout createParentLayout(Context context) {
    	LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context,0xf2eeeeee));
 
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(0xfff5f5f5);
        // Height is fixed at 222 dp whichever rows are visible; the enclosing scroll view scrolls
        // when it is shorter than that.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 222));

        linearLayout.setLayoutParams(params);

        return linearLayout;
    }
    
    private LinearLayout createBoxs(Context context) {
    	LinearLayout parent = new LinearLayout(context);
    	
    	mProtocalLayout = new CheckBoxLayoutNew(context);
		mProtocalLayout.setClauseText(true, Tools.getString(context, "gta_agree_to_use"), 12, 0xfff5a623);
		mProtocalLayout.setOnBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("CheckBox.onCheckedChanged:" + isChecked);
                // Both flags passed to the button layout follow the checkbox, so checking enables
                // it and unchecking disables it.
                mBtnLayout.setClickable(isChecked,isChecked);
            }
        });
		parent.addView(mProtocalLayout);
		// The agreement row starts hidden until setProtocalVisible(true) is called.
		parent.setVisibility(GONE);
		
    	return parent;
    }
    
    /**
     * Stops at the first failing check, so the password is not examined when the account check
     * fails.
     */
    private boolean inputLegitimate() {
        if (!Tools.isAccountLegitimate(mAccountLayout)) {
            return false;
        }

        if (!Tools.isPswLegitimateEx(mPasswordLayout)) {
            return false;
        }

        return true;
    }

    //--------------------UIFramework start-------------------------------------------------------------//
    public void setParentLayoutPadding(int left, int top, int right, int bottom) {
        parentLayout.setPadding(left, top, right, bottom);
    }
    
    
    // -------------------account set start-------------------//
    public void setUsername(String account) {
        mAccountLayout.setEditText(account);
    }

    public void setAccountErrorLeftView(Context context, boolean enable, int lineColor) {
    	mAccountLayout.setErrorView(context, enable, lineColor);
    }
    public void setAccountHint(String value) {
    	mAccountLayout.setHint(value);
    }

    public void setAccountErrorLeft(String value) {
        mAccountErrorView.setLeftTextView(value);
    }

    public void setAccountErrorRight(String value) {
        mAccountErrorView.setRightTextView(value);
    }
    public void setAccountErrorRightClickListener(OnClickListener listener) {
        mAccountErrorView.setRightClickListener(listener);
    }

    public void setAccountErrorBackgroundStyle(Context context, boolean enable, int lineColor) {
        mAccountErrorView.setLayoutBackgroundStyle(context, enable, lineColor);
    }
    // -------------------account set end-------------------//

    // -------------------password set start-------------------//
    public void setPasswordErrorLeftView(Context context, boolean enable, int lineColor) {
    	mPasswordLayout.setErrorView(context, enable, lineColor);
    }
    
    public void setPasswordHint(String value) {
    	mPasswordLayout.setHint(value);
    }

    public void setPasswordErrorLeft(String value) {
        mPasswordErrorView.setLeftTextView(value);
    }

    public void setPasswordErrorRight(String value) {
        mPasswordErrorView.setRightTextView(value);
    }

    public void setPasswordErrorRightClickListener(OnClickListener listener) {
        mPasswordErrorView.setRightClickListener(listener);
    }

    public void setPasswordErrorBackgroundStyle(Context context, boolean enable, int lineColor) {
        mPasswordErrorView.setLayoutBackgroundStyle(context, enable, lineColor);
    }
    
    public void setForgetPswVisible(boolean visible) {
    	// Toggles the whole row holding the forgot-password link, not just the text.
    	bottomLayout.setVisibility(visible?VISIBLE:GONE);
    }
    
    public void setForgetPswListener(OnClickListener listener) {
    	mForgetPswText.setOnClickListener(listener);
    }

    /**
     * The first call, or any call while the captcha is hidden, shows it and loads an image by
     * device id. Later calls while it is visible refresh it with the stored key. The key argument
     * is only passed on to show.
     */
    public void showCaptcha(String key) {
        if (!mCaptchaLayout.isShown()) {
        	mCaptchaLayout.show(key);
        } else {
            mCaptchaLayout.refresh();
        }
    }
    
    /**
     * Delegates to the captcha, so this returns true whenever the captcha is hidden.
     */
    public Boolean isCorrect() {
    	return mCaptchaLayout.isCorrect();
    }
    
    public void setButtonVisible(boolean left, boolean right) {
    	mBtnLayout.setVisible(left, right);
    }
    
    public void setOnRegisterListener(OnClickListener listener) {
		mBtnLayout.setRegisterButtonListener(listener);
	}
	
	public void setOnLoginListener(onLoginListener listener) {
        this.mOnLoginListener = listener;
    }
	public boolean isChecked(){
		return mProtocalLayout.isChecked();
	}
	public void setOnProtocalListener(OnClickListener listener) {
		mProtocalLayout.setOnClauseClickListener(listener);
	}
	
	public void setProtocalVisible(boolean isVisible) {
		// Only the visibility of the row changes; the checkbox state and its effect on the login
		// button stay as they were.
		boxLayout.setVisibility(isVisible?VISIBLE:GONE);
		
	}
	public void setImageVisibility(boolean visibility){
		mAccountLayout.setImageVisibility(visibility);
	}
	
    /**
     * A plain class with an empty onClick rather than an interface; callers subclass it and
     * override onClick to receive account, password, captcha text and captcha key.
     */
    public static class onLoginListener {
        public void onClick(String account, String password, String captcha, String captchaKey) {
        }
    }

}
