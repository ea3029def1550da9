/*
 * Scales an image view's drawable uniformly so its width matches a target rectangle, using a
 * scale-only image matrix.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * {@link ImageView} 图片操作工具
 *
 */
public class ImageViewUtils {

    /**
     * 缩放 {@link ImageView} 到指定 {@link Rect}
     */
    public static void scaleImageToRect(ImageView imageView, Rect rect, Drawable drawable) {
        if (drawable == null || rect == null || imageView == null) {
            return;
        }

        float srcWidth = drawable.getIntrinsicWidth();
        float dstWidth = rect.width();

        // Zero widths return early, which also keeps the division below from producing infinity or
        // NaN.
        if (srcWidth == 0 || dstWidth == 0) {
            return;
        }

        // Example: a 400-wide drawable and a 200-wide rect give 0.5, applied to both axes; the
        // rect's position and height are not used.
        float ratio = dstWidth / srcWidth;

        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);
        imageView.setImageMatrix(matrix);
    }
}
