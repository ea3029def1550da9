/*
 * Appends thumbnail query parameters to an image URL; an empty URL gives null.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.text.TextUtils;

public class ThumbnailUrlBuilder {

    /**
     *
     * @param originUrl 原始的图片链接
     */
    public static String buildThumbnailUrl(String originUrl, int width, int height, int thumbWidth, int thumbHeight) {
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        // Example: width 801, height 600, thumbnail 200 by 150 gives
        // ?imageView&thumbnail=200y150&center=400_300&enlarge=1, with halves rounded down.
        return originUrl + "?imageView&thumbnail=" + thumbWidth + "y" + thumbHeight
                + "&center=" + (width / 2) + "_" + (height / 2) + "&enlarge=1";
    }
}
