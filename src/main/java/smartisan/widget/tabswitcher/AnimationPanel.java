/*
 * Overlays two tab controllers with a transparent layer. A held press lifts a tab's bitmap and
 * lets it follow the finger, and on release the tab either swaps with the tab under the finger or
 * slides back home. A press posts a delayed runnable that, unless the press has already ended,
 * picks the controller and item under the raw touch point. On release the drop target is resolved
 * and one of two animations runs; each writes into the shared point fields that onDraw paints
 * from, and reset clears the drag state when the animation ends.
 */
package smartisan.widget.tabswitcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import smartisan.widget.tabswitcher.data.TabDragItem;

public class AnimationPanel extends FrameLayout {
    
    private BaseTabController leftContainer, rightContainer;
    
    /**
     * Current draw positions in panel coordinates; touch moves and the move animators change these
     * objects in place.
     */
    private PointF dragPoint, targetPoint;
    
    private TabDragItem dragItem, targetItem;
    
    /**
     * Controller the dragged tab came from; it stays null when no drag is in progress.
     */
    private TabDragTarget activeContainer;
    /**
     * Set only when the release lands on another tab, and null at release selects the return
     * animation instead of the swap.
     */
    private TabDragListener targetContainer;
    
    private Paint paint;
    private boolean pressCancelled;
    private float lastX;
    private float lastY;
    private boolean longPressTriggered = false;
    private int animationDuration = 400;
    
    private int statusBarHeight = 0;
    /**
     * Added to every bitmap's y when drawing, after getItemPosition has already removed the view
     * top and the status bar height.
     */
    private final float topInset;

    private boolean animating;
    
