/*
 * Draws an audio waveform inside a rounded clip, with the newest sample at the right edge and
 * older samples stepping leftward. waveData is read as a ring buffer of unsigned bytes; dataIndex
 * counts samples received and drawnIndex counts samples already shown. Before each draw,
 * updateDrawIndex advances drawnIndex from elapsed wall time at 20 ms per sample, so the display
 * catches up gradually instead of jumping. The animator built in initView invalidates the view on
 * every frame while it runs, which makes onDraw repeat.
 */
package com.jalvivio.messenger.uikit.common.ui.words;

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

import com.jalvivio.messenger.uikit.R;

/**
 * 绘制音频波形的视图，波形从右向左排列
 */
public class SmallWaveView extends View {
    private static final Boolean DEBUG = true;
    /**
     * 波界宽度
     */
    private float waveFormSize;
    /**
     * 波界细线宽度
     */
    private float lineSpacing;
    private int paddingLeft;
    private int paddingRight;
    private Paint linePaint;
    private Paint basePaint;
    private float amplitude;
    private byte[] waveData;
    private int lineCount = 3;
    /**
     * 当前绘制的位置
     */
    private float currentX;
    /**
     * Current audio index.
     */
    private int dataIndex;
    /**
     * Current drawn audio index.
     */
    private int drawnIndex;
    /**
     * 已绘制的时长（毫秒）
     */
    private long elapsedDrawTime;
    private long lastUpdateTime;

    /**
     * Holds line coordinates in groups of 4 floats per segment; onDraw flushes the buffer before
     * the next group could run past its end.
     */
    private float[] pointBuffer = new float[lineCount * 320];

    private Path clipPath;

    private int cornerRadius;
    private ValueAnimator animator;

    public SmallWaveView(Context context) {
        super(context);
        initView();
    }

    public SmallWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmallWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        Resources resources = getResources();
        waveFormSize = resources.getDimensionPixelSize(R.dimen.bubble_wave_form_size);
        // With lineCount 3, one sample's width is split into 4 equal steps: one main line plus
        // three interpolated thin lines.
        lineSpacing = waveFormSize / (lineCount + 1);

