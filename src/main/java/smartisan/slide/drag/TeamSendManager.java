/*
 * Singleton that lets the user drag views as bubbles drawn on a full-screen overlay, and moves
 * through states 0 (empty), 1 (one dragged bubble), 2 (two dragged bubbles) and 3 (merged, when
 * those two come within a merge distance). attach builds the overlay and reads sizes; addElement,
 * dragElement and removeElement drive the state; detach removes the overlay and clears every map.
 * While a view is represented by a bubble it is set INVISIBLE, and the overlay draws dragged,
 * orbiting, returning and merged bubbles each frame. Extra views added in state 2 orbit the
 * midpoint of the two dragged bubbles, and state changes and drag positions go to the registered
 * callback.
 */
package smartisan.slide.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.common.util.anim.EaseInterpolators;

import java.util.List;
import java.util.Map;
import java.util.Set;

import smartisan.slide.R;

/**
 * Team send manager
 */
public class TeamSendManager {

    /** 0：空状态, 1：有一个球, 2：有两个球, 3：融合状态 */
    private int state;

    /**
     * orbitRadius, mergeDistance and bubbleSize are pixel values set in attach from dp, so they
     * stay zero until attach runs.
     */
    private int orbitRadius;
    private int mergeDistance;
    private int bubbleSize;
    /**
     * Used only for the merged bubble; attach fixes its bounds to a bubbleSize square.
     */
    private Drawable bubbleDrawable;
    /**
     * Null before attach and after detach; invalidateOverlay checks for this, so animations that
     * outlive detach do not touch a removed view.
     */
    private View overlayView;

    /**
     * Cleared by detach, so it has to be set again after the next attach to keep getting events.
     */
    private TeamSendCallback callback;

    /** 动画执行中 */
    private Set<View> animatingViews = new ArraySet<>();

    /** 融合球 */
    private Set<DragBall> mergedBubbles = new ArraySet<>();

    /** 记录手指触摸点相对球圆心的偏移 */
    private ArrayMap<View, Integer> offsetX = new ArrayMap<>();
    /**
     * Paired with offsetX and keyed by the same views; moveElement shrinks each offset by one
     * pixel per drag event, so a bubble grabbed off-centre slides under the finger. An offset of 5
     * reaches 0 after five drag events.
     */
    private ArrayMap<View, Integer> offsetY = new ArrayMap<>();

    /** 被拖拽的球 */
    private ArrayMap<View, DragBall> draggingBubbles = new ArrayMap<>();

    /** 环绕在融合球周围的球 */
    private ArrayMap<View, DragBall> orbitingBubbles = new ArrayMap<>();

    /** 正在归位的拖拽球 */
    private ArrayMap<View, DragBall> returningBubbles = new ArrayMap<>();

    /** 回调对象 */
    private ArrayMap<View, IVoiceSendEngine> elementCallbacks = new ArrayMap<>();

    /**
     * Starts in state 0; the only instance comes from InstanceHolder.
     */
    private TeamSendManager() {
        this.state = 0;
    }

    /**
     * The holder class is initialised on first call, so one instance is created lazily and shared
     * by every caller.
     */
    public static TeamSendManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setTeamSendCallback(TeamSendCallback callback) {
        this.callback = callback;
    }

    /**
     * Midpoint of the two dragged bubble centres, and throws unless exactly two are dragged.
     * Centres (100,200) and (300,600) give (200,400).
     */
    public float[] getActivatedLocation() {
        if (draggingBubbles.size() != 2) {
            throw new RuntimeException("size error !!!");
        }
        DragBall first = draggingBubbles.valueAt(0);
        DragBall second = draggingBubbles.valueAt(1);
        float x = first.getCenterX() + (second.getCenterX() - first.getCenterX()) * 0.5f;
        float y = first.getCenterY() + (second.getCenterY() - first.getCenterY()) * 0.5f;
        return new float[]{x, y};
    }

    /**
     * The list is cleared first, so it ends up holding only the engines of the views added since
     * the last reset.
     */
    public void collectCallbacks(List<IVoiceSendEngine> callbacks) {
        callbacks.clear();
        callbacks.addAll(elementCallbacks.values());
    }

