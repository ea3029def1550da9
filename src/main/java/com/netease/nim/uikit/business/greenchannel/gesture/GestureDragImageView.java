/*
 * Moves an image view inside a quarter-circle region anchored at a bottom screen corner, driven by
 * coordinates fed in from outside rather than by its own touch events. setConfig must run first;
 * it derives the sector radius, angle tangents and clamp limits from the screen size.
 * simulateOnTouchEvent records the start point on down, clamps each move into the sector and
 * shifts the view by the coordinate deltas through updatePosition. When a move inside the angle
 * range gets past the arc, the view asks for the result screen and freezes until the next up. The
 * up also reports the lift to GestureOperationView.
 */
package com.netease.nim.uikit.business.greenchannel.gesture;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.netease.nim.uikit.business.greenchannel.IMRapidResultActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class GestureDragImageView extends AppCompatImageView {

    private Context mContext;

    float DownX, DownY;
    int lastX;
    int lastY;
    int pivotX,pivotY; //控件图形的重心
    /**
     * These are defaults only; setConfig overwrites all of them.
     */
    int limitMaxY=200,limitMaxX=200,limitMinY=200,limitMinX=200;
    int minMoveX = 50, minMoveY =50;
    int minAngleLimitX,minAngleLimitY;
    int maxAngleLimitX,maxAngleLimitY;
    int screenWidth=0, screenHeight=0;
    int radius = 300;
    /**
     * These hold the tangents of the start and end angles, so a move is classified by comparing
     * its dy/dx ratio with them without computing an angle.
     */
    double minAngle, maxAngle;
    private boolean isLeft = false;
    /**
     * Set when a move crosses the arc; it blocks further movement and pop-ups until ACTION_UP
     * clears it.
     */
    private boolean touchBorder = false;

    public GestureDragImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public GestureDragImageView(Context context, AttributeSet set){
    	super(context, set);
        mContext = context;
        init();
    }

    private int navigationBarHeight() {
        // Full display height minus the height passed to setConfig.
        return ScreenUtil.getRealDisplayHeight(mContext) - screenHeight;
    }

    private void showPopView() {
	    int[] loc = new int[2];
        getLocationInWindow(loc);
        // A location of zero on either axis skips the pop-up. Otherwise y is shifted by the height
        // gap and passed on with the view's measured size as the frame.
        if (loc[0] != 0 && loc[1] != 0) {
            Rect frame = new Rect();
            loc[1] = loc[1] + navigationBarHeight();
            frame.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            IMRapidResultActivity.startGesture(true, loc[0], loc[1], frame, false);
        }
    }

	public void init(){

	}

	public void setConfig(int maxRadius, 
	        int minRadius, 
	        int startAngle, 
	        int endAngle, 
	        int screenWidth, 
	        int screenHeight,
	        boolean isLeft){
        radius=maxRadius;
        
        // With left angles 0 and 90 and maxRadius 300: limitMaxX = |300·cos0| = 300, limitMaxY =
        // |300·sin90| = 300, limitMinX = |300·cos90| casts to 0, and limitMinY = 0. The right
        // angles 180 and 90 give the same values because absolute values are taken.
        limitMaxX=Math.abs((int)(maxRadius*Math.cos(startAngle*Math.PI/180)));
        limitMaxY=Math.abs((int)(maxRadius*Math.sin(endAngle*Math.PI/180)));
        limitMinX = Math.abs((int)(maxRadius*Math.cos(endAngle*Math.PI/180)));
        limitMinY = Math.abs((int)(maxRadius*Math.sin(startAngle*Math.PI/180)));

        minMoveX = Math.abs((int)(minRadius*Math.cos(startAngle*Math.PI/180)));
        minMoveY = Math.abs((int)(minRadius*Math.sin(endAngle*Math.PI/180)));
        // With those angles minAngle is |tan 0| = 0 and maxAngle is |tan 90°|, a huge finite
        // double, so almost every left move falls in the middle branch.
        minAngle = Math.abs(Math.tan(startAngle*Math.PI/180));
        maxAngle = Math.abs(Math.tan(endAngle*Math.PI/180));

        this.screenWidth=screenWidth;
        this.screenHeight=screenHeight;

        minAngleLimitX=Math.abs((int)(maxRadius*Math.cos(startAngle*Math.PI/180)));
        minAngleLimitY=Math.abs((int)(maxRadius*Math.sin(startAngle*Math.PI/180)));

        maxAngleLimitX=Math.abs((int)(maxRadius*Math.cos(endAngle*Math.PI/180)));
        maxAngleLimitY=Math.abs((int)(maxRadius*Math.sin(endAngle*Math.PI/180)));

        this.isLeft=isLeft;
	}

    private void updatePosition(int absX, int absY) {
        if (!touchBorder) {
            int distX = absX - lastX;
            int distY = absY - lastY;
            // A horizontal shift applies only while touch x exceeds the pivot captured on down. A
            // vertical shift applies only while y is above screenHeight minus that pivot.
            if (absX > pivotX) {
                offsetLeftAndRight(distX);
            }
            if(absY < screenHeight-pivotY) {
                offsetTopAndBottom(distY);
            }
            // The last position advances even when an axis was skipped, so the next delta starts
            // from here.
            lastX = absX;
            lastY = absY;

        }
    }

	public void simulateOnTouchEvent(int action, float touchX, float touchY){
		int X = (int)touchX;
		int Y = (int) touchY;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX=X;
				lastY=Y;
	            DownX = X;
	            DownY = Y;
	            // The pivot is sampled once per gesture for the edge checks in updatePosition.
	            pivotX = (int)getPivotX();
	            pivotY = (int)getPivotY();
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	if(!touchBorder){
	        		// Distances are measured from the anchoring corner: bottom-left when isLeft,
	        		// otherwise bottom-right via screenWidth - X.
	        		float touchDistX = X;
	        		float touchDistY = screenHeight-Y;
	        		if(!isLeft){
	        		    touchDistX = screenWidth-X;
	        		}
	        		// The ratio dy/dx picks one of three cases: inside the angle range, flatter
	        		// than the start angle, or steeper than the end angle. A zero dx gives
	        		// Infinity, which lands in the steeper case. If dy is also zero the result is
	        		// NaN, which matches no case.
	        		double distanceAngle = Math.abs(touchDistY/touchDistX);
	        		double touchAngle = Math.atan(distanceAngle);
	        		if(distanceAngle>=minAngle && distanceAngle<=maxAngle){
	        		    // 扇形边界上对应的坐标
                        int borderX = (int)(radius*Math.cos(touchAngle));
                        int borderY = (int)(radius*Math.sin(touchAngle));

                        // X is clamped so the view never passes the arc horizontally; newY below
                        // clamps the vertical side the same way.
                        if(isLeft){
                            if(X > borderX) {
                                X = borderX;
                            }
                        }else{
                            if(X <= screenWidth-borderX) {
                                X = screenWidth-borderX;
                            }
                        }

                        int newY = touchDistY <= borderY ? Y : screenHeight-borderY;

                        // Example: radius 300 and a left touch 250 across and 200 up give an angle
                        // of about 38.7° and a border of (234, 187). Both distances exceed the
                        // border, so the pop-up fires. The updatePosition call that follows then
                        // returns at once, because touchBorder is already set.
                        if(touchDistX>=borderX || touchDistY>=borderY){
                            // 弹出窗口使其消失
                            showPopView();
                            touchBorder = true;
                        }

                        updatePosition(X, newY);
	        		}else if(distanceAngle<minAngle){
                        // Flatter than the start angle: the height is capped at minAngleLimitY and
                        // x is projected onto the start line as dy / minAngle, so the view slides
                        // along that edge.
                        if(touchDistY>minAngleLimitY){
                            touchDistY=minAngleLimitY;
                        }
                        int newX = (int)(touchDistY/minAngle);
                        updatePosition(isLeft ? newX : screenWidth-newX, (int)(screenHeight-touchDistY));
	        		}else if(distanceAngle>maxAngle){
                        // Steeper than the end angle: the corner distance is capped at
                        // maxAngleLimitX and y is projected onto the end line as maxAngle times
                        // that distance.
                        if(isLeft){
                            if(X>maxAngleLimitX){
                                X=maxAngleLimitX;
                            }
                        }else{
                            if(X<screenWidth-maxAngleLimitX){
                                X=screenWidth-maxAngleLimitX;
                            }
                        }
                        int newY = (int)(maxAngle*(isLeft ? X : screenWidth-X));
                        updatePosition(X, screenHeight-newY);
	        		}
	        	}
	            break;
	
	        case MotionEvent.ACTION_UP:
                // Clearing the lock lets the next gesture move the view and trigger the pop-up
                // again.
                touchBorder = false;
	        	GestureOperationView.getInstance().handUpFromLongPress();
	            break;
	        case MotionEvent.ACTION_CANCEL:
	        	break;
        	default:
        		break;
		}
	}
}
