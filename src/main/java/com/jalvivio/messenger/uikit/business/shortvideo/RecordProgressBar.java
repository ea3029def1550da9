/*
 * Draws recording progress as finished DURATION segments, then the segment being recorded, with
 * MARK gaps between them. Each new segment's maxDuration is the time still left, so onDraw scales
 * each segment over the pixels still free rather than the full width. startProgressAnimation
 * raises currentSegment.duration one unit per millisecond, stopProgressAnimation freezes it,
 * addSegment files it in the list, and deleteLastSegment takes the last one back out and animates
 * it to zero.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalvivio.libcommonutil.util.MathUtils;
import com.jalvivio.messenger.uikit.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 短视频录制界面的录制进度
 */

public class RecordProgressBar extends View {

    enum SegmentType {MARK, DURATION}

    private CopyOnWriteArrayList<Segment> segments = new CopyOnWriteArrayList<>();
    private Segment currentSegment = new Segment();

    private Drawable progressDrawable;
    private Drawable pauseDrawable;

    /**
     * Set when deleteLastSegment empties the list and cleared when recording starts again; it
     * starts as false.
     */
    private boolean empty;
    private ValueAnimator progressAnimator;

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public RecordProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    private void loadDrawables() {
        progressDrawable = getResources().getDrawable(R.drawable.short_video_progress_bar);
        pauseDrawable = getResources().getDrawable(R.drawable.short_video_progress_pause_bar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        int start = 0;
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            if (segment.type == SegmentType.DURATION) {
                // Example: width 1000 and maxDuration 10000 with a first segment of 4000 give stop
                // 400; a next segment with maxDuration 6000 and duration 3000 spans 3000 * 600 /
                // 6000 = 300 pixels and ends at 700.
                int stop = start + segment.duration * (width - start) / segment.maxDuration;
                progressDrawable.setBounds(start, 0, stop, height);
                progressDrawable.draw(canvas);
                start = stop;
            }
        }
        if (currentSegment.duration > 0) {
            int stop = start + currentSegment.duration * (width - start) / currentSegment.maxDuration;
            progressDrawable.setBounds(start, 0, stop, height);
            progressDrawable.draw(canvas);
        }

        // A second pass draws the marks over the progress: start moves only across DURATION
        // segments, and each mark, whose duration holds a pixel width, sits at the end of the
        // segment before it, shifted 2 pixels left.
        start = 0;
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            if (segment.type == SegmentType.DURATION) {
                int stop = start + segment.duration * (width - start) / segment.maxDuration;
                start = stop;
            } else {
                int stop = start + segment.duration;
                pauseDrawable.setBounds(start - 2, 0, stop - 2, height);
                pauseDrawable.draw(canvas);
            }
        }
    }

    public void deleteLastSegment() {
        Segment segment = null;
        // Acts only when there are two or more entries; if the last entry is a MARK, the DURATION
        // before it is removed too, so a segment and the mark after it go together.
        if (segments.size() >= 2) {
            segment = segments.remove(segments.size() - 1);
            if (segment.type == SegmentType.MARK) {
                segment = segments.remove(segments.size() - 1);
            }
        }
        if (segments.size() == 0) {
            empty = true;
        }
        invalidate();
        if (segment != null) {
            // The removed segment becomes the current one again, so its maxDuration is the budget
            // for the next recording while the 200 ms rollback shrinks its bar.
            currentSegment.duration = segment.duration;
            currentSegment.maxDuration = segment.maxDuration;
            animateRollback(segment);
        }
    }

    public boolean isEmpty() {
        return empty;
    }

    private void animateRollback(final Segment segment) {
        ValueAnimator animator = ValueAnimator.ofFloat(segment.duration, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float duration = (float) animation.getAnimatedValue();
                setDuration((int) duration);
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    /**
     * 开始录制一个片段
     */
    public void startProgressAnimation() {
        empty = false;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // A maxDuration of 1 or less means no time is left (addSegment floors it at 1), so no
        // animation starts.
        if (currentSegment.maxDuration <= 1) {
            return;
        }
        int duration = currentSegment.maxDuration;
        progressAnimator = ValueAnimator.ofFloat(0f, duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float duration = (float) animation.getAnimatedValue();
                setDuration((int) duration);
            }
        });
        // The animation length equals the value range, so the value grows one unit per
        // millisecond; with maxDuration 10000 it reaches 10000 after 10 s.
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /**
     * 暂停录制
     */
    public void stopProgressAnimation() {
        // Cancelling leaves currentSegment.duration at its last value, which addSegment later
        // stores.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = null;
    }

    /**
     * 结束当前正在录制的片段，开始一个新的片段
     *
     * @param last                 当前片段是否是最后一个片段，否则最后会有一个间隔
     * @param currentTotalDuration 已经录制的时长
     */
    public void addSegment(boolean last, int currentTotalDuration) {
        segments.add(currentSegment);
        if (!last) {
            Segment segment = new Segment();
            segment.duration = pauseDrawable.getIntrinsicWidth();
            segment.type = SegmentType.MARK;
            segments.add(segment);
        }
        // The new budget is the old maxDuration minus the argument, never below 1, so onDraw never
        // divides by zero for it: 10000 and 4000 give 6000.
        int maxDuration = Math.max(currentSegment.maxDuration - currentTotalDuration, 1);
        currentSegment = new Segment();
        currentSegment.maxDuration = maxDuration;
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        currentSegment.maxDuration = maxDuration;
    }

    public void setDuration(int duration) {
        // Clamped to 0..maxDuration; 12000 with a maxDuration of 10000 stores 10000.
        currentSegment.duration = MathUtils.clamp(duration, 0, currentSegment.maxDuration);
        invalidate();
    }

    class Segment {
        SegmentType type = SegmentType.DURATION;
        int duration;
        int maxDuration;
    }
}
