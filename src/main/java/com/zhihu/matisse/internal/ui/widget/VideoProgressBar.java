/*
 * Draws a one-pixel-wide white vertical line across the full height, at the x position passed to
 * setProgress, as a playback marker.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class VideoProgressBar extends View {

  private Paint progressPaint;
  private Rect progressRect;

  public VideoProgressBar(Context context) {
    super(context);
    init();
  }

  public VideoProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VideoProgressBar(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    progressRect = new Rect();
    progressPaint = new Paint();
    progressPaint.setStyle(Paint.Style.FILL);
    progressPaint.setColor(Color.WHITE);
  }

  public void setProgress(int progress) {
    // Positions at or below 0, or at or beyond the view width, hide the marker; e.g. on a 300 px
    // view, 0 and 300 draw nothing, while 150 draws a line from x 150 to 151.
    if (progress > 0 && progress < getWidth()) {
      progressRect.set(progress, 0, progress + 1, getHeight());
    } else {
      progressRect.setEmpty();
    }
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRect(progressRect, progressPaint);
  }
}
