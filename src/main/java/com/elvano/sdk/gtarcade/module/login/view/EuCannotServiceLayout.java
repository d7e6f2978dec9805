/*
 * Builds a vertical notice screen with a message of up to six lines, into which the app's name is
 * inserted, and an orange exit button underneath. Only the view is built here; the exit action is
 * supplied by the caller through setExitListener.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.UnClickableBtn;

public class EuCannotServiceLayout extends LinearLayout
{
    private Button exitButton;

    public EuCannotServiceLayout(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        TextView hintContent = new CustomTextView(context);
        hintContent.setMaxLines(6);
        // The app name is passed to String.format; if the resource text has no format specifier,
        // the name is not inserted.
        String text = String.format(Tools.getString(context, "cannot_service"), Tools.getAppName(context));
        hintContent.setText(text);
        hintContent.setGravity(Gravity.START);
        hintContent.setTextColor(Color.BLACK);
        hintContent.setTextSize(14);
        hintContent.setFocusable(false);
        LinearLayout.LayoutParams paramsHintContent = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsHintContent.topMargin = LayoutUtils.dpToPx(context, 24);
        paramsHintContent.leftMargin = LayoutUtils.dpToPx(context, 30);
        paramsHintContent.rightMargin = LayoutUtils.dpToPx(context, 30);

        // The button background is a state selector made from round-corner drawables in two orange
        // tones and gray.
        exitButton =
            createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xFFF9A11B), new RoundCorner(
                context, 0xFFFFA72B), null, new RoundCorner(context, Color.GRAY)));
        // addView with these params replaces the params set in createButton. The button therefore
        // fills the width minus 30 dp on each side, instead of the 270 dp centered width set
        // there.
        LinearLayout.LayoutParams paramsExitButton =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        paramsExitButton.topMargin = LayoutUtils.dpToPx(context, 30);
        paramsExitButton.leftMargin = LayoutUtils.dpToPx(context, 30);
        paramsExitButton.rightMargin = LayoutUtils.dpToPx(context, 30);
        addView(hintContent, paramsHintContent);
        addView(exitButton, paramsExitButton);

        // The top padding is in dp (8 dp), but the button's top padding in createButton is a raw 4
        // pixels.
        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(0xFFF5F5F5);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);

    }

    private Button createButton(Context context, Drawable drawable)
    {
        // The button is built as an UnClickableBtn but handled through its CustomButton type.
        CustomButton view = new UnClickableBtn(context);
        view.setText(Tools.getString(context, "exit"));
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setPadding(0, 4, 0, 0);
        view.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // These values only apply while the button is detached, because init adds the button with
        // its own params.
        params.width = LayoutUtils.dpToPx(context, 270);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        return view;

    }

    public void setExitListener(View.OnClickListener listener)
    {
        // The exitButton field is assigned in init, which the constructor calls, so it exists by
        // the time this can be called.
        exitButton.setOnClickListener(listener);
    }

}
