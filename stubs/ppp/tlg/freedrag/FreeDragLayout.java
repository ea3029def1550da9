// Stand-in for the free-drag library's layout: pulling its content down moves it with the finger
// (scaled down if enabled) and fades the background; on release a drag listener decides whether
// the drag dismisses (true) or the content springs back.
package ppp.tlg.freedrag;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class FreeDragLayout extends FrameLayout {

    /** Decides the end of a drag from its progress (1 = not moved, 0 = pulled a full height). */
    public interface DragListener {
        boolean dragDownResult(float progress);
    }

    /** Told of the gestures on the layout. */
    public static class GestureListenerAdapter {
        public void onGestureStart() {
        }

        public void onGestureEnd() {
        }

        public void onDragStart() {
        }

        public void onDragEnd() {
        }

        public void onSingleTap() {
        }
    }

    /** A gesture listener for single taps only. */
    public static class SimpleGestureListener extends GestureListenerAdapter {
    }

    private static final long SPRING_BACK_MS = 200;
    private static final float MIN_SCALE = 0.5f;

    private final int touchSlop;
    private DragListener dragListener;
    private GestureListenerAdapter gestureListener = new GestureListenerAdapter();
    private boolean scaleEnable = true;
    private boolean forcePerformEvent = true;
    private boolean childPerformPress;
    private boolean dragging;
    private float downX;
    private float downY;
    private float progress = 1f;

    public FreeDragLayout(Context context) {
        this(context, null);
    }

    public FreeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setGestureListenerAdapter(GestureListenerAdapter listener) {
        gestureListener = listener == null ? new GestureListenerAdapter() : listener;
    }

    /** Whether the content shrinks while it is pulled. */
    public void setScaleEnable(boolean enable) {
        scaleEnable = enable;
    }

    /** Whether a tap goes on to the content (true) or is reported as onSingleTap (false). */
    public void setForcePerformEvent(boolean force) {
        forcePerformEvent = force;
    }

    /** Whether the content handles its own moves (then no drag starts). */
    public void setChildPerformPress(boolean perform) {
        childPerformPress = perform;
    }

    public boolean isIdle() {
        return !dragging;
    }

    public View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The content's bounds on screen, as currently moved and scaled. */
    public RectF getContentRect() {
        View child = getChild();
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (child == null) {
            return new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        }
        float scaleX = child.getScaleX();
        float scaleY = child.getScaleY();
        float width = child.getWidth() * scaleX;
        float height = child.getHeight() * scaleY;
        float left = location[0] + child.getLeft() + child.getTranslationX() + (child.getWidth() - width) / 2;
        float top = location[1] + child.getTop() + child.getTranslationY() + (child.getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    /** Puts the content back in place at once, with the background fully shown. */
    public void reset() {
        dragging = false;
        setProgress(0, 0);
    }

    public void resetPosition() {
        reset();
    }

    private DragListener dragListener() {
        if (dragListener != null) {
            return dragListener;
        }
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof FreeDragViewPager) {
                return ((FreeDragViewPager) parent).getDragListener();
            }
        }
        return null;
    }

    private void setProgress(float dx, float dy) {
        View child = getChild();
        progress = getHeight() == 0 ? 1f : Math.max(0f, 1f - Math.max(0f, dy) / getHeight());
        if (child != null) {
            child.animate().cancel();
            child.setTranslationX(dx);
            child.setTranslationY(dy);
            float scale = scaleEnable ? MIN_SCALE + (1 - MIN_SCALE) * progress : 1f;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        Drawable background = getBackground();
        if (background != null) {
            background.setAlpha((int) (255 * progress));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                gestureListener.onGestureStart();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!childPerformPress && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    gestureListener.onDragStart();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                endGesture(event);
                return !forcePerformEvent;
            case MotionEvent.ACTION_CANCEL:
                gestureListener.onGestureEnd();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the gesture started in onInterceptTouchEvent, which sees every down first
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && !childPerformPress && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    gestureListener.onDragStart();
                }
                if (dragging) {
                    setProgress(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture(event);
                return true;
            default:
                return true;
        }
    }

    private void endGesture(MotionEvent event) {
        if (dragging) {
            dragging = false;
            gestureListener.onDragEnd();
            DragListener listener = dragListener();
            if (listener == null || !listener.dragDownResult(progress)) {
                springBack();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !forcePerformEvent) {
            gestureListener.onSingleTap();
        }
        gestureListener.onGestureEnd();
    }

    private void springBack() {
        progress = 1f;
        View child = getChild();
        if (child != null) {
            child.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(SPRING_BACK_MS).start();
        }
        Drawable background = getBackground();
        if (background != null) {
            background.setAlpha(255);
        }
    }
}
