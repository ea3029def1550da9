/*
 * Extends ViewPager so paging can be turned off, or limited to gestures whose down event lands
 * within the first 100 raw pixels from the left of the screen. Both touch entry points pass events
 * on only after checking slideEnable and shouldHandleTouch, which share edgeStartX; setCurrentItem
 * drops the scroll animation while sliding is off.
 */
package smartisan.slide.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LSViewPager extends ViewPager {
    private boolean slideEnable = true;

    public LSViewPager(Context context) {
        super(context);
    }

    public LSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnable){
            return false;
        }
        if (!shouldHandleTouch(event)) {
            return false;
        }
        try {
            // An IllegalArgumentException thrown by ViewPager's handler is printed and the event
            // reported as unhandled instead of propagating.
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean onlySlideFromEdge;
    public boolean isSlideEnable() {
        return slideEnable;
    }

    public void setOnlySlideFromEdge(boolean onlySlideFromEdge){
        this.onlySlideFromEdge = onlySlideFromEdge;
    }
    /**
     * Raw x of the latest down event, kept until the next down, so every later move of a gesture
     * is judged by where that gesture began.
     */
    private int edgeStartX = 0;
    private boolean shouldHandleTouch(MotionEvent ev) {
        if (!onlySlideFromEdge){
            return slideEnable;
        }
        if (ev == null){
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            edgeStartX = (int) ev.getRawX();
        }else if (ev.getAction() == MotionEvent.ACTION_CANCEL ||
                ev.getAction() == MotionEvent.ACTION_UP){
            return slideEnable;
        }
        // Example: a down at raw x 40 lets the following moves through; a down at 0 or 150 rejects
        // them until the next down.
        return slideEnable && edgeStartX > 0 && edgeStartX < 100;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnable){
            return false;
        }
        if (!shouldHandleTouch(ev)) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }

    @Override
    public void setCurrentItem(int item) {
        // With sliding disabled the page changes at once without scrolling.
        super.setCurrentItem(item, slideEnable);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, slideEnable && smoothScroll);
    }
}
