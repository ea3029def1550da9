/*
 * Draws reward progress as a ring arc starting at the top and sweeping progress/maxProgress of 360
 * degrees, shaded by a sweep gradient whose middle stop sits at that same fraction. setProgress
 * clamps to the maximum and tells the listener. At the maximum it always calls onProgress and
 * onFinish; below it, it calls onProgress only when byAction is true, which addProgress passes.
 * progressAlpha and progressScale are animated by name to fade and shrink the arc; reset restores
 * both and zeroes progress.
 */
package com.jalvivio.messenger.uikit.business.point.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;

public class RewardProgressBar extends View {

    private float progress;
    private float maxProgress;
    private ProgressListener listener;

    /**
     * Paint alpha from 0 to 255, applied to the arc only.
     */
    private int alpha;
    private float scale;

    /**
     * Pixel defaults; onSizeChanged replaces them with values derived from dp.
     */
    private int width = 90;
    private int height = 90;
    private float radius = 42;
    private int strokeWidth = 9;

    private Paint paint;
    private SweepGradient gradient;

    public RewardProgressBar(Context context) {
        super(context);
        alpha = 255;
        scale = 1f;
        initPaint();
    }

    public RewardProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        alpha = 255;
        scale = 1f;
        initPaint();
    }

    public RewardProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alpha = 255;
        scale = 1f;
        initPaint();
    }

    private void initPaint() {
        setBackgroundResource(R.drawable.reward_progress_bg);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void updateGradient() {
        // The fraction places the middle color stop, e.g. 15 of 30 puts it halfway round;
        // setProgress's early return keeps maxProgress positive here.
        float multiplier = progress / maxProgress;
        float[] stops = new float[] {0f, multiplier, 1f};
        int[] bgColors = new int[] {Color.parseColor("#98ffd83a"), Color.parseColor("#ffffd83a"), Color.parseColor("#98ffd83a")};
        Matrix matrix = new Matrix();
        // A sweep gradient starts at the positive x axis, so rotating by -90 lines it up with the
        // arc that starts at -90 degrees.
        matrix.setRotate(-90, 0, 0);
        gradient = new SweepGradient(0, 0, bgColors, stops);
        gradient.setLocalMatrix(matrix);
    }

    public void setOnProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setMaxProgress(float max) {
        maxProgress = max;
    }

    public void setProgress(float progress, boolean byAction) {
        // Without a positive maximum the value is dropped and nothing is redrawn, which also
        // avoids dividing by zero in updateGradient.
        if (maxProgress <= 0) {
            FlashimLog.logWarning(RewardProgressBar.class.getSimpleName(), "forget to set maxProgerss ?  maxProgress=" + maxProgress);
            return;
        }

        // Each call at or above the maximum reports finish again, so callers rely on addProgress's
        // guard to avoid repeats.
        if (progress >= maxProgress) {
            progress = maxProgress;
            if (listener != null) {
                listener.onProgress(progress);
                listener.onFinish();
            }
        } else {
            if (listener != null && byAction) {
                listener.onProgress(progress);
            }
        }
        this.progress = progress;
        updateGradient();
        invalidate();
    }

    public void addProgress(float progress) {
        // Once full, further ticks are ignored, so onFinish is not fired on every tick.
        if (this.progress >= maxProgress) {
            return;
        }
        setProgress(this.progress + progress, true);
    }

    @Keep
    public void setProgressAlpha(int alpha) {
        this.alpha = alpha;
        invalidate();
    }

    @Keep
    public void setProgressScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /**
     * Neither progress nor listener is touched beyond zeroing the field: no callback fires.
     */
    public void reset() {
        progress = 0;
        scale = 1.0f;
        alpha = 255;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The actual size w and h is ignored; drawing always uses a 30 dp box.
        width = ScreenUtil.dpToPx(30);
        height = ScreenUtil.dpToPx(30);
        strokeWidth = (int)ScreenUtil.dpToPx(3);
        radius = (int)ScreenUtil.dpToPx(14);
        // Rounding up to even sizes makes width/2 and height/2 exact, so the centre falls on a
        // whole pixel.
        if (width % 2 != 0) {
            width += 1;
        }
        if (height % 2 != 0) {
            height += 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.translate(width/2, height/2);
        // Scaling after the translate shrinks the ring about its centre rather than the corner.
        canvas.scale(scale, scale);

        paint.setShader(gradient);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(alpha);
        // Insetting by half the stroke keeps the stroke within radius, e.g. 14 dp radius with a 3
        // dp stroke gives a 12.5 dp path.
        float r = radius - strokeWidth / 2f;
        float angle = progress * 360 / maxProgress;
        // This drawArc overload with float bounds needs API 21; below that nothing is drawn.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawArc(-r, -r, r, r, -90f, angle, false, paint);
        }
        canvas.restore();
    }

    public interface ProgressListener {
        void onProgress(float progress);
        void onFinish();
    }
}
