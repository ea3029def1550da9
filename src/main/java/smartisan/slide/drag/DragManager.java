/*
 * Draws floating circles on a full-screen overlay while views are dragged, and runs a four-state
 * machine over them. The first dragged view gets an active circle; the second gets another, plus a
 * ring for each. Bringing the two active circles within mergeDistance enters a merged state, in
 * which further dragged views become inactive circles orbiting their midpoint. attach must run
 * before any drag, because it creates the overlay and computes every size. onDrag adds circles,
 * onDrop moves the dragged active circle and makes trail, inactive and ring circles follow it, and
 * release animates circles back to their views before removing them. Per-view ArrayMaps hold
 * circles and accounts, animatingViews pauses following during animations, and changes reach the
 * TeamCreateCallback.
 */
package smartisan.slide.drag;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalvivio.libcommonutil.util.UiUtils;
import com.jalvivio.messenger.uikit.common.util.anim.EaseInterpolators;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import smartisan.slide.R;

public class DragManager{

    /**
     * In order: no circles; one active circle; two active circles apart; two active circles whose
     * centers are at most mergeDistance apart.
     */
    private static final int STATE_NULL = 0;
    private static final int STATE_FIRST_TOUCHING = 1;
    private static final int STATE_SECOND_TOUCHING = 2;
    private static final int STATE_CREATED_TOUCHING = 3;

    /**
     * The single shared instance is built when getInstance first touches this holder class.
     */
    private static class InstanceHolder {
        private static final DragManager instance = new DragManager();
    }

    //是否启用DragManager
    private boolean enabled = true;
    //状态枚举
    private int state = STATE_NULL;
    //正在动画中的View
    private Set<View> animatingViews = new HashSet<>();
    //被拖动View->Account的映射
    private android.support.v4.util.ArrayMap<View, String> accounts = new android.support.v4.util.ArrayMap<>();
    //被拖动View->点击位置距离中心X的偏移量的映射
    private android.support.v4.util.ArrayMap<View, Integer> offsetX = new android.support.v4.util.ArrayMap<>();
    //被拖动View->点击位置距离中心Y的偏移量的映射
    private android.support.v4.util.ArrayMap<View, Integer> offsetY = new android.support.v4.util.ArrayMap<>();
    //被拖动View（活跃）->圆的映射
    private android.support.v4.util.ArrayMap<View, DragBall> activeBalls = new android.support.v4.util.ArrayMap<>();
    //非活跃View->圆的映射 合并时产生
    private android.support.v4.util.ArrayMap<View, DragBall> inactiveBalls = new android.support.v4.util.ArrayMap<>();
    //拖尾圆（Avatar形状）
    private android.support.v4.util.ArrayMap<View, DragBall> trailBalls = new android.support.v4.util.ArrayMap<>();
    //拖动两个View时产生的环形圆
    private android.support.v4.util.ArrayMap<View, DragBall> linkedBalls = new android.support.v4.util.ArrayMap<>();

    /**
     * avatarDrawable is handed to every trail circle and ringDrawable to every ring circle; attach
     * sets their bounds to avatarSize and ringSize.
     */
    private android.graphics.drawable.Drawable avatarDrawable;
    private android.graphics.drawable.Drawable ringDrawable;

    /**
     * May stay null; both notify methods check it before calling.
     */
    private TeamCreateCallback callback;
    //被拖动View的大小（圆形）
    private int ballSize;
    //Avatar圆形大小
    private int avatarSize;
    //环形圆大小
    private int ringSize;
    //组队时两个活跃圆的合并距离
    private int mergeDistance;
    //组队时非活跃View的旋转半径
    private int orbitRadius;

    /**
     * Created in attach and null before it, yet onDrag, onDrop and every animation frame call
     * invalidate on it.
     */
    private View overlayView;

    public static DragManager getInstance() {
        return DragManager.InstanceHolder.instance;
    }

    public void setTeamCreateCallback(TeamCreateCallback callback) {
        this.callback = callback;
    }