    public AnimationPanel(Context context, BaseTabController left, BaseTabController right, float topInset) {
        super(context);
        this.setBackgroundColor(Color.TRANSPARENT);
        leftContainer = left;
        rightContainer = right;
        paint = new Paint();
        this.topInset = topInset;
        statusBarHeight = getStatusBarHeight(context);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays true from the start to the end of a drop or return animation, and every touch
        // during that time is swallowed.
        if (animating) return true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pressCancelled = false;
            // Raw screen coordinates are captured because the controller lookups take raw points,
            // as updateDropTarget also passes. The drag starts only if no up or cancel arrives
            // within 100 ms.
            postDelayed(new LongPressRunnable(event.getRawX(), event.getRawY()), 100);
            break;
        case MotionEvent.ACTION_MOVE:
            if (activeContainer != null && longPressTriggered) {
                // Moves by the change since the previous event. lastX/lastY are stored after every
                // event, including down, so a last x of 100 and a new x of 130 shifts the bitmap
                // 30 px right.
                float offsetX = event.getX() - lastX;
                float offsetY = event.getY() - lastY;
                dragPoint.x += offsetX;
                dragPoint.y += offsetY;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A release before the long press fired, or one where no tab was found, skips both
            // animations and only clears the flags.
            if (activeContainer != null && longPressTriggered) {
                updateDropTarget(event);
                if (targetContainer != null) {
                    animateDrop();
                } else {
                    animateReturn();
                }
            }
            longPressTriggered = false;
            // Marking the press as ended stops a still-pending long-press runnable from starting a
            // drag after the finger lifts.
            pressCancelled = true;
            break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
    
    private void beginDrag(float x, float y) {
        // Only one drag runs at a time. The left controller wins if both report a tab at the
        // point, and a point over neither changes nothing.
        if (activeContainer == null) {
            if (leftContainer.findTabAt(x, y) != null) {
                activeContainer = leftContainer;
            } else if (rightContainer.findTabAt(x, y) != null) {
                activeContainer = rightContainer;
            }
            if (activeContainer != null) {
                dragItem = activeContainer.hitTest(x, y);
                dragPoint = getItemPosition(dragItem);
                invalidate();
            }
        }
    }
    
    private void updateDropTarget(MotionEvent event) {
        TabDragItem t = leftContainer.findTabAt(event.getRawX(), event.getRawY());
        // A tab whose rect contains the dragged item's rect is skipped as a target.
        // targetContainer is never cleared here, so it relies on reset having nulled it after the
        // previous animation.
        if (t != null && !t.getRect().contains(dragItem.getRect())) {
            targetContainer = leftContainer;
        } else {
            t = rightContainer.findTabAt(event.getRawX(), event.getRawY());
            if (t != null && !t.getRect().contains(dragItem.getRect())) {
                targetContainer = rightContainer;
            }
        }
        if (targetContainer != null) {
            targetItem = targetContainer.findTabAt(event.getRawX(), event.getRawY());
            targetPoint = getItemPosition(targetItem);
        }
    }
    
    private void animateDrop() {
        if (targetContainer != null) {
            AnimatorSet set = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();
            PointF last = getItemPosition(targetItem);
            // The dragged bitmap travels to the target tab's slot while the target bitmap travels
            // to the dragged item's original slot, and both play together.
            Animator aDrag = createMoveAnimator(dragPoint, last, dragPoint);
            animators.add(aDrag);
            last = getItemPosition(dragItem);
            Animator aTarget = createMoveAnimator(targetPoint, last, targetPoint);
            animators.add(aTarget);
            set.playTogether(animators);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    if (targetContainer != null) {
                        // updateTab gets phase 0 when the swap starts and phase 1 when it ends.
                        targetContainer.updateTab(0, targetItem,
                                targetItem.getRect().left, targetItem.getRect().top);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The dropped-on item is first placed at the dragged item's original left/top
                    // in the source controller. Only then does the target controller receive the
                    // dragged item at the target's left/top.
                    if (targetContainer != null && activeContainer != null) {
                        activeContainer.setTabAt(targetItem, dragItem.getRect().left, dragItem.getRect().top);
                        targetContainer.updateTab(1, dragItem,
                                targetItem.getRect().left, targetItem.getRect().top);
                    }
                    // Clearing both items makes onDraw stop painting their bitmaps.
                    reset();
                    animating = false;
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();
        }
    }
    
    private void animateReturn() {
        // Slides the dragged bitmap from wherever the finger left it back to its tab's resting
        // position, then hands the item back to its controller.
        PointF last = getItemPosition(dragItem);
        Animator aDrag = createMoveAnimator(dragPoint, last, dragPoint);
        aDrag.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activeContainer != null) {
                    activeContainer.releaseDrag(dragItem);
                }
                reset();
                animating = false;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        aDrag.start();
    }
    
    private PointF getItemPosition(TabDragItem item) {
        // Keeps x and subtracts this view's top and the status bar height from y: a rect top of
        // 300, a view top of 0 and a 72 px bar give y 228. A null item maps to (0,0).
        float x = item != null ? item.getRect().left : 0;
        float y = item != null ? item.getRect().top - getTop() - statusBarHeight : 0;
        return new PointF(x, y);
    }
    
    private void reset() {
        // The point fields are left as they are, since onDraw uses them only while the matching
        // item is non-null.
        activeContainer = null;
        targetContainer = null;
        dragItem = null;
        targetItem = null;
    }
    
    /**
     * On every frame, point is set to start + (end - start) * fraction. For example, moving from
     * (0,0) to (100,0) at fraction 0.5 sets x to 50.
     */
    private Animator createMoveAnimator(PointF from, PointF to, final PointF point) {
        ValueAnimator anim = ValueAnimator.ofObject(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object sv, Object ev) {
                return interpolate(fraction, (PointF)sv, (PointF)ev);
            }
            public PointF interpolate(float fraction, PointF start, PointF end) {
                PointF p = new PointF();
                p.x = start.x + (end.x - start.x) * fraction;
                p.y = start.y + (end.y - start.y) * fraction;
                return p;
            }}, new PointF(from.x, from.y), to);
        anim.setDuration(animationDuration);
        // Writes into the caller's PointF instead of replacing it, so the panel field that onDraw
        // reads follows the animation.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF off = (PointF) animation.getAnimatedValue();
                point.x = off.x;
                point.y = off.y;
                invalidate();
            }
        });
        return anim;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The target bitmap is drawn first so the dragged one stays on top where they overlap.
        if (targetItem != null) {
            canvas.drawBitmap(targetItem.getDrawable(),
                    targetPoint.x + targetItem.getDrawableOffsetX(), targetPoint.y + topInset, paint);
        }
        if (dragItem != null) {
            updatePosition(dragPoint);
            canvas.drawBitmap(dragItem.getDrawable(), 
                    dragPoint.x + dragItem.getDrawableOffsetX(), dragPoint.y + topInset, paint);
        }
    }
    
    private void updatePosition(PointF point) {
    }

    /**
     * Runnable that starts dragging the pressed tab once the press has lasted long enough.
     */
    private class LongPressRunnable implements Runnable {

        private float downX, downY;

        public LongPressRunnable(float x, float y) {
            downX = x;
            downY = y;
        }

        @Override
        public void run() {
            if (!pressCancelled) {
                // start drag
                beginDrag(downX, downY);
                // The flag is set even when beginDrag found no tab. Move and release handling also
                // require activeContainer, so such a press does nothing.
                longPressTriggered = true;
            }
        }
    }
    
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimension, which leaves the
        // height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
