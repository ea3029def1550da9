/*
 * Draws a scrolling voice waveform as symmetric vertical bars around a center line, newest sample
 * at the right edge, inside a rounded clip between the side paddings. reset sizes a byte ring
 * buffer and starts an endless animator whose every tick calls invalidate; waveChanged writes
 * samples into that ring and raises the target point count. onDraw reads the ring through
 * calculateElapsedTime, which reveals one point per 20 ms and speeds up when a backlog builds.
 * reset must run first, because waveChanged and onDraw do nothing while the ring is null.
 */
package com.netease.nim.uikit.common.ui.words;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.R;

public class SmallWaveView extends View {

    private static final String LOG_TAG = "WaveView";

    private static final int POINT_INTERVAL_MS = 20;

    private int mWavePaddingLeft;
    private int mWavePaddingRight;
    /**
     * Horizontal space for one sample and the stroke width of the center line; consecutive samples
     * are this far apart.
     */
    private float mWaveFormFramWidth;

    private float mWaveFormDrawStartPosition;
    private Paint mWaveFormDrawNormlPaint;
    private Paint mCenterLinePaint;

    /**
     * A quarter of the frame width here; it is the bar stroke width and the step between the main
     * bar and each interpolated bar.
     */
    private float mWaveDiffWidth;

    /**
     * Ring buffer of samples: sample number n lives at slot n % length.
     */
    private byte[] mWaveData;

    //The number of waveform data
    private int waveform_length;

    private int addPointCount = 3;//number of interpolated points drawn between two samples

    /**
     * Shared float buffer for canvas.drawLines, four floats per line; a sample takes 16 floats
     * (one main bar and three interpolated), and the buffer is flushed before it can overflow.
     */
    private float[] mLines = new float[addPointCount * 320];

    /**
     * Pixels of half-bar height per unit of unsigned sample value, set by reset from a view height
     * divided by the ring length.
     */
    private float mWaveHeightScale;

    private ValueAnimator mWaveUpdateAnimator;

    /**
     * mDrawPointNum is how many samples are revealed so far and mTotalPointNum how many have
     * arrived; onDraw only advances pacing while they differ.
     */
    private int mDrawPointNum;
    private int mTotalPointNum;
    /**
     * Virtual playback time in ms; mDrawPointNum is this divided by POINT_INTERVAL_MS.
     */
    private long mElapsedTime;
    private long mLastDrawTime;

    private int mRadius;

    private static final Boolean DEBUG = true;

    private Path mPath;

    public SmallWaveView(Context context) {
        super(context);
        init();
    }

    public SmallWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The first call after reset only stamps mLastDrawTime, because mLastDrawTime is 0; later
     * calls add the real time since the last frame.
     */
    private void calculateElapsedTime() {
        if (mLastDrawTime != 0) {
            long newElapsedTime = SystemClock.uptimeMillis() - mLastDrawTime;

            // in case the left point number is too few
            if (mTotalPointNum - mDrawPointNum < 3) {
                mElapsedTime += newElapsedTime;
            } else {
                // decrease the interval time to make the left points drawn quickly
                mElapsedTime += newElapsedTime + (mTotalPointNum - mDrawPointNum - 3)
                        * POINT_INTERVAL_MS / 14.0;
            }

            if (mElapsedTime > mTotalPointNum * POINT_INTERVAL_MS) {
                if (DEBUG) {
                    Log.i(LOG_TAG, "decrease draw time " + mElapsedTime + " total " + mTotalPointNum);
                }
                mElapsedTime = mTotalPointNum * POINT_INTERVAL_MS;
            }
        }

        mDrawPointNum = (int) (mElapsedTime / POINT_INTERVAL_MS);
        // When the backlog is at least the ring length, older unrevealed samples are already
        // overwritten, so the count jumps straight to the total.
        if (mTotalPointNum - mDrawPointNum >= mWaveData.length
                || mDrawPointNum > mTotalPointNum) {
            mDrawPointNum = mTotalPointNum;
            mElapsedTime = mDrawPointNum * POINT_INTERVAL_MS;
        }

        mLastDrawTime = SystemClock.uptimeMillis();
    }

