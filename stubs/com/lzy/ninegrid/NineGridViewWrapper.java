// Stand-in for the nine-grid image library's cell view: an image that can mark a video with a play sign.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * Unlike the library's cell, which darkens when pressed and can show a "+N" count of hidden
 * images, this stub only draws a play triangle for videos.
 */
public class NineGridViewWrapper extends ImageView {
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path playPath = new Path();
    private boolean video;

    public NineGridViewWrapper(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        playPaint.setColor(Color.WHITE);
    }

    void setVideo(boolean video) {
        this.video = video;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!video) {
            return;
        }
        float size = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        playPath.reset();
        playPath.moveTo(cx - size / 2, cy - size / 2);
        playPath.lineTo(cx + size / 2, cy);
        playPath.lineTo(cx - size / 2, cy + size / 2);
        playPath.close();
        canvas.drawPath(playPath, playPaint);
    }
}
