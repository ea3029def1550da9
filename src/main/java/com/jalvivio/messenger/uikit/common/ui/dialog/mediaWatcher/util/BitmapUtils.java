/*
 * Converts image content to bitmaps: drawableToBitmap renders a GIF drawable into a new ARGB_8888
 * bitmap of its intrinsic size, and viewToBitmap copies a view's drawing cache into a downscaled
 * bitmap. Both return null instead of a bitmap when there is nothing to capture or the copy fails.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * 位图操作工具类
 *
 */
public class BitmapUtils {
    /**
     * 将 {@link GifDrawable} 转换为 {@link Bitmap}
     */
    @Nullable
    public static Bitmap drawableToBitmap(@NonNull GifDrawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // A zero dimension yields null here, before Bitmap.createBitmap is reached.
        if (width == 0 || height == 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 抓取 {@link View} 内容至 {@link Bitmap}
     */
    @Nullable
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = null;
        boolean drawingCacheEnabled = true;
        // The drawing cache must be enabled before getDrawingCache builds it; it is turned off
        // again at the end on every path that gets past the null check.
        view.setDrawingCacheEnabled(drawingCacheEnabled);
        Bitmap drawingCache;
        drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            int width = drawingCache.getWidth();
            int height = drawingCache.getHeight();
            // 每次尝试将尺寸减半，最多尝试两次
            for (int i = 0; i < 2; i++) {
                try {
                    // Halving happens before the first try, so even a success is at most half
                    // size: a 1080x1920 cache gives 540x960, or 270x480 on the retry.
                    width = width / 2;
                    height = height / 2;
                    bitmap = Bitmap.createScaledBitmap(drawingCache, width, height, false);
                    if (bitmap != null) {
                        break;
                    }
                } catch (OutOfMemoryError e) {
                    // Failures are only logged; when both tries fail, bitmap stays null and null
                    // is returned.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
