/*
 * Builds one row of the saved-account list as a RelativeLayout: a fixed icon on the left, a delete
 * icon on the right, and a single-line username between them. The text view is placed with LEFT_OF
 * against the delete icon's id, so that id must be set on the delete image. The delete listener is
 * both attached to the icon and kept in a field, so an adapter can read it back through
 * getOnDeleteClickListener and rebind it when the row is reused.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 账号信息条目
 * 
 */
public class AccountItemLayoutNew extends RelativeLayout
{
    private ImageView mDeleteImage;

    private TextView mTextView;

    private ImageView mIconImage;

    private View.OnClickListener mDeleteClickListener;

    /**
     * The view id given to the delete image, which the text's LEFT_OF rule refers to.
     */
    private final int ID_IMAGE = 1;

    /**
     * Instantiates a new account item layout.
     * 
     * @param context
     *            the context
     */
    public AccountItemLayoutNew(Context context, float textSize)
    {
        super(context);
        // The child views are built first, then added in the order icon, delete, text, so the text
        // view is drawn last, on top of the others.
        mDeleteImage = createDeleteImage(context);
        mIconImage = createIconImage(context);
        mTextView = createTextView(context, textSize);
        addView(mIconImage);
        addView(mDeleteImage);
        addView(mTextView);
        // A 40 dp minimum height matches the 40 dp height of the icon, the delete image and the
        // text.
        setMinimumHeight(LayoutUtils.dpToPx(context, 40));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context, float textSize)
    {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(0xFF464646);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(textSize);
        // The 52 dp left padding equals the icon's 12 dp left margin plus its 40 dp width, so the
        // text begins past the icon; the 30 dp right padding matches the width of the delete
        // image.
        textView.setPadding(LayoutUtils.dpToPx(context, 52), 0, LayoutUtils.dpToPx(context, 30), 0);
        // A fixed 270 dp width anchored to the left of the delete image, rather than a width that
        // fills the space.
        LayoutParams textParams = new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        textParams.addRule(RelativeLayout.LEFT_OF, ID_IMAGE);
        textView.setLayoutParams(textParams);
        return textView;
    }

    private ImageView createIconImage(Context context)
    {
        LayoutParams iconParams =
            new LayoutParams(LayoutUtils.dpToPx(context, 40), LayoutUtils.dpToPx(context, 40));
        iconParams.leftMargin = LayoutUtils.dpToPx(context, 12);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ImageView iconImage = new ImageView(context);
        iconImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gtarcade_new"));
        // The padding is uneven (2 dp left, 14 dp right, 8 dp top and bottom), which shrinks the
        // drawable within its 40 by 40 dp box and shifts it to the left.
        iconImage.setPadding(LayoutUtils.dpToPx(context, 2), LayoutUtils.dpToPx(context, 8),
            LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 8));
        iconImage.setLayoutParams(iconParams);
        return iconImage;
    }

    private ImageView createDeleteImage(Context context)
    {
        LayoutParams deleteParams =
            new LayoutParams(LayoutUtils.dpToPx(context, 30), LayoutUtils.dpToPx(context, 40));
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView deleteImage = new ImageView(context);
        // This id must match the LEFT_OF rule in createTextView; if it differs, the rule no longer
        // refers to this image.
        deleteImage.setId(ID_IMAGE);
        deleteImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        // The padding leaves the clear icon a 10 by 10 dp area inside the 30 by 40 dp touch
        // target, so the whole target still accepts taps.
        deleteImage.setPadding(LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx(context, 15),
            LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 15));
        deleteImage.setLayoutParams(deleteParams);
        return deleteImage;
    }

    /**
     * 设置文本
     * 
     * @param text
     *            the text
     */
    public void setText(String text)
    {
        mTextView.setText(text);
    }

    /**
     * 设置图片
     * 
     * @param drawable
     *            the drawable
     */
    public void setImageDrawable(Drawable drawable)
    {
        mIconImage.setImageDrawable(drawable);
    }

    /**
     * 设置动态资源
     * 
     * @param drawable
     *            the new delete image
     */
    public void setDeleteImage(Drawable drawable)
    {
        mDeleteImage.setImageDrawable(drawable);
    }

    /**
     * 设置删除图标是否可见
     * 
     * @param isVisible
     *            the new delete visible
     */
    public void setDeleteVisible(boolean isVisible)
    {
        mDeleteImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置删除监听
     * 
     * @param listener
     *            the new on delete click listener
     */
    public void onDeleteClickListener(View.OnClickListener listener)
    {
        // The same listener is stored in a field and set on the image, so getOnDeleteClickListener
        // returns exactly the instance that receives the taps.
        mDeleteClickListener = listener;
        mDeleteImage.setOnClickListener(listener);
    }

    /**
     * 获得删除监听
     * 
     * @return the on delete click listener
     */
    public View.OnClickListener getOnDeleteClickListener()
    {
        return mDeleteClickListener;
    }
}
