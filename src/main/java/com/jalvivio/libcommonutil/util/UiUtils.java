package com.jalvivio.libcommonutil.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * View measures in ScreenUtil's terms, under the names the tablet code calls.
 */
public class UiUtils {

    public static int dpToPx(Context context, float dp) {
        return ScreenUtil.dpToPxWithContext(context, dp);
    }

    public static int[] getLocationOnScreen(View view) {
        return ScreenUtil.getViewLocation(view);
    }

    public static Bitmap getViewBitmap(View view) {
        return ScreenUtil.captureView(view);
    }
}
