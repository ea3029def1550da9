/*
 * Drags this image inside a circular sector anchored at the bottom-left or bottom-right corner of
 * a bounding area, and calls IMRapidResultActivity.launchGestureRecord once the finger reaches the
 * radius. configure() sets the geometry. handleTouch() clamps each touch to the sector and hands
 * the target to moveTo(), which shifts the view by the delta from the previous target. A busy flag
 * freezes movement from the trigger until ACTION_UP.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.gesture;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.business.greenchannel.IMRapidResultActivity;

public class GestureDragImageView extends AppCompatImageView {

    /**
     * Absolute tangents of the start and end angles that bound the sector. tan(90°) in doubles is
     * about 1.6e16, so an end angle of 90 leaves the upper bound practically unreachable.
     */
    double maxSlope;
    double minSlope;
    // anchor point
    int pivotX, pivotY;
    int sinY = 200;
    int cosX = 200;
    int sinX = 200;
    int cosY = 200;
    int lastX, lastY;
    int dragWidth = 50, dragHeight = 50;
    int arcX, arcY, limitX, limitY;
    float downX, downY;
    int boundWidth = 0, boundHeight = 0;
    int radius = 300;
    private Context context;
    // side control
    private boolean leftSide = false;
    private boolean busy = false;
    public GestureDragImageView(Context context) {
        super(context);
        this.context = context;
        setup();
    }

    public GestureDragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    public void setup() { }

    /**
     * Angles are in degrees from the corner. With radius 300, limit 100 and angles 0 and 90, the
     * results are arcX 300, arcY 0, limitX 0, limitY 300, and dragWidth and dragHeight 100.
     */
    public void configure(int radius, int limit, int angleStart, int angleEnd, int bWidth, int bHeight, boolean isLeft) {
        this.radius = radius;
        double rho = angleStart * Math.PI / 180;
        cosX = Math.abs((int) (radius * Math.cos(rho)));
        rho = angleEnd * Math.PI / 180;
        sinY = Math.abs((int) (radius * Math.sin(rho)));

        cosY = Math.abs((int) (radius * Math.cos(rho)));
        rho = angleStart * Math.PI / 180;
        sinX = Math.abs((int) (radius * Math.sin(rho)));

        dragWidth = Math.abs((int) (limit * Math.cos(rho)));
        rho = angleEnd * Math.PI / 180;
        dragHeight = Math.abs((int) (limit * Math.sin(rho)));

        minSlope = Math.abs(Math.tan(angleStart * Math.PI / 180));
        maxSlope = Math.abs(Math.tan(angleEnd * Math.PI / 180));
        boundWidth = bWidth;
        boundHeight = bHeight;

        rho = angleStart * Math.PI / 180;
        arcX = Math.abs((int) (radius * Math.cos(rho)));
        arcY = Math.abs((int) (radius * Math.sin(rho)));
        rho = angleEnd * Math.PI / 180;
        limitX = Math.abs((int) (radius * Math.cos(rho)));
        limitY = Math.abs((int) (radius * Math.sin(rho)));

        leftSide = isLeft;
    }

    private void moveTo(int x, int y) {
        if (busy) {
            return;
        }
        int bottomPos = boundHeight - pivotY;
        int offsetX = x - lastX;
        int offsetY = y - lastY;
        // Each axis moves only while the target is right of the pivot captured on ACTION_DOWN, or
        // above boundHeight minus pivotY. lastX and lastY update even when an axis is skipped.
        if (x > pivotX) {
            offsetLeftAndRight(offsetX);
        }
        if (y < bottomPos) {
            offsetTopAndBottom(offsetY);
        }

        lastX = x;
        lastY = y;
    }

    public void handleTouch(int action, float coordX, float coordY) {
        int eventX = (int) coordX;
        int eventY = (int) coordY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = eventX;
                lastY = eventY;
                downX = eventX;
                downY = eventY;
                pivotX = (int) getPivotX();
                pivotY = (int) getPivotY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (busy) {
                    return;
                }
                // fy/fx is the slope from the anchored corner to the finger. An fx of 0 gives an
                // infinite slope, which lands in the above-end-angle branch, or NaN when fy is
                // also 0, which matches no branch.
                float fy = boundHeight - eventY;
                float fx = leftSide ? eventX : (boundWidth - eventX);
                double currentSlope = Math.abs(fy / fx);
                double rho = Math.atan(currentSlope);
                // Inside the sector, px and py are the point at the radius on that line. On the
                // left side with boundHeight 2000 and radius 300, a touch at (120, 1840) gives fy
                // 160, fx 120, px about 180 and py about 240, so the target stays at the touch. A
                // touch at (240, 1680) has the same slope, is pinned near (180, 1760) and
                // triggers.
                if (currentSlope >= minSlope && currentSlope <= maxSlope) {
                    int px = (int) (radius * Math.cos(rho));
                    int py = (int) (radius * Math.sin(rho));
                    int destX = eventX <= px ? eventX : px;
                    destX = leftSide ? destX : (eventX <= (boundWidth - px) ? (boundWidth - px) : eventX);
                    int destY = fy <= py ? eventY : (boundHeight - py);
                    // check trigger
                    if ((fx >= px || fy >= py)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendResult();
                            }
                        }, 100);
                        // Set before moveTo, so the move that triggers is itself not applied.
                        busy = true;
                    }
                    moveTo(destX, destY);
                    break;
                }
                // compress to arc edge
                if (currentSlope < minSlope) {
                    fy = fy > arcY ? arcY : fy;
                    int px = (int) (fy / minSlope);
                    int destX = leftSide ? px : (boundWidth - px);
                    moveTo(destX, (int) (boundHeight - fy));
                    return;
                }
                // Above the end angle, x is capped at limitX from the side edge and y is placed on
                // the end-angle line.
                if (currentSlope > maxSlope) {
                    int px = eventX > limitX ? limitX : eventX;
                    px = leftSide ? px : (eventX < (boundWidth - limitX) ? (boundWidth - limitX) : eventX);
                    double py = maxSlope * (leftSide ? px : (boundWidth - px));
                    moveTo(px, boundHeight - (int) py);
                    return;
                }
                break;
            // Releasing unlocks movement and reports the release through the sector window to its
            // listener.
            case MotionEvent.ACTION_UP:
                busy = false;
                ImRapidSectorWindow.getInstance().notifyListener();
            default:
                break;
        }
    }

    private void sendResult() {
        int[] location = new int[2];
        getLocationInWindow(location);

        if (location[0] == 0 || location[1] == 0) {
            return;
        }

        location[1] = location[1] + statusBarOffset();
        Rect targetRect = new Rect();
        targetRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        IMRapidResultActivity.launchGestureRecord(true, location[0], location[1], targetRect, false);
    }

    /**
     * Real screen height minus the bound height, which the sector window sets to its measured
     * height plus the status bar height.
     */
    private int statusBarOffset() {
        return ScreenUtil.getRealHeight(context) - boundHeight;
    }
}
