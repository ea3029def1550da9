/*
 * Clips everything its children draw to a rounded rectangle with a fixed 10 dp corner radius.
 * onSizeChanged rebuilds the clip path for the new bounds, and dispatchDraw applies that path
 * around the children's drawing.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvivio.libcommonutil.util.ScreenUtil;

public class RoundedRectLinearLayout extends LinearLayout {

  private float cornerRadius;
  private Path clipPath;

  public RoundedRectLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public RoundedRectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    cornerRadius = ScreenUtil.dpToPx(10);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The path is only built for a positive radius, and dispatchDraw checks the same condition
    // before using it.
    if (cornerRadius > 0) {
      clipPath = new Path();
      RectF bounds = new RectF(0f, 0f, w, h);
      clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Saving and restoring limits the clip to the children's drawing and leaves the canvas as it
    // was afterwards.
    int saveCount = canvas.save();
    if (cornerRadius > 0) {
      canvas.clipPath(clipPath);
    }
    super.dispatchDraw(canvas);
    canvas.restoreToCount(saveCount);
  }
}