        paddingLeft = resources.getDimensionPixelSize(R.dimen.left_wave_padding_left);
        paddingRight = resources.getDimensionPixelSize(R.dimen.wave_padding_right);
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.bubble_wave_line_text_normal_color));
        linePaint.setStrokeWidth(lineSpacing);

        basePaint = new Paint();
        basePaint.setColor(getResources().getColor(R.color.bubble_wave_line_text_normal_color));
        basePaint.setStrokeWidth(waveFormSize);
        clipPath = new Path();
        cornerRadius = resources.getDimensionPixelOffset(R.dimen.bubble_wave_text_popup_radius);

        animator = ValueAnimator.ofInt(0, 60);
        // The duration is lineCount * 1000 / 3 ms, which is 1000 ms for lineCount 3. The listener
        // ignores the animated value and only invalidates.
        animator.setDuration(lineCount * 1000 / 3);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (waveData == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Drawing restarts at the right inner edge on every frame and moves left one slot per
        // sample.
        currentX = width - paddingRight;
        float centerY = height / 2;
        canvas.save();
        // Re-timing happens only when received samples are ahead of the ones shown.
        if (drawnIndex != dataIndex) {
            updateDrawIndex();
        }
        clipPath.reset();
        //步骤一，创建画布的圆角区域。
        clipPath.addRoundRect(new RectF(paddingLeft, 0, width - paddingRight, height), cornerRadius, cornerRadius, Path.Direction.CCW);
        //步骤二，将画布的可操作区域，限定为圆角区域。
        canvas.clipPath(clipPath);
        //绘制中间的基线
        canvas.drawLine(paddingLeft, centerY, currentX, centerY, basePaint);
        // Oldest index still present in the ring; samples further back than waveData.length have
        // been overwritten.
        int startIndex = dataIndex - waveData.length;
        int endIndex = drawnIndex;
        if (startIndex < 0) {
            startIndex = 0;
        }

        int point = 0;
        float preY = -1;
        // Walks from the newest shown sample backward and maps the running index onto the ring
        // with modulo.
        for (int i = endIndex - 1; i >= startIndex; --i) {
            int dataIndex = i % waveData.length;
            short sample;
            // Converts the signed byte to the range 0..255; e.g. byte −56 becomes 200.
            if (waveData[dataIndex] >= 0) {
                sample = (short) waveData[dataIndex];
            } else {
                sample = (short) (waveData[dataIndex] & 0xff);
            }
            // Samples above 110 are scaled to 40%; e.g. 200 becomes 80, because the compound
            // assignment truncates back to short.
            if (sample > 110) {
                sample *= 0.4f;
            }
            float y = sample * amplitude / 2 + 0.5f;
            // The threshold equals lineSpacing / 4 + 0.5. Quieter samples draw nothing, but x
            // still advances and preY is still updated.
            if (y > waveFormSize / (lineCount + 1) / 4 + 0.5f) {
                // 中间主线的绘制
                pointBuffer[point++] = currentX;
                pointBuffer[point++] = centerY - y;
                pointBuffer[point++] = currentX;
                pointBuffer[point] = centerY + y;

                // 附属细线的绘制，需要有前一根线
                if (preY != -1) {
                    // Thin lines fill the gap to the right, toward the newer sample drawn in the
                    // previous iteration. Their half-heights step linearly from y toward preY, so
                    // step lineCount + 1 would land exactly on preY.
                    point++;
                    // y 值的平均变化率，用于细线的绘制
                    float yStep = (preY - y) / (lineCount + 1);
                    for (int j = 1; j <= lineCount; j++) {
                        pointBuffer[point++] = currentX + lineSpacing * j;
                        pointBuffer[point++] = centerY - y - yStep * j;
                        pointBuffer[point++] = currentX + lineSpacing * j;
                        pointBuffer[point] = centerY + y + yStep * j;
                        // The last thin line leaves point on its final written float; the shared
                        // increment below moves it past that float.
                        if (j == lineCount) {
                            continue;
                        }
                        point++;
                    }
                }
                // Here point is the index of the last written float, so point + 1 is the count.
                // Flushing when fewer than (lineCount + 1) * 4 slots remain leaves room for the
                // next main line plus its three thin lines (16 floats).
                if (point >= pointBuffer.length - (lineCount + 1) * 4) {
                    canvas.drawLines(pointBuffer, 0, point + 1, linePaint);
                    point = 0;
                } else {
                    point++;
                }
            }
            // Each sample occupies lineCount + 1 thin-line widths, which equals waveFormSize.
            currentX -= lineSpacing * (lineCount + 1);
            if (currentX <= 0) {
                break;
            }
            // 记录前一根线的高度
            preY = y;
        }
        // Here point is the next free index, so point + 1 is one past the written values.
        // drawLines uses only count / 4 whole segments, so the extra float is not drawn.
        if (point > 0) {
            canvas.drawLines(pointBuffer, 0, point + 1, linePaint);
        }
        canvas.restore();
    }

    /**
     * Adds the real time since the last call to elapsedDrawTime. When more than 3 samples are
     * pending, each extra one adds 20/14 ms; e.g. 10 pending over a 16 ms frame gives 16 + 7 * 20
     * / 14 = 26 ms. On the first call (lastUpdateTime 0) nothing is accumulated.
     */
    private void updateDrawIndex() {
        if (lastUpdateTime != 0) {
            long duration = SystemClock.uptimeMillis() - lastUpdateTime;
            if (dataIndex - drawnIndex < 3) {
                //剩余不足3个单位时按实际耗时累加
                elapsedDrawTime += duration;
            } else {
                elapsedDrawTime += duration + (dataIndex - drawnIndex - 3) * 20 / 14.0;
            }
            //如果绘制的位置多余音频的位置，则说明耗时没有计算准确，减掉多余部分，保证绘制和实际同步
            if (elapsedDrawTime > dataIndex * 20) {
                if (DEBUG) {
                    Log.i("WaveView", "decrease draw time " + elapsedDrawTime + " total " + dataIndex);
                }
                elapsedDrawTime = dataIndex * 20;
            }
        }
        drawnIndex = (int) (elapsedDrawTime / 20);
        // If the lag reaches a full ring, the older samples are gone, so the view jumps straight
        // to dataIndex. It does the same if drawnIndex ever passes dataIndex.
        if (dataIndex - drawnIndex >= waveData.length || drawnIndex > dataIndex) {
            drawnIndex = dataIndex;
            elapsedDrawTime = drawnIndex * 20;
        }
        lastUpdateTime = SystemClock.uptimeMillis();
    }

}
