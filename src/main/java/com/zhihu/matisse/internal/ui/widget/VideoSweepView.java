/*
 * Draws a trim selection drawable between two vertical edges and lets the user drag either edge
 * horizontally. On layout the edges reset to the side margins. The model receives the usable width
 * and the edge positions then, and again whenever a drag ends or is cancelled. A press grabs
 * whichever edge lies within the touch slop, and moves are clamped to keep at least the handle
 * width between the edges and to stay inside the side margins.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.libcommonutil.util.MathUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.zhihu.matisse.internal.trim.RangeBarModel;

public class VideoSweepView extends View {

  /**
   * Current selection in view pixels; its left and right are the draggable edges.
   */
  private Rect sweepBounds;
  private RangeBarModel rangeSelector;

  private Drawable sweepDrawable;
  private int sweepMargin;
  private int handleWidth;
  /**
   * Touch distance in pixels (20 dp) within which a press grabs an edge.
   */
  private int touchSlop;
  /**
   * Drag state for the current gesture; null when no edge is held.
   */
  private SweepHandle activeHandle;

  public VideoSweepView(Context context) {
    super(context);
    init();
  }

  public VideoSweepView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VideoSweepView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    sweepDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.video_sweep, null);
    sweepBounds = new Rect();
    touchSlop = ScreenUtil.dpToPxWithContext(getContext(), 20);
    handleWidth = ScreenUtil.dpToPxWithContext(getContext(), 26);
    sweepMargin = getResources().getDimensionPixelSize(R.dimen.video_editor_sweep_margin);
  }

  public void setVideoSweepRange(RangeBarModel rangeSelector) {
    this.rangeSelector = rangeSelector;
    // The model is given the side margin as soon as it is attached.
    this.rangeSelector.setMargin(sweepMargin);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (changed) {
      // On a layout change the selection resets to the full area inside the margins, and the model
      // gets the inner width; e.g. a 400 px view with 16 px margins gives bounds 16..384 and size
      // 368.
      sweepBounds.set(sweepMargin, 0, right - left - sweepMargin, bottom - top);
      if (rangeSelector != null) {
        rangeSelector.setSize(right - left - sweepMargin * 2);
        rangeSelector.setRange(sweepBounds.left, sweepBounds.right);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    sweepDrawable.setBounds(sweepBounds);
    sweepDrawable.draw(canvas);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // A press away from both edges falls through to the default View handling, and the gesture
        // is not tracked.
        activeHandle = findHandle(event.getX(), event.getY());
        if (activeHandle == null) {
          // Touch is not near either handle
          return super.onTouchEvent(event);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Releasing or cancelling ends the drag, and only then are the edges pushed to the model;
        // moves update the view alone.
        activeHandle = null;
        if (rangeSelector != null) {
          rangeSelector.setRange(sweepBounds.left, sweepBounds.right);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (activeHandle != null) {
          moveHandle(event.getX());
        }
        break;
      default:
        // Other actions are not consumed and cause no redraw.
        return false;
    }
    invalidate();
    return true;
  }

  private SweepHandle findHandle(float eventX, float eventY) {
    float leftDist = Math.abs(eventX - sweepBounds.left);
    float rightDist = Math.abs(eventX - sweepBounds.right);
    if (leftDist > touchSlop && rightDist > touchSlop) {
      return null;
    }
    // When both edges are in range, the nearer one wins and a tie goes to the left; e.g. with
    // edges at 40 and 60 and slop 20, a touch at 50 takes the left edge and one at 55 takes the
    // right.
    boolean isLeftHandle = leftDist <= touchSlop && leftDist <= rightDist;
    SweepHandle handle = new SweepHandle();
    handle.downPoint = new PointF(eventX, eventY);
    // The bounds at touch-down are copied, so each move is measured from the press point instead
    // of accumulating.
    handle.originalBounds = new Rect(sweepBounds);
    handle.isLeftHandle = isLeftHandle;
    return handle;
  }

  private void moveHandle(float x) {
    SweepHandle handle = activeHandle;
    if (handle.isLeftHandle) {
      int newLeft = (int) (handle.originalBounds.left + x - handle.downPoint.x);
      // The left edge stays at or right of the margin and at least handleWidth before the right
      // edge; e.g. with original bounds 16..200 and handle 26, a drag toward 190 stops at 174.
      sweepBounds.left = MathUtils.clamp(newLeft, sweepMargin,
          handle.originalBounds.right - handleWidth);
    } else {
      int newRight = (int) (handle.originalBounds.right + x - handle.downPoint.x);
      // The right edge stays at least handleWidth past the left edge and inside the right margin.
      sweepBounds.right = MathUtils.clamp(newRight,
          handle.originalBounds.left + handleWidth, getWidth() - sweepMargin);
    }
  }

  /**
   * Snapshot of a press: where it landed, the selection at that moment and which edge it grabbed.
   */
  private class SweepHandle {
    PointF downPoint;
    Rect originalBounds;
    boolean isLeftHandle;
  }
}