    public void attach(Activity activity) {
        // bubbleSize is the side of the merged bubble; the merge distance is twice the orbit
        // radius.
        bubbleSize = ScreenUtil.dpToPxWithContext(activity, 373.0f);
        mergeDistance = ScreenUtil.dpToPxWithContext(activity, 160.0f);
        orbitRadius = ScreenUtil.dpToPxWithContext(activity, 80.0f);
        bubbleDrawable = activity.getResources().getDrawable(R.drawable.window_bubble_big);
        bubbleDrawable.setBounds(0, 0, bubbleSize, bubbleSize);

        // Draw order puts dragged bubbles underneath and merged bubbles on top.
        overlayView = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                for (DragBall bubble : draggingBubbles.values()) {
                    bubble.draw(canvas);
                }
                for (DragBall bubble : orbitingBubbles.values()) {
                    bubble.draw(canvas);
                }
                for (DragBall bubble : returningBubbles.values()) {
                    bubble.draw(canvas);
                }
                for (DragBall bubble : mergedBubbles) {
                    bubble.draw(canvas);
                }
            }
        };
        ViewGroup contentView = getContentView(activity);
        // Added last with MATCH_PARENT, so it covers the whole content area above the existing
        // children.
        contentView.addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detach(Activity activity) {
        if (overlayView == null) {
            return;
        }
        // overlayView is dropped after removal, so a second detach returns at the null check.
        ViewParent parent = overlayView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(overlayView);
        }
        overlayView = null;
        callback = null;
        for (View view : draggingBubbles.keySet()) {
            view.setVisibility(View.VISIBLE);
        }
        for (View view : orbitingBubbles.keySet()) {
            view.setVisibility(View.VISIBLE);
        }
        // The callback was nulled above, so this change to state 0 is not reported. Returning
        // animations keep running and still restore their views when they end.
        setState(0);
        draggingBubbles.clear();
        orbitingBubbles.clear();
        returningBubbles.clear();
        clearMergedElements();
        clearCallbacks();
        clearOffsets();
        animatingViews.clear();
    }

    public int getState() {
        return state;
    }

    /**
     * The callback receives old and new state before the field changes, so getState inside the
     * callback still returns the old value.
     */
    public void setState(int newState) {
        if (state == newState) {
            return;
        }
        notifyStateChanged(state, newState);
        state = newState;
    }

    /**
     * Which add path runs depends on the current state; in state 3 there is no branch, so the view
     * is not added.
     */
    public void addElement(View view, float x, float y, IVoiceSendEngine callback) {
        AppLog.logAttributes("TeamSendManager :addElement: ");
        if (state == 0) {
            addFirstElement(view, x, y, callback);
        } else if (state == 1) {
            addSecondElement(view, x, y, callback);
        } else if (state == 2) {
            addOrbitElement(view, callback);
        }
    }

    /**
     * Only views that are being dragged respond. x,y place the bubble, while touchX,touchY go to
     * the callback unchanged. Orbit slots are reset only when no animation is running, so an orbit
     * animation in flight is not overridden.
     */
    public void dragElement(View view , float x, float y, float touchX, float touchY) {
        if (!draggingBubbles.containsKey(view)) {
            return;
        }
        AppLog.logAttributes("TeamSendManager :dragElement: ");
        if (moveElement(view, x, y, touchX, touchY)) {
            if (!isAnimating()) {
                arrangeOrbitingElements();
            }
            moveMergedElements();
            notifyPositionChanged(state, touchX, touchY);
            invalidateOverlay();
        }
    }

    /**
     * 重置状态并让所有球归位。
     */
    public void removeElement(View view) {
        // Any dragged view resets everything, not just itself.
        if (!draggingBubbles.containsKey(view)) {
            return;
        }
        AppLog.logAttributes("TeamSendManager :removeElement: view = " + view.hashCode() + " map = " + formatViewHashes(draggingBubbles.keySet()));
        // State goes to 0 first, so the callback sees the reset before any return animation
        // starts.
        setState(0);
        // Copying into returningBubbles keeps the dragged bubbles drawn after draggingBubbles is
        // cleared below; returnElements gets a separate copy because its end listener removes
        // entries from the map it was given.
        returningBubbles.putAll((Map<View, DragBall>) draggingBubbles);
        returnElements(new ArrayMap<>(draggingBubbles));
        draggingBubbles.clear();
        // The orbiting map is passed directly, so its entries disappear one by one as their
        // animations end.
        returnElements(orbitingBubbles);
        clearMergedElements();
        clearCallbacks();
        clearOffsets();
    }

    /**
     * Builds a log string of hash codes, each followed by ", ", including the last one.
     */
    private String formatViewHashes(Set<View> views) {
        StringBuffer sb = new StringBuffer();
        for (View view : views) {
            sb.append(view.hashCode()).append(", ");
        }
        return sb.toString();
    }

    /** 添加第一个球 */
    private void addFirstElement(View view, float x, float y, IVoiceSendEngine callback) {
        // Offsets are touch point minus bubble centre, truncated to int. Touch (120,340) on a
        // bubble centred at (100,300) stores (20,40).
        DragBall ball = createBubble(view);
        elementCallbacks.put(view, callback);
        draggingBubbles.put(view, ball);
        offsetX.put(view, (int) (x - ball.getCenterX()));
        offsetY.put(view, (int) (y - ball.getCenterY()));
        invalidateOverlay();
        // Hiding the source view leaves only the overlay bubble visible in its place.
        view.setVisibility(View.INVISIBLE);
        setState(1);
    }

    /** 添加第二个球 */
    private void addSecondElement(View view, float x, float y, IVoiceSendEngine callback) {
        // Same steps as the first element but ends in state 2. firstBall is built from the same
        // view, so its centre matches the stored bubble.
        DragBall firstBall = createBubble(view);
        elementCallbacks.put(view, callback);
        draggingBubbles.put(view, createBubble(view));
        offsetX.put(view, (int) (x - firstBall.getCenterX()));
        offsetY.put(view, (int) (y - firstBall.getCenterY()));
        invalidateOverlay();
        view.setVisibility(View.INVISIBLE);
        setState(2);
    }

    /** 添加环绕球 */
    private void addOrbitElement(View view, IVoiceSendEngine callback) {
        // The new bubble starts over its own view. A larger orbit map changes every slot angle, so
        // every orbit bubble is animated to its new slot, not only the new one.
        elementCallbacks.put(view, callback);
        orbitingBubbles.put(view, createBubble(view));
        invalidateOverlay();
        view.setVisibility(View.INVISIBLE);
        for (Map.Entry<View, DragBall> entry : orbitingBubbles.entrySet()) {
            View key = entry.getKey();
            float[] position = computeOrbitPosition(key);
            animateElement(key, entry.getValue(), position);
        }
    }

    /** 移动拖拽球 */
    private boolean moveElement(View view, float x, float y, float tx, float ty) {
        // Returns false when the view is not dragged, so dragElement then skips redrawing and
        // callbacks. With offset 3 and x=200, the offset becomes 2 and the centre x becomes 198.
        DragBall dragBall = draggingBubbles.get(view);
        if (dragBall == null) {
            return false;
        }

        Integer ox = offsetX.get(view);
        Integer oy = offsetY.get(view);
        if (ox != null && ox != 0) {
            ox = ox > 0 ? ox - 1 : ox + 1;
            offsetX.put(view, ox);
        }
        if (ox != null && oy != 0) {
            oy = oy > 0 ? oy - 1 : oy + 1;
            offsetY.put(view, oy);
        }
        dragBall.setCenter(x - (ox == null ? 0 : ox), y - (oy == null ? 0 : oy));
        // The threshold is inclusive. Entering state 3 adds one merged bubble at the midpoint, and
        // leaving it clears that bubble.
        if (state == 2 && isWithinMergeDistance()) {
            mergedBubbles.add(createMergedBubble());
            setState(3);
        } else if (state == 3 && !isWithinMergeDistance()) {
            mergedBubbles.clear();
            setState(2);
        }
        return true;
    }

    /** 环绕球与融合球同步移动 */
    private void arrangeOrbitingElements() {
        // Positions are set directly with no animation, since this runs on every drag event.
        for (Map.Entry<View, DragBall> entry : orbitingBubbles.entrySet()) {
            View key = entry.getKey();
            DragBall bubble = entry.getValue();
            float[] position = computeOrbitPosition(key);
            bubble.setCenter(position[0], position[1]);
        }
    }

    /** 融合球移动 */
    private void moveMergedElements() {
        // Only non-empty in state 3, when two bubbles are dragged, so getActivatedLocation does
        // not throw here.
        for (DragBall bubble : mergedBubbles) {
            float[] location = getActivatedLocation();
            bubble.setCenter(location[0], location[1]);
        }
    }

    /** 归位所有的球 */
    private void returnElements(final ArrayMap<View, DragBall> elements) {
        for (Map.Entry<View, DragBall> entry : elements.entrySet()) {
            final View view = entry.getKey();
            // Target is the view's centre in window coordinates: its window position plus half its
            // measured size.
            int[] location = ScreenUtil.getViewLocationInWindow(view);
            location[0] += view.getMeasuredWidth() / 2;
            location[1] += view.getMeasuredHeight() / 2;
            ValueAnimator animator = animateElement(view, entry.getValue(), new float[]{location[0], location[1]});
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing from both maps stops the overlay drawing the bubble, and the view
                    // is shown again.
                    elements.remove(view);
                    returningBubbles.remove(view);
                    view.setVisibility(View.VISIBLE);
                    invalidateOverlay();
                }
            });
        }
    }

    private void clearMergedElements() {
        mergedBubbles.clear();
    }

    private void clearCallbacks() {
        elementCallbacks.clear();
    }

    private void clearOffsets() {
        offsetX.clear();
        offsetY.clear();
    }

    public DragBall createBubble(View view) {
        // Rect matches the view's bounds in window coordinates and reuses its background drawable.
        int[] location = ScreenUtil.getViewLocationInWindow(view);
        RectF rect = new RectF(location[0], location[1],
                location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        return new DragBall(rect, view.getBackground());
    }

    public DragBall createMergedBubble() {
        // The rect's top-left is taken from the dragged bubbles' midpoint, with bubbleDrawable as
        // its image.
        float[] location = getActivatedLocation();
        RectF rect = new RectF(location[0], location[1],
                location[0] + bubbleSize, location[1] + bubbleSize);
        return new DragBall(rect, bubbleDrawable);
    }

    /**
     * 计算球在环绕中的位置
     */
    private float[] computeOrbitPosition(View view) {
        // The slot angle is 360/size*index degrees converted to radians, with sin for x and cos
        // for y. Index 0 therefore sits radius pixels below the midpoint, since screen y grows
        // downward. With four orbiting bubbles, index 1 is at 90 degrees: (mid.x + r, mid.y).
        float[] location = getActivatedLocation();
        int index = orbitingBubbles.indexOfKey(view);
        int size = orbitingBubbles.size();
        // Thrown when the view is not in the orbit map.
        if (index == -1) {
            throw new RuntimeException("index error !!!");
        }
        float[] position = new float[2];
        position[0] = (float) (location[0] + orbitRadius * Math.sin(Math.PI * (360f / size * index) / 180));
        position[1] = (float) (location[1] + orbitRadius * Math.cos(Math.PI * (360f / size * index) / 180));
        return position;
    }

    /** 检查拖拽的两个球之间的距离，是否达到融合的距离 */
    private boolean isWithinMergeDistance() {
        // Needs exactly two dragged bubbles; the distance check is plain Euclidean between their
        // centres.
        if (draggingBubbles.size() != 2) {
            throw new RuntimeException("size error !!!");
        }
        DragBall first = draggingBubbles.valueAt(0);
        DragBall second = draggingBubbles.valueAt(1);
        double distance = Math.sqrt(Math.pow(first.getCenterX() - second.getCenterX(), 2) + Math.pow(first.getCenterY() - second.getCenterY(), 2));
        return distance <= mergeDistance;
    }

    /**
     * 执行动画，将球移动到 position 指定的位置
     */
    private ValueAnimator animateElement(final View view, final DragBall element, final float[] position) {
        // Start and delta are captured once, so later moves of the bubble during the animation are
        // overwritten each frame. The end listener snaps to the exact target and then clears the
        // view's animating mark.
        final float startX = element.getCenterX();
        final float startY = element.getCenterY();
        final float deltaX = position[0] - element.getCenterX();
        final float deltaY = position[1] - element.getCenterY();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                element.setCenter(startX + deltaX * fraction, startY + deltaY * fraction);
                invalidateOverlay();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                element.setCenter(startX + deltaX, startY + deltaY);
                invalidateOverlay();
                unmarkAnimating(view);
            }
        });
        animator.setInterpolator(EaseInterpolators.getInterpolator(EaseInterpolators.EaseType.EaseOutCubic));
        // 300 ms with ease-out cubic timing.
        animator.setDuration(300);
        animator.start();
        markAnimating(view);
        return animator;
    }

    private void invalidateOverlay() {
        if (overlayView != null) {
            overlayView.invalidate();
        }
    }

    private void markAnimating(View view) {
        animatingViews.add(view);
    }

    private void unmarkAnimating(View view) {
        animatingViews.remove(view);
    }

    /**
     * True while any view has an animation running; dragElement uses it to hold off orbit updates.
     */
    private boolean isAnimating() {
        return !animatingViews.isEmpty();
    }

    public static ViewGroup getContentView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void notifyStateChanged(int prevState, int newState) {
        if (callback != null) {
            callback.onStateChanged(prevState, newState);
        }
    }

    private void notifyPositionChanged(int state, float x, float y) {
        if (callback != null) {
            callback.onPositionChanged(state, x, y);
        }
    }

    public interface TeamSendCallback {
        /**
         * Receives the current state (0 to 3) and the raw touch point of each drag event that
         * moved a bubble.
         */
        void onPositionChanged(int state, float x, float y);

        /**
         * from and to use the same 0 to 3 state values as the state field.
         */
        void onStateChanged(int from, int to);
    }

    private static class InstanceHolder {

        /**
         * Built when InstanceHolder is first loaded by getInstance.
         */
        private static final TeamSendManager INSTANCE = new TeamSendManager();
    }
}
