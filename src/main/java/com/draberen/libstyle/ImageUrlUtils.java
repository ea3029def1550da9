/*
 * Appends image processing parameters to an image URL: resize to a given width and convert to PNG.
 */
package com.draberen.libstyle;

import android.text.TextUtils;

public class ImageUrlUtils {

    /**
     * 生成按目标宽度缩放并转为png的图片URL
     */
    public static String getResizedImageUrl(String originUrl, int targetWidth) {
        // Null or empty input yields null.
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        return originUrl + "?x-oss-process=image/resize,w_" + targetWidth + "/format,png";
    }
}
