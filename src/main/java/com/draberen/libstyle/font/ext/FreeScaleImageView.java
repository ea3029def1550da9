/*
 * Sizes an image view from two dimension resources resolved through the scaled Context, so its
 * size can follow the font scale. The constructor reads the resource ids from the view's
 * attributes. onAttachedToWindow then overwrites the layout params once they exist.
 */
package com.draberen.libstyle.font.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draberen.libstyle.R;
import com.draberen.libstyle.font.FontContextHelper;

/**
 * 图片控件的'按字号缩放'主要的使命在于调整图片与字体比例(使用时注意，只有一部分 ImageView 需要根据字号调整图片大小。如头像)
 */

public class FreeScaleImageView extends ImageView implements FreeScaleSizes {

    private final Context context;
    private final int heightResId;
    private final int widthResId;


    public FreeScaleImageView(Context context) {
        this(context, null);
    }

    public FreeScaleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used only for dimension lookups; the view itself is built with the caller's Context.
        this.context = FontContextHelper.resolveContext(context);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FreeScaleImageView);
        // When the attributes are absent, both ids fall back to the same avatar dimension.
        heightResId = ta.getResourceId(R.styleable.FreeScaleImageView_iv_scale_image_height, AVATAR_SIZE_DEFAULT);
        widthResId = ta.getResourceId(R.styleable.FreeScaleImageView_iv_scale_image_width, AVATAR_SIZE_FALLBACK);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped while the view has no layout params; ids of 0 or below are ignored.
        if (getLayoutParams() != null && heightResId > 0 && widthResId > 0) {
            getLayoutParams().height = (int) context.getResources().getDimension(heightResId);
            getLayoutParams().width = (int) context.getResources().getDimension(widthResId);
        }
    }

}