    /**
     * Midpoint of the two active circle centers, e.g. centers (100, 200) and (300, 400) give (200,
     * 300); any other number of active circles throws.
     */
    public float[] getActivatedLocation() {
        if (activeBalls.size() != 2) {
            throw new RuntimeException("size error !!!");
        }

        DragBall a = activeBalls.valueAt(0);
        DragBall b = activeBalls.valueAt(1);
        float x = a.getCenterX() + 0.5f * (b.getCenterX() - a.getCenterX());
        float y = a.getCenterY() + 0.5f * (b.getCenterY() - a.getCenterY());
        return new float[] { x, y };
    }

    /**
     * A new list, so callers can change it without touching the map; it holds the accounts of
     * active and inactive views alike.
     */
    public List<String> getActivatedAccount() {
        return new ArrayList<>(this.accounts.values());
    }

    public void attach(Activity activity) {
        // Active and trail circles share one 71dp size, rings and the merge distance are both
        // 137dp, and inactive circles orbit 34dp from the midpoint.
        this.ballSize = UiUtils.dpToPx(activity, 71.0F);
        this.avatarSize = UiUtils.dpToPx(activity, 71.0F);
        this.ringSize = UiUtils.dpToPx(activity, 137.0F);
        this.mergeDistance = UiUtils.dpToPx(activity, 137.0F);
        this.orbitRadius = UiUtils.dpToPx(activity, 34.0F);

        this.avatarDrawable = activity.getResources().getDrawable(R.drawable.view_sms_haul_avatar);
        this.avatarDrawable.setBounds(0, 0, this.avatarSize, this.avatarSize);
        this.ringDrawable = activity.getResources().getDrawable(R.drawable.view_sms_ring);
        this.ringDrawable.setBounds(0, 0, this.ringSize, this.ringSize);
        this.overlayView = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                //先画活跃的圆
                for (DragBall animatable : activeBalls.values()) {
                    animatable.draw(canvas);
                }

                //再画非活跃的圆
                for (DragBall animatable : inactiveBalls.values()) {
                    animatable.draw(canvas);
                }

                // Trail circles share centers with active and inactive circles, so drawing them
                // afterwards puts the avatar image over the view snapshot.
                for (DragBall animatable : trailBalls.values()) {
                    animatable.draw(canvas);
                }

                //最后画环形圆（在最上层）
                for (DragBall animatable : linkedBalls.values()) {
                    animatable.draw(canvas);
                }
            }
        };
        // Added as the last child of the content view at full size, so it paints above the
        // activity's other content.
        getContentView(activity).addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing if never attached or already removed; circles, accounts and state are kept.
     */
    public void detach(Activity activity) {
        if (overlayView == null) {
            return;
        }

        ViewParent parent = overlayView.getParent();
        if (parent == null) {
            return;
        }

        ((ViewGroup) parent).removeView(overlayView);
    }

    public int getState() {
        return state;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The callback hears the change before the field updates, so getState() inside onStateChanged
     * still returns the old state; setting the same state again sends nothing.
     */
    private void setState(int state) {
        if (this.state == state) {
            return;
        }

        notifyStateChanged(this.state, state);
        this.state = state;
    }

    /**
     * True for any view holding an account, whether its circle is active or inactive.
     */
    public boolean isActivated(View v) {
        return this.accounts.containsKey(v);
    }

    /**
     * In STATE_SECOND_TOUCHING a further drag is ignored; a third view is only accepted once the
     * two active circles have merged.
     */
    public void onDrag(View view, float x, float y, String account) {
        if (!enabled) {
            return;
        }

        if (state == STATE_NULL) { //如果当前是无球状态，则加第一个球
            addFirstBall(view, x, y, account);
        } else if (state == STATE_FIRST_TOUCHING) { //如果当前是第一个球状态，则加第二个球
            addSecondBall(view, x, y, account);
        } else if (state == STATE_CREATED_TOUCHING) { //如果当前是两球合并状态，拖动第三个球
            addInactiveView(view, account);
        }
    }

    /**
     * Runs for each move of a view; views without an active circle are ignored, so inactive
     * circles never move by touch.
     */
    public void onDrop(View view, float touchedX, float touchedY, float rawX, float rawY) {
        if (!activeBalls.containsKey(view)) {
            return;
        }

        if (moveBall(view, touchedX, touchedY, rawX, rawY)) {
            // Views not in inactiveBalls, such as trails of active views, pass every time; the
            // pause keeps a running animateTo from being overridden frame by frame.
            Predicate<View> viewCallback = new Predicate<View>() {
                @Override
                public boolean apply(View v) {
                    //inactive balls follow only while no animation is running
                    return !inactiveBalls.containsKey(v) || !hasAnimating();
                }
            };
            moveInactiveBalls(viewCallback);
            syncTrailBalls(viewCallback);
            // Rings are left alone during animations so their animateTo toward the midpoint or
            // back can finish.
            if (!hasAnimating()) {
                updateLinkedBalls();
            }

            // refresh
            overlayView.invalidate();
            // Reports the raw screen coordinates rather than the offset-corrected circle center.
            notifyPositionChanged(rawX, rawY);
        }
    }

    /**
     * Releasing an active view in the first or merged state tears everything down; in
     * STATE_SECOND_TOUCHING the other active circle survives and the state falls back to
     * STATE_FIRST_TOUCHING; releasing any other view removes only its own circles and account.
     */
    public void release(final View target) {
        Predicate<View> targetBallCallback = new Predicate<View>() {
            @Override
            public boolean apply(View v) {
                return v == target;
            }
        };
        if (activeBalls.containsKey(target)) {
            if (state == STATE_CREATED_TOUCHING || state == STATE_FIRST_TOUCHING) {
                setState(STATE_NULL);

                //销毁所有的圆
                animateOut(activeBalls);
                // Circles leave their maps only when each exit animation ends, so they stay drawn
                // during the 300 ms flight back to their views, while accounts are cleared at
                // once.
                animateOut(inactiveBalls);
                animateOut(trailBalls);
                animateOut(linkedBalls);

                // 清空
                clearAccounts();
            } else if (state == STATE_SECOND_TOUCHING) {
                Predicate<View> targetOrNotActiveCallback = new Predicate<View>() {
                    @Override
                    public boolean apply(View v) {
                        return v == target || !activeBalls.containsKey(v);
                    }
                };

                // Drops the surviving view's ring at once without animation; the target's ring is
                // animated out below. find returns null when no other active view exists.
                linkedBalls.remove(Iterables.find(activeBalls.keySet(), new Predicate<View>() {
                    @Override
                    public boolean apply(View v) {
                        return target != v;
                    }
                }, null));
                setState(STATE_FIRST_TOUCHING);
                animateOutIf(activeBalls, targetBallCallback);
                animateOut(inactiveBalls);
                animateOut(linkedBalls);
                // Trail circles go for the target and for every non-active view, and accounts
                // likewise, leaving only the survivor's.
                animateOutIf(trailBalls, targetOrNotActiveCallback);
                removeAccountsIf(targetOrNotActiveCallback);
            }
        } else {
            animateOutIf(activeBalls, targetBallCallback);
            animateOutIf(inactiveBalls, targetBallCallback);
            animateOutIf(trailBalls, targetBallCallback);
            removeAccounts(target);
        }
    }

    //增加第一个球
    private void addFirstBall(View view, float x, float y, String account) {
        // The circle starts half a ring above the view's center; the stored offsets are touch
        // point minus that center, e.g. with ringSize 274px a touch at the view's center gives
        // offsetY +137, which moveBall subtracts so the circle stays 137px above the touch.
        DragBall ball = createBallAt(view, 0, -ringSize / 2);
        this.accounts.put(view, account);
        this.activeBalls.put(view, ball);
        this.offsetX.put(view, (int) (x - ball.getCenterX()));
        this.offsetY.put(view, (int) (y - ball.getCenterY()));
        // The trail circle sits at the same center and is drawn above it with the avatar image.
        this.trailBalls.put(view, createAvatarBallAt(view, 0, -ringSize / 2));

        overlayView.invalidate();

        setState(STATE_FIRST_TOUCHING);
    }

    //增加第二个球
    private void addSecondBall(View view, float x, float y, String account) {
        DragBall ball = createBallAt(view, 0, -ringSize / 2);
        this.accounts.put(view, account);
        this.activeBalls.put(view, ball);
        this.offsetX.put(view, (int) (x - ball.getCenterX()));
        this.offsetY.put(view, (int) (y - ball.getCenterY()));
        this.trailBalls.put(view, createAvatarBallAt(view, 0, -this.ringSize / 2));

        for (Map.Entry<View, DragBall> entry : this.activeBalls.entrySet()) {
            // Both active circles get a fresh ring centered on them, including the first one.
            this.linkedBalls.put(entry.getKey(), createRingBall(entry.getValue()));
        }

        overlayView.invalidate();
        setState(STATE_SECOND_TOUCHING);
    }

    //增加非活跃View
    private void addInactiveView(View view, String account) {
        this.accounts.put(view, account);
        // The new inactive circle and its trail start at the view's own center and are then
        // animated to their orbit slot.
        this.inactiveBalls.put(view, createDefaultBall(view));
        this.trailBalls.put(view, createAvatarBall(view));

        overlayView.invalidate();

        //将所有非活跃View移动到指定轨道
        for (View v : inactiveBalls.keySet()) {
            float[] point = computeOrbitPosition(v);
            animateTo(v, inactiveBalls.get(v), point);
            animateTo(v, trailBalls.get(v), point);
        }
    }

    //拖动活跃View
    private boolean moveBall(View view, float touchedX, float touchedY, float rawX, float rawY) {
        // Returns false only when the view has no active circle; onDrop then skips all follow-up
        // work.
        DragBall ball = this.activeBalls.get(view);
        if (ball == null) {
            return false;
        }

        //取出该Views的偏移量
        Integer originOffsetX = this.offsetX.get(view);
        Integer originOffsetY = this.offsetY.get(view);

        //逐步回归圆心（原点）位置
        if (originOffsetX != null && originOffsetX != 0) {
            originOffsetX = originOffsetX > 0 ? originOffsetX - 1 : originOffsetX + 1;
            this.offsetX.put(view, originOffsetX);
        }
        if (originOffsetX != null && originOffsetY != 0) {
            originOffsetY = originOffsetY > 0 ? originOffsetY - 1 : originOffsetY + 1;
            this.offsetY.put(view, originOffsetY);
        }

        float calcX = touchedX - (originOffsetX == null ? 0 : originOffsetX);
        float calcY = touchedY - (originOffsetY == null ? 0 : originOffsetY);
        //更新活跃View的位置
        ball.moveTo(calcX, calcY);
        //更新活跃View第二层拖尾圆的位置
        DragBall trailBall = this.trailBalls.get(view);
        if (trailBall != null) {
            trailBall.moveTo(calcX, calcY);
        }
        //更新环形圆的位置
        DragBall linkedBall = this.linkedBalls.get(view);
        if (linkedBall != null) {
            linkedBall.moveTo(calcX, calcY);
        }

        // Crossing mergeDistance switches between the two two-circle states; the ring target is
        // the midpoint at the moment of crossing, and onDrop's updateLinkedBalls keeps it current
        // once animations end.
        if (state == STATE_SECOND_TOUCHING && isMerged()) {
            //合并
            setState(STATE_CREATED_TOUCHING);
            //将所有环形圆移动到两球中点
            for (android.support.v4.util.ArrayMap.Entry<View, DragBall> entry : linkedBalls.entrySet()) {
                animateTo(entry.getKey(), entry.getValue(), getActivatedLocation());
            }
        } else if (state == STATE_CREATED_TOUCHING && !isMerged()) {
            //散开
            setState(STATE_SECOND_TOUCHING);
            //环形圆回到各自活跃圆的位置
            for (android.support.v4.util.ArrayMap.Entry<View, DragBall> entry : linkedBalls.entrySet()) {
                View v = entry.getKey();
                DragBall ball1 = entry.getValue();
                DragBall ball2 = activeBalls.get(v);
                if (ball1 != null && ball2 != null) {
                    animateTo(v, ball1, new float[] {ball2.getCenterX(), ball2.getCenterY()});
                }
            }

            //销毁所有非活跃View、圆
            animateOutIf(trailBalls, new Predicate<View>() {
                @Override
                public boolean apply(View v) {
                    return inactiveBalls.containsKey(v);
                }
            });
            animateOut(inactiveBalls);
            // Inactive circles leave their map only when their exit animation ends, but their
            // accounts are dropped now, so getActivatedAccount no longer lists them.
            accounts.removeAll(inactiveBalls.keySet());
        }
        return true;
    }

    //移动非活跃View
    private void moveInactiveBalls(Predicate<View> viewCallback) {
        // Sets each selected inactive circle straight onto its slot around the current midpoint,
        // without animation.
        for (android.support.v4.util.ArrayMap.Entry<View, DragBall> entry : inactiveBalls.entrySet()) {
            View v = entry.getKey();
            if (viewCallback.apply(v)) {
                DragBall animatable = entry.getValue();

                float[] ponit = computeOrbitPosition(v);
                animatable.moveTo(ponit[0], ponit[1]);
            }
        }
    }

    /**
     * Snaps each selected trail circle to its view's active circle, else to its inactive circle; a
     * trail with neither stays put.
     */
    private void syncTrailBalls(Predicate<View> viewCallback) {
        for (android.support.v4.util.ArrayMap.Entry<View, DragBall> entry : trailBalls.entrySet()) {
            View v = entry.getKey();
            if (viewCallback.apply(v)) {
                DragBall ball1 = entry.getValue();
                DragBall ball2 = activeBalls.get(v);
                DragBall anim = ball2 == null ? inactiveBalls.get(v) : ball2;
                if (anim != null) {
                    ball1.moveTo(anim.getCenterX(), anim.getCenterY());
                }
            }
        }
    }

    private void updateLinkedBalls() {
        // In the merged state each ring sits at the midpoint; when apart, each ring sits on its
        // own active circle; in the other states nothing moves.
        if (state == STATE_CREATED_TOUCHING) {
            //将所有环形圆移动到两球中点
            for (android.support.v4.util.ArrayMap.Entry<View, DragBall> entry : linkedBalls.entrySet()) {
                DragBall animatable = entry.getValue();
                float[] point = getActivatedLocation();
                animatable.moveTo(point[0], point[1]);
            }
        } else if (state == STATE_SECOND_TOUCHING) {
            for (android.support.v4.util.ArrayMap.Entry<View, DragBall> entry : linkedBalls.entrySet()) {
                View view = entry.getKey();
                DragBall linkedBall = entry.getValue();
                DragBall activeBall = activeBalls.get(view);
                if (activeBall != null) {
                    linkedBall.moveTo(activeBall.getCenterX(), activeBall.getCenterY());
                }
            }
        }
    }

    //执行动画，移除所有球
    private void animateOut(android.support.v4.util.ArrayMap<View, DragBall> balls) {
        // Selects every entry.
        animateOutIf(balls, new Predicate<View>() {
            @Override
            public boolean apply(View v) {
                return true;
            }
        });
    }

    //执行动画，移除所有指定球
    private void animateOutIf(final android.support.v4.util.ArrayMap<View, DragBall> balls, Predicate<View> viewCallback) {
        // Each matching circle flies back to its view's current on-screen center; removal waits
        // for the animation end, so the entry set being walked is not changed during the loop.
        for (android.support.v4.util.ArrayMap.Entry<View, DragBall> entry : balls.entrySet()) {
            final View v = entry.getKey();
            if (!viewCallback.apply(v)) {
                continue;
            }
            int[] viewLoc = UiUtils.getLocationOnScreen(v);
            viewLoc[0] += v.getMeasuredWidth() / 2;
            viewLoc[1] += v.getMeasuredHeight() / 2;
            final DragBall ball = entry.getValue();
            animateTo(v, ball, new float[] {viewLoc[0], viewLoc[1]}).addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    balls.remove(v);
                    overlayView.invalidate();
                }
            });
        }
    }


    private void clearAccounts() {
        this.accounts.clear();
    }


    /**
     * Removes each given view's account; views without one are skipped.
     */
    private void removeAccounts(View... views) {
        for (View v : views) {
            this.accounts.remove(v);
        }
    }

    private void removeAccountsIf(Predicate<View> viewCallback) {
        // Goes through the iterator so entries can be removed during the walk.
        for (Iterator iterator = this.accounts.entrySet().iterator(); iterator.hasNext(); ) {
            android.support.v4.util.ArrayMap.Entry<View, String> entry = (android.support.v4.util.ArrayMap.Entry<View, String>) iterator.next();
            if (viewCallback.apply(entry.getKey()))
                iterator.remove();
        }
    }

    public DragBall createDefaultBall(View v) {
        return createBallAt(v, 0, 0);
    }

    //根据View截图、偏移量创建圆
    public DragBall createBallAt(View v, final float offsetX, final float offsetY) {
        // The center is the view's on-screen center plus the offset, cast to int on each add; the
        // circle is a ballSize square around it, drawn with a bitmap snapshot of the view. Halves
        // use integer division, e.g. ballSize 213 gives a 212-wide rectangle.
        int[] loc = UiUtils.getLocationOnScreen(v);
        loc[0] += v.getMeasuredWidth() / 2;
        loc[1] += v.getMeasuredHeight() / 2;
        loc[0] += offsetX;
        loc[1] += offsetY;
        android.graphics.drawable.Drawable drawable = new android.graphics.drawable.BitmapDrawable(UiUtils.getViewBitmap(v));
        drawable.setBounds(0, 0, this.ballSize, this.ballSize);
        return new DragBall(new android.graphics.RectF(loc[0] - this.ballSize / 2, loc[1] - this.ballSize / 2, loc[0] + this.ballSize / 2, loc[1] + this.ballSize / 2), drawable);
    }

    public DragBall createAvatarBall(View v) {
        return createAvatarBallAt(v, 0, 0);
    }

    /**
     * Same position and size as createBallAt, but the circle is given the shared avatarDrawable.
     */
    public DragBall createAvatarBallAt(View v, final float offsetX, final float offsetY) {
        int[] loc = UiUtils.getLocationOnScreen(v);
        loc[0] += v.getMeasuredWidth() / 2;
        loc[1] += v.getMeasuredHeight() / 2;
        loc[0] += offsetX;
        loc[1] += offsetY;
        android.graphics.drawable.Drawable drawable = new android.graphics.drawable.BitmapDrawable(UiUtils.getViewBitmap(v));
        drawable.setBounds(0, 0, this.ballSize, this.ballSize);
        return new DragBall(new android.graphics.RectF(loc[0] - this.ballSize / 2, loc[1] - this.ballSize / 2, loc[0] + this.ballSize / 2, loc[1] + this.ballSize / 2), this.avatarDrawable);
    }

    //创建环形圆
    public DragBall createRingBall(DragBall animatable) {
        // The ring is a ringSize square centered on the circle's center, truncated to int.
        int centerX = (int) animatable.getCenterX();
        int centerY = (int) animatable.getCenterY();
        return new DragBall(new android.graphics.RectF(centerX - this.ringSize / 2, centerY - this.ringSize / 2, centerX + this.ringSize / 2, centerY + this.ringSize / 2), this.ringDrawable);
    }

    //计算非活跃圆位置
    private float[] computeOrbitPosition(View v) {
        // Slots are spread evenly by index: angle = index × 360 / count degrees, x uses sine and y
        // cosine, so index 0 sits orbitRadius below the midpoint; with 4 inactive circles, index 1
        // is at 90°, orbitRadius to the right. Throws if the view has no inactive circle, and
        // getActivatedLocation throws unless two circles are active.
        float[] point = getActivatedLocation();
        //当前View的序号
        int currIdx = this.inactiveBalls.indexOfKey(v);
        //非活跃View个数
        int allInactCount = this.inactiveBalls.size();

        if (currIdx == -1) {
            throw new RuntimeException("index error !!!");
        }

        float[] f = new float[2];
        f[0] = (float) (point[0] + Math.sin(currIdx * (360f / allInactCount) * Math.PI / 180.0) * this.orbitRadius);
        f[1] = (float) (point[1] + Math.cos(currIdx * (360f / allInactCount) * Math.PI / 180.0) * this.orbitRadius);
        return f;
    }

    //两个活跃View是否合并
    private boolean isMerged() {
        // Euclidean distance between the two centers, merged when it is at most mergeDistance;
        // throws unless there are exactly two active circles.
        if (activeBalls.size() != 2) {
            throw new RuntimeException("size error !!!");
        }

        DragBall a = activeBalls.valueAt(0);
        DragBall b = activeBalls.valueAt(1);
        return Math.sqrt(Math.pow(a.getCenterX() - b.getCenterX(), 2D) + Math.pow(a.getCenterY() - b.getCenterY(), 2D)) <= mergeDistance;
    }

    //移动View到指定位置 执行动画
    private android.animation.ValueAnimator animateTo(final View view, final DragBall animatable, float[] location) {
        //X,Y 原始
        final float oldCenterX = animatable.getCenterX();
        final float oldCenterY = animatable.getCenterY();

        //差值
        final float incrX = location[0] - animatable.getCenterX();
        final float incrY = location[1] - animatable.getCenterY();

        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animator) {
                float v = ((Float) animator.getAnimatedValue()).floatValue();
                animatable.moveTo(oldCenterX + incrX * v, oldCenterY + incrY * v);
                overlayView.invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animatable.moveTo(oldCenterX + incrX, oldCenterY + incrY);
                overlayView.invalidate();
                unmarkAnimating(view);
            }
        });

        animator.setInterpolator(EaseInterpolators.getInterpolator(EaseInterpolators.EaseType.EaseOutCubic));
        // Runs for 300 ms with ease-out cubic and returns the started animator so callers can add
        // listeners, as animateOutIf does.
        animator.setDuration(300);
        animator.start();

        // The view counts as animating until onAnimationEnd; hasAnimating then pauses
        // inactive-circle and ring following in onDrop.
        markAnimating(view);

        return animator;
    }


    private void markAnimating(View view) {
        this.animatingViews.add(view);
    }

    private void unmarkAnimating(View view) {
        this.animatingViews.remove(view);
    }

    private boolean hasAnimating() {
        return !this.animatingViews.isEmpty();
    }

    /**
     * The activity's content container, where attach places the overlay.
     */
    public static ViewGroup getContentView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void notifyStateChanged(int oldState, int state) {
        if (callback != null) {
            callback.onStateChanged(oldState, state);
        }
    }

    /**
     * Passes the current state with the raw coordinates.
     */
    private void notifyPositionChanged(float x, float y) {
        if (callback != null) {
            callback.onPositionChanged(state, x, y);
        }
    }

    /**
     * Receives every state change from setState and each position from a successful onDrop.
     */
    public static abstract interface TeamCreateCallback {
        public abstract void onStateChanged(int oldState, int newState);

        public abstract void onPositionChanged(int state, float x, float y);
    }
}
