/*
 * Paints avatar placeholders into bitmaps the caller supplies: a shared background image stretched
 * to the bitmap's width, with either a centred text label or a centre-cropped thumbnail drawn on
 * top. One instance per process is built from the application context, and it loads the background
 * and the pixel offsets once, at construction. The text paint is shared state, so every
 * getInstance call resets its size to 34dp and a setFontSize change lasts only until the next
 * getInstance. createSquareBitmap makes the blank square ARGB_8888 target that both draw methods
 * expect, since they use the width for both sides.
 */
package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;

import com.jalvivio.messenger.uikit.R;

/**
 *
 * 在 Bitmap 上绘制头像底图，并叠加文字或缩略图
 */
public class AvatarPlaceholderPainter {
    private static AvatarPlaceholderPainter instance = null;
    private int textOffsetY = 0;
    private int textOffsetX = 0;

    private Context context;
    private Bitmap background = null;
    public static boolean drawEnabled;

    private final Paint textPaint;

    private AvatarPlaceholderPainter(Context context) {
        this.context = context;
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(this.context, 34));

        loadDimensions();
    }

    public synchronized static AvatarPlaceholderPainter getInstance(Context context) {
        if (instance == null) {
            instance = new AvatarPlaceholderPainter(context.getApplicationContext());
        }
        // This runs on every call, not only the first, so any size set earlier through setFontSize
        // is dropped here.
        instance.setFontSize(34);
        return instance;
    }

    private void loadDimensions() {
        textOffsetY = dpToPx(context, 3.3);
        textOffsetX = dpToPx(context, 0.3);
        background = BitmapFactory.decodeResource(context.getResources(), R.drawable.roundphotobg);
    }

    public int dpToPx(Context context, double dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, 3.3dp gives
        // 6.6 + 0.5 = 7.1, which becomes 7px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public void setFontSize(float sizeDp) {
        textPaint.setTextSize(dpToPx(this.context, sizeDp));
    }

    public void drawCenteredText(String text, Bitmap result) {
        boolean isValid = needsOffset(text);
        int size = result.getWidth();

        // 文字坐标
        Rect textBounds = new Rect();
        // The text must be non-null, since its length is read here; the bounds measure the glyphs'
        // ink, not the font's full line height.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // This uses integer division: for size 100 and bounds of width 40, height 30 and left 2, x
        // = 30 - 2 = 28 and the baseline y = 65, which centres the ink box.
        float textOffsetX = (size - textBounds.width()) / 2 - textBounds.left;
        float textOffsetY = (size + textBounds.height()) / 2;
        if (isValid) {
            textOffsetX -= this.textOffsetX;
            textOffsetY -= this.textOffsetY;
        }

        // 底图坐标
        Rect srcRect = new Rect(0, 0, background.getWidth(), background.getHeight());
        Rect dstRect = new Rect(0, 0, size, size);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, srcRect, dstRect, textPaint);
        canvas.drawText(text, textOffsetX, textOffsetY, textPaint);
    }

    /** Latin letters and digits sit low in their bounds, so they get the small upward shift (a guess). */
    private static boolean needsOffset(String text) {
        return text != null && !text.isEmpty() && text.charAt(0) < 0x80 && Character.isLetterOrDigit(text.charAt(0));
    }

    public void drawThumbnailOnto(Bitmap drawable, Bitmap result) {
        Paint paint = textPaint;
        int size = result.getWidth();

        // 底图坐标
        Rect rect = new Rect(0, 0, size, size);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, rect, rect, paint);

        //缩略图
        Bitmap b = drawable.copy(Bitmap.Config.ARGB_8888, true);
        b = ThumbnailUtils.extractThumbnail(b, size, size);
        canvas.drawBitmap(b, rect, rect, paint);
    }

    public Bitmap createSquareBitmap(int width) {
        return Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
    }

}