    private void startWaveUpdate() {
        mWaveUpdateAnimator.start();
    }

    public void init() {
        Resources res = getResources();
        mWaveFormFramWidth = res.getDimensionPixelSize(R.dimen.bubble_wave_form_size);
        mWaveDiffWidth = mWaveFormFramWidth / (addPointCount + 1);
        mWavePaddingLeft = res.getDimensionPixelSize(R.dimen.left_wave_padding_left);
        mWavePaddingRight = res.getDimensionPixelSize(R.dimen.wave_padding_right);

        mWaveFormDrawNormlPaint = new Paint();
        mWaveFormDrawNormlPaint.setColor(getResources().getColor(R.color.bubble_wave_line_text_normal_color));
        mWaveFormDrawNormlPaint.setStrokeWidth(mWaveDiffWidth);

        mCenterLinePaint = new Paint();
        mCenterLinePaint.setColor(getResources().getColor(R.color.bubble_wave_line_text_normal_color));
        mCenterLinePaint.setStrokeWidth(mWaveFormFramWidth);

        mPath = new Path();
        mRadius = res.getDimensionPixelOffset(R.dimen.bubble_wave_text_popup_radius);


        // The animated values are never read; the animator only drives invalidate about once per
        // frame and repeats forever until stopWaveUpdate.
        mWaveUpdateAnimator = ValueAnimator.ofInt(0, 60);
        mWaveUpdateAnimator.setDuration(1000);
        mWaveUpdateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });

        mWaveUpdateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mWaveData == null) return;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Drawing starts at the right inner edge and moves left by one frame width per sample.
        mWaveFormDrawStartPosition = width - mWavePaddingRight;

        int top = height / 2;
        canvas.save();
        if (mDrawPointNum != mTotalPointNum) {
            calculateElapsedTime();
        }

        mPath.reset();
        mPath.addRoundRect(new RectF(mWavePaddingLeft, 0, width - mWavePaddingRight, height), mRadius, mRadius,
                Path.Direction.CCW);
        canvas.clipPath(mPath);

        canvas.drawLine(mWavePaddingLeft, top, mWaveFormDrawStartPosition, top, mCenterLinePaint);

        // Only the newest ring-length samples still exist in the ring, so older indices are
        // skipped.
        int startIndex = mTotalPointNum - mWaveData.length;
        if (startIndex <= 0) {
            startIndex = 0;
        }
        int index = 0;
        float before = -1;

        for (int i = mDrawPointNum - 1; i >= startIndex; i--) {
            short value;

            // Bytes are read as unsigned 0..255; the mask maps negative bytes to 128..255.
            if (mWaveData[i % mWaveData.length] >= 0) {
                value = mWaveData[i % mWaveData.length];
            } else {
                value = (short) (mWaveData[i % mWaveData.length] & 0xFF);
            }

            // Loud values are damped: 200 becomes 80, while 110 stays 110.
            float reduce = value > 110 ? 0.4f : 1.0f;
            short newValue = (short) (value * reduce);

            short normalValue = (short) newValue;
            // Half-height of the bar in pixels, plus 0.5.
            final float tmpValue = 0.5f + (short) normalValue * mWaveHeightScale / 2;

            // Bars whose half-height is at most a quarter of the stroke width plus 0.5 are not
            // drawn, but their position and before still advance.
            final float value_10 = mWaveFormFramWidth / (addPointCount + 1) / 4 + 0.5f;

            if (tmpValue > value_10) {
                mLines[index++] = mWaveFormDrawStartPosition;
                mLines[index++] = top - tmpValue;
                mLines[index++] = mWaveFormDrawStartPosition;
                mLines[index] = top + tmpValue;
                if (before != -1) {
                    index++;
                    // Linear steps from this sample's half-height toward the previous, more recent
                    // bar on the right. With tmpValue 10 and before 18, the step is 2, giving 12,
                    // 14 and 16 at a quarter, half and three quarters of the way.
                    float middleValue = (before - tmpValue) / (addPointCount + 1);
                    for (int j = 1; j <= addPointCount; j++) {
                        mLines[index++] = mWaveFormDrawStartPosition + mWaveDiffWidth * j;
                        mLines[index++] = top - tmpValue - middleValue * j;
                        mLines[index++] = mWaveFormDrawStartPosition + mWaveDiffWidth * j;
                        mLines[index] = top + tmpValue + middleValue * j;
                        if (j != addPointCount) {
                            index++;
                        }
                    }
                }

                // index points at the last written float, hence the count of index + 1; a flush
                // happens while one more sample's 16 floats still fit.
                if (index >= mLines.length - (addPointCount + 1) * 4) {
                    canvas.drawLines(mLines, 0, index + 1, mWaveFormDrawNormlPaint);
                    index = 0;
                } else {
                    index++;
                }
            }

            mWaveFormDrawStartPosition -= mWaveDiffWidth * (addPointCount + 1);
            // Stops once bars would start at or left of the view's left edge.
            if (mWaveFormDrawStartPosition <= 0) {
                break;
            }

            before = tmpValue;
        }

        if (index > 0) {
            canvas.drawLines(mLines, 0, index + 1, mWaveFormDrawNormlPaint);
        }

        canvas.restore();
    }

    /**
     * waveFormType 1 uses the voice-button length, color and height; any other value uses the
     * input-dialog settings. The layout params are cast to LinearLayout.LayoutParams, so the
     * parent must be a LinearLayout or a ClassCastException follows. All counters are zeroed and
     * the animator is started.
     */
    public void reset(int width, int waveFormType) {
        if (waveFormType == 1) {
            waveform_length = getResources().getInteger(R.integer.voice_button_wave_length);
            mWaveFormDrawNormlPaint.setColor(getResources().getColor(R.color.voice_wave_confirm_text_color));
            mWaveHeightScale = getResources().getDimensionPixelSize(R.dimen.cursor_wave_view_height);
            mWaveHeightScale /= waveform_length;
        } else {
            waveform_length = getResources().getInteger(R.integer.voice_input_dialog_wave_length);
            mWaveFormDrawNormlPaint.setColor(getResources().getColor(R.color.bubble_wave_line_text_normal_color));
            mWaveHeightScale = getResources().getDimensionPixelSize(R.dimen.voice_input_waveview_height) * 0.8f;
            mWaveHeightScale /= waveform_length;
        }
        mWaveData = new byte[waveform_length];

        for (int i = 0; i < waveform_length; i++) {
            mWaveData[i] = 0;
        }
        mDrawPointNum = 0;
        mLastDrawTime = 0;
        mTotalPointNum = 0;
        mElapsedTime = 0;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.width = width;
        setLayoutParams(lp);

        mWaveFormDrawStartPosition = width;
        startWaveUpdate();

        invalidate();
    }

    /**
     * Stops the redraw ticks; the ring and counters keep their contents.
     */
    public void stopWaveUpdate() {
        if (mWaveUpdateAnimator != null) {
            mWaveUpdateAnimator.cancel();
        }
    }

    /**
     * Copies the tail of waveform into the ring so its last element lands at slot (cur_point - 1)
     * % length; at most min(ring length, waveform.length) bytes are copied. For example, with ring
     * 50, cur_point 120 and 10 bytes, slots 19 down to 10 receive waveform[9] down to waveform[0].
     * cur_point becomes the total count.
     */
    public void waveChanged(byte[] waveform, int cur_point) {
        if (mWaveData == null) {
            return;
        }

        for (int i = 0; i < mWaveData.length; i++) {
            if(i>= waveform.length){
                break;
            }
            mWaveData[(cur_point - 1 - i) % waveform_length] = waveform[waveform.length - 1 - i];
        }
        mTotalPointNum = cur_point;
    }
}
