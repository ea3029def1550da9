/*
 * Keeps up to 256 recorded wave points and draws them as vertical bars, or, once a clip is set,
 * draws that whole clip spread across the width with a play cursor. Recording runs through
 * startWave or drawWave, then addWaveData appends points, works out the width the bars need within
 * the min and max range, and reports a changed width to the listener. The view does not resize
 * itself, and onDraw fills the bars in from the right edge. After stop clears the running flag,
 * addWaveData drops its input.
 */
package com.jalvivio.messenger.uikit.speech.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording wave: one bar per wave point, newest on the right. While it runs, the view grows
 * with the points until it reaches its maximum width and tells the listener each new width.
 */
public class WaveView extends View {
    public enum WaveType {
        START_WAVE
    }

    /** Each listener overrides the calls it needs (the bubble item and the record-speech view differ). */
    public interface WaveAnimationListener {
        default void onWaveWidthChanged(int width) {
        }

        default void onWidthChanged(int width) {
        }

        default void onAnimationUpdate(int currentHeight) {
        }

        default void onAnimationStateChanged(int currentHeight, boolean isStart) {
        }

        default void onWaveStateChanged(int state, boolean isRunning) {
        }

        default void onExpandRequested(int textLength) {
        }
    }

    /**
     * Once this many points are held, the oldest is shifted out, so no more than 256 bars are ever
     * kept for the live wave.
     */
    private static final int MAX_POINTS = 256;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final byte[] data = new byte[MAX_POINTS];
    private int count;
    private int paddingLeft;
    private int paddingRight;
    private int minWidth;
    private int maxWidth;
    private boolean running;
    private boolean showMiddle;
    private WaveType waveType = WaveType.START_WAVE;
    private WaveAnimationListener listener;
    /** A recorded clip's whole wave, drawn at once across the width, with a play cursor. */
    private byte[] clip;
    private int maxDuration;
    private int curPosition;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // Bars are 2dp wide, and the step between bars is twice that: at density 2 a bar is 4px
        // and the step is 8px.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setWaveType(WaveType type) {
        waveType = type;
    }

    public void setAnimationListener(WaveAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Here maxWidth only grows, to at least three times the given width, while setWidthRange can
     * set it lower; clearing count empties the live wave.
     */
    public void resetSize(int width, int height) {
        minWidth = width;
        maxWidth = Math.max(maxWidth, width * 3);
        count = 0;
        invalidate();
    }

    public void setWavePadding(int left, int right) {
        paddingLeft = left;
        paddingRight = right;
    }

    /**
     * Earlier points are cleared before running, and the listener gets the current height with
     * isStart true.
     */
    public void startWave() {
        count = 0;
        setRunning(true);
        if (listener != null) {
            listener.onAnimationStateChanged(getHeight(), true);
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
        invalidate();
    }

    public void setWidthRange(int min, int max) {
        minWidth = min;
        maxWidth = max;
    }

    /** Draws a flat middle line where no bar stands yet. */
    public void setShowMiddle(boolean showMiddle) {
        this.showMiddle = showMiddle;
    }

    public void stop() {
        setRunning(false);
        if (listener != null) {
            listener.onWaveStateChanged(0, false);
        }
    }

    /**
     * Starts the wave on first use, so a caller can feed points without calling startWave first.
     */
    public void drawWave(byte[] points, int totalPoint) {
        if (!running) {
            startWave();
        }
        addWaveData(points, totalPoint);
    }

    /**
     * Every element of points is appended in order, whatever totalPoint says; while stopped the
     * data is dropped.
     */
    public void addWaveData(byte[] points, int totalPoint) {
        if (!running) {
            return;
        }
        for (byte p : points) {
            if (count == MAX_POINTS) {
                // With the buffer full, the rest shift left one slot to drop the oldest point.
                System.arraycopy(data, 1, data, 0, MAX_POINTS - 1);
                count--;
            }
            data[count++] = p;
        }
        float step = paint.getStrokeWidth() * 2;
        // With an 8px step, paddings of 10 and 10 and 30 points, wanted is 260px; a maxWidth of
        // 200 caps it at 200, a maxWidth of 0 leaves it uncapped, and minWidth raises anything
        // smaller.
        int wanted = (int) (paddingLeft + paddingRight + count * step);
        int width = Math.max(minWidth, maxWidth > 0 ? Math.min(maxWidth, wanted) : wanted);
        // The listener hears only when the width differs from the view's current width, and both
        // width calls get the same value.
        if (listener != null && width != getWidth()) {
            listener.onWaveWidthChanged(width);
            listener.onWidthChanged(width);
        }
        invalidate();
    }

    public void setWaveData(byte[] points) {
        clip = points;
        curPosition = 0;
        invalidate();
    }

    /** How many wave points the clip has: the unit of the play cursor. */
    public void setMaxDuration(int points) {
        maxDuration = points;
    }

    public int getmDuration() {
        return maxDuration;
    }

    public void setCurPosition(int point) {
        curPosition = point;
        invalidate();
    }

    private void drawClip(Canvas canvas, float mid) {
        float left = paddingLeft;
        float width = getWidth() - paddingLeft - paddingRight;
        int n = clip.length;
        if (showMiddle) {
            canvas.drawLine(left, mid, left + width, mid, paint);
        }
        for (int i = 0; i < n; i++) {
            float x = left + width * i / n;
            // Half-height is the value's size over 127 times half the view height, at least 1px,
            // so silence still shows a short mark.
            float h = Math.max(1f, Math.abs(clip[i]) / 127f * mid);
            canvas.drawLine(x, mid - h, x, mid + h, paint);
        }
        if (maxDuration > 0) {
            // The cursor sits at curPosition's share of maxDuration, clamped at the end: width
            // 200, maxDuration 100 and curPosition 50 put it at left plus 100.
            float cursor = left + width * Math.min(curPosition, maxDuration) / maxDuration;
            canvas.drawLine(cursor, 0, cursor, getHeight(), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = paint.getStrokeWidth() * 2;
        float mid = getHeight() / 2f;
        if (clip != null) {
            drawClip(canvas, mid);
            return;
        }
        // In the live wave the newest point sits at the right inner edge and earlier ones step
        // left; bars past the left padding are not drawn.
        float x = getWidth() - paddingRight;
        if (showMiddle) {
            canvas.drawLine(paddingLeft, mid, x, mid, paint);
        }
        for (int i = count - 1; i >= 0 && x >= paddingLeft; i--, x -= step) {
            float h = Math.max(1f, Math.abs(data[i]) / 127f * mid);
            canvas.drawLine(x, mid - h, x, mid + h, paint);
        }
    }
}
