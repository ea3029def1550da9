/*
 * Binds a native bitmap blur routine, loading its library when the class first initializes.
 */
package com.yalantis.ucrop.util;

import android.graphics.Bitmap;

/**
 * 图片毛玻璃化工具类
 */
public class GaussianBlurUtils {
    static {
        System.loadLibrary("bitmap_gaussian_blur");
    }

    public static native void gaussianBlur(Bitmap sentBitmap, float alpha, float radius);
}
