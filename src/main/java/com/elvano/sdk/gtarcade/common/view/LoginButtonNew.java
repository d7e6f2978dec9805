/*
 * A button that can paint an icon, decoded once from an asset file, in a fixed box on its left
 * side, with the normal button text drawn over it. The two-argument constructor delegates to the
 * three-argument one. That constructor loads the bitmap and then applies white, centered 14sp
 * text. setBackgroundColor replaces the background with a selector built from two rounded-corner
 * drawables.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCornerDp;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 登录按钮控件
 */
public class LoginButtonNew extends CustomButton {

    /**
     * Stays null when picName is empty or when the asset cannot be opened or decoded, and onDraw
     * then skips the icon.
     */
    private Bitmap bitmap = null;
    private Context mContext;

    /**
     * 构造函数
     *
     * @param context
     * @param topMargin
     * @param picName   assets中的图标文件名
     */
    public LoginButtonNew(Context context, int topMargin, String picName) {
        super(context);
        mContext = context;

        if (!TextUtils.isEmpty(picName)) {
            try {
                // An IOException here is only printed, so construction still finishes with bitmap
                // left null.
                InputStream in = context.getAssets().open(picName);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        init(context, topMargin);
    }

    public LoginButtonNew(Context context, String picName) {
        this(context, 0, picName);
        mContext = context;
    }

    /**
     * 初始化
     *
     * @param context
     * @param topMargin
     */
    private void init(Context context, int topMargin) {
        setTextColor(Color.WHITE);
        setTextSize(14);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置背景颜色
     *
     * @param normalColor
     * @param selectColor
     */
    public void setBackgroundColor(int normalColor, int selectColor) {
        // Both drawables use a 3dp corner radius converted to pixels for this context. normalColor
        // goes into the selector first and selectColor second.
        setBackgroundDrawable(DrawableUtils.newSelector(new RoundCornerDp(getContext(), normalColor,
                        LayoutUtils.dpToPx(getContext(), 3)),
                new RoundCornerDp(getContext(), selectColor,
                        LayoutUtils.dpToPx(getContext(), 3))));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // The icon box runs from 16dp to 40dp across and from 8dp to 32dp down, a 24dp square.
            // Passing a null source rect scales the whole bitmap into that square.
            RectF rectF = new RectF(LayoutUtils.dpToPx(mContext, 16), LayoutUtils.dpToPx(mContext, 8),
                    LayoutUtils.dpToPx(mContext, 40), LayoutUtils.dpToPx(mContext, 32));
            canvas.drawBitmap(bitmap, null, rectF, null);
        }
        // super.onDraw runs after the icon, so the button text paints on top of it.
        super.onDraw(canvas);
    }
}
