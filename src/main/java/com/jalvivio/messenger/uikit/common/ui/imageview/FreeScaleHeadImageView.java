/*
 * Same attach-time resizing as the circle variant, but built on HeadImageView and driven by the
 * hiv_ attributes. The three-argument constructor stores the context from
 * FontContextHelper.resolveContext and reads the two dimension resource ids once.
 * onAttachedToWindow then resolves those ids through that context's resources and writes them into
 * the layout params. Because the params are changed before the first layout pass, the new size
 * takes effect then.
 */
package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jalvivio.messenger.uikit.R;
import com.draberen.libstyle.font.FontContextHelper;
import com.draberen.libstyle.font.ext.FreeScaleSizes;

public class FreeScaleHeadImageView extends HeadImageView implements FreeScaleSizes {

    private final Context fontContext;

    private final int scaleImageHeightRes;
    private final int scaleImageWidthRes;

    public FreeScaleHeadImageView(Context context) {
        this(context, null);
    }

    public FreeScaleHeadImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeScaleHeadImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontContext = FontContextHelper.resolveContext(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FreeScaleHeadImageView);
        // Missing attributes fall back to the interface constants, with AVATAR_SIZE_DEFAULT for
        // height and AVATAR_SIZE_FALLBACK for width.
        scaleImageHeightRes = a.getResourceId(R.styleable.FreeScaleHeadImageView_hiv_scale_image_height, AVATAR_SIZE_DEFAULT);
        scaleImageWidthRes = a.getResourceId(R.styleable.FreeScaleHeadImageView_hiv_scale_image_width, AVATAR_SIZE_FALLBACK);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when layout params are null or either id is not positive. The casts truncate
        // fractional pixel dimensions.
        if (getLayoutParams() != null && (scaleImageHeightRes) > 0 && (scaleImageWidthRes) > 0) {
            getLayoutParams().height = (int) fontContext.getResources().getDimension(scaleImageHeightRes);
            getLayoutParams().width = (int) fontContext.getResources().getDimension(scaleImageWidthRes);
        }
    }

}
