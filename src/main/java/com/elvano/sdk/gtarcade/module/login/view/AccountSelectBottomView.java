/*
 * Builds a white, 40 dp high horizontal bar for the account-selection screen. It holds an
 * add-account text on the left, a 1 dp gray divider, a delete-record text on the right, and a
 * complete text that starts hidden. Callers attach a click handler to each part and switch between
 * the normal layout and the delete layout with setLayoutVisibility. The fields are public, so
 * callers can also reach the child views directly.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.AccountselectBottomLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 底部布局 整个布局的背景色为白色，中间为竖线，所以传入时应注意parent布局的宽度。
 * 
 */
public class AccountSelectBottomView extends LinearLayout
{
    /**
     * Public fields that reference the four children created in init.
     */
    public RelativeLayout mRightLayout;
    public RelativeLayout mLeftLayout;
    public View mViewLine;
    public TextView mCompleteTextView;

    public AccountSelectBottomView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        // One LayoutParams object is shared by both the left and right parts, giving each a size
        // of 130 by 38 dp.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 130),
            LayoutUtils.dpToPx(context, 38));
        mLeftLayout = createLeftTextView(context);
        mRightLayout = createRightTextView(context);
        mViewLine = new View(context);
        mViewLine.setBackgroundColor(0xFF9b9b9b);
        // The divider line is 1 dp wide and 24 dp high, so it is shorter than the 38 dp texts and
        // Gravity.CENTER centers it vertically.
        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 1),
            LayoutUtils.dpToPx(context, 24));
        mCompleteTextView = createCompleteTextView(context);
        // The order in which views are added sets the left-to-right order: add, divider, delete,
        // then complete. The complete view takes no space while it is GONE.
        addView(mLeftLayout, textParams);
        addView(mViewLine, paramsLine);
        addView(mRightLayout, textParams);
        addView(mCompleteTextView);
        // The bar sets its own params: full parent width and 40 dp high. A parent that adds it
        // with explicit params replaces these.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutUtils.dpToPx(context, 40));
        setLayoutParams(params);
        // Gravity.CENTER centers the visible children as a group, so after parts are hidden, the
        // remaining ones stay in the middle.
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);

    }

    /**
     * 左边文本，目前为账号选择布局中使用
     * 
     * @param context
     * @return
     */
    private RelativeLayout createLeftTextView(Context context)
    {
        AccountselectBottomLayout bottomLayout = new AccountselectBottomLayout(context);
        // The add-new-account label is drawn in orange.
        bottomLayout.setTextStyle(Tools.getString(context, "add_new_account"), 0xFFF5A623);
        return bottomLayout;
    }

    /**
     * 右边文本
     * 
     * @param context
     * @return
     */
    private RelativeLayout createRightTextView(Context context)
    {

        AccountselectBottomLayout bottomLayout = new AccountselectBottomLayout(context);
        // The delete-record label is drawn in gray.
        bottomLayout.setTextStyle(Tools.getString(context, "delete_record"), 0XFF9B9B9B);
        return bottomLayout;
    }

    /**
     * 完成文本。删除账号布局使用
     * 
     * @param context
     * @return
     */
    private TextView createCompleteTextView(Context context)
    {
        // At 270 dp wide, the complete text is about as wide as the two 130 dp parts plus the 1 dp
        // divider, so it can stand in for all three.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 270),
            LayoutUtils.dpToPx(context, 38));
        CustomTextView completeTextView = new CustomTextView(context);
        // The view starts as GONE, so only the add and delete controls appear until
        // setLayoutVisibility shows this one.
        completeTextView.setVisibility(View.GONE);
        completeTextView.setSingleLine(true);
        completeTextView.setGravity(Gravity.CENTER);
        completeTextView.setText(Tools.getString(context, "complete"));
        completeTextView.setTextColor(0xFFF5A623);
        completeTextView.setTextSize(14);
        completeTextView.setLayoutParams(params);
        return completeTextView;
    }

    /**
     * 设置左边文本监听
     * 
     * @param listener
     */
    public void setLeftClickListener(View.OnClickListener listener)
    {
        mLeftLayout.setOnClickListener(listener);
    }

    /**
     * 设置右边文本监听
     * 
     * @param listener
     */
    public void setRightClickListener(View.OnClickListener listener)
    {
        mRightLayout.setOnClickListener(listener);
    }

    /**
     * 设置完成文本监听
     * 
     * @param listener
     */
    public void setCompleteClickListener(View.OnClickListener listener)
    {
        mCompleteTextView.setOnClickListener(listener);
    }

    /**
     * 设置布局的显示隐藏
     * 
     * @param isAddVisibility
     * @param isDeleteVisibility
     * @param isCompleteVisibility
     */
    public void setLayoutVisibility(boolean isAddVisibility, boolean isDeleteVisibility, boolean isLineVisibility,
        boolean isCompleteVisibility)
    {
        mLeftLayout.setVisibility(isAddVisibility ? View.VISIBLE : View.GONE);
        mRightLayout.setVisibility(isDeleteVisibility ? View.VISIBLE : View.GONE);
        mViewLine.setVisibility(isLineVisibility ? View.VISIBLE : View.GONE);
        mCompleteTextView.setVisibility(isCompleteVisibility ? View.VISIBLE : View.GONE);
    }
}
