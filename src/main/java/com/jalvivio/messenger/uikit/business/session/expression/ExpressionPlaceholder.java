package com.jalvivio.messenger.uikit.business.session.expression;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;

/**
 * What a sticker bubble shows until its image arrives: the placeholder background, the sticker
 * icon in the middle and, while the sticker downloads, a bar filling with the progress.
 */
public class ExpressionPlaceholder extends Drawable implements EmojiLoadKey.ProcessCallback {

    private final ImageView imageView;
    private final Drawable background;
    private final Drawable icon;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ExpressionPlaceholder(ImageView imageView, Drawable background, int iconRes) {
        this.imageView = imageView;
        this.background = background;
        this.icon = imageView.getResources().getDrawable(iconRes);
        progressPaint.setColor(0x803D70D9);
    }

    /** True while the sticker manager is still adding this emoji. */
    public boolean isLoading(EmojiInfo emoji) {
        return CustomExpressionManager.getInstance().containsEmoji(emoji);
    }

    @Override
    public void onProgress(float progress) {
        this.progress = progress;
        // Posting through the view runs invalidateSelf on the view's UI thread, whatever thread
        // reported the progress.
        imageView.post(this::invalidateSelf);
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        // For bounds 0,0 to 300x200: size is 200/3 = 66, left is 150-33 = 117 and top is 100-33 =
        // 67.
        int size = Math.min(bounds.width(), bounds.height()) / 3;
        int left = bounds.centerX() - size / 2;
        int top = bounds.centerY() - size / 2;
        icon.setBounds(left, top, left + size, top + size);
        icon.draw(canvas);
        // The bar shows only strictly between 0 and 1, so nothing is drawn before the first report
        // or at completion. It is a twentieth of the height tall (10 px for 200) and the progress
        // fraction of the width wide.
        if (progress > 0 && progress < 1) {
            canvas.drawRect(bounds.left, bounds.bottom - bounds.height() / 20f,
                    bounds.left + bounds.width() * progress, bounds.bottom, progressPaint);
        }
    }

    /**
     * Alpha and the colour filter reach only the progress paint; the background and icon draw
     * unchanged.
     */
    @Override
    public void setAlpha(int alpha) {
        progressPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
