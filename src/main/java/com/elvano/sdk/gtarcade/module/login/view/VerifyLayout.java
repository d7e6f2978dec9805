/*
 * Builds the auto-login panel entirely in code, stacking the title, the account line and the
 * switch button vertically, with sizes turned from dp into pixels by LayoutUtils. The constructor
 * fixes all colors, sizes and margins; afterwards callers change only the two texts, whether the
 * account line shows, and the button's click listener. The button label is read from the host
 * app's string resource gta_switch_account, so that resource has to exist.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.UnClickableBtn;

/**
 * Auto-login screen: a title, the account being logged in and a switch-account button, centred
 * on a light gray background.
 */
public class VerifyLayout extends LinearLayout
{
    private TextView mTitleText;

    private TextView mAccountText;

    private UnClickableBtn mSwitchButton;

    public VerifyLayout(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        // Centre gravity centres each child across the width and the whole stack down the height.
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xfff5f5f5);

        mTitleText = createTextView(context, 16, 0xff1b1b1b);
        addView(mTitleText);

        mAccountText = createTextView(context, 14, 0xff9b9b9b);
        LinearLayout.LayoutParams accountParams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 8dp gap between the title and the account line.
        accountParams.topMargin = LayoutUtils.dpToPx(context, 8);
        addView(mAccountText, accountParams);

        mSwitchButton = new UnClickableBtn(context);
        mSwitchButton.setText(Tools.getString(context, "gta_switch_account"));
        mSwitchButton.setTextColor(Color.WHITE);
        mSwitchButton.setTextSize(14f);
        // The lighter orange shows while pressed or selected, the darker one otherwise; no
        // disabled drawable is given, so a disabled button keeps the normal look.
        mSwitchButton.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xfff9a11b),
            new RoundCorner(context, 0xffffa72b)));
        // At density 2 this is 540 by 80 pixels.
        LinearLayout.LayoutParams btnParams =
            new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        btnParams.topMargin = LayoutUtils.dpToPx(context, 24);
        addView(mSwitchButton, btnParams);
    }

    private TextView createTextView(Context context, int textSize, int color)
    {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * null detaches the listener.
     */
    public void setSwitchClickListener(View.OnClickListener listener)
    {
        mSwitchButton.setOnClickListener(listener);
    }

    public void setTitleText(String text)
    {
        mTitleText.setText(text);
    }

    public void setAccountVisibility(boolean visible)
    {
        // GONE frees the line's space, so the button moves up and the stack stays centred.
        mAccountText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAccountText(String text)
    {
        mAccountText.setText(text);
    }
}
