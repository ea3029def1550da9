/*
 * Horizontal switcher view that shows up to three function icons (search, mic and video, chosen by
 * flag bits) and lets the user drag or fling between them, then tap or hold the centred one. On
 * attach the icons and their SwitchAction objects are built, and on size change their resting
 * offsets are laid out. Touches go through onTouchEvent: a 100 ms delayed message marks a hold,
 * slow moves drag scrollX, and on lift the Scroller snaps to an icon. Drawing wraps offsets so the
 * icons cycle and records the centred icon in currentIndex, which tap, hold, release and setSource
 * then use.
 */
package com.jalvivio.messenger.uikit.business.reply.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.VibrateUtils;
import com.jalvivio.messenger.uikit.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 长按按钮悬浮球功能切换View
 **/
public class FlashGlobalSwitch extends View implements GestureDetector.OnGestureListener {
    /**
     * Drives the 500 ms settle animation started by scrollToNext or scrollToNearest; computeScroll
     * copies its position into scrollX each frame, and a new touch-down aborts it.
     */
    private Scroller scroller;

    /**
     * Frame drawn over the centre on every pass; onRelease picks the no-switch variant when only
     * one function is shown.
     */
    private Bitmap borderBitmap;

    private int width;
    //控件宽度的一半，也是相邻图标之间的距离
    private int halfWidth;
    private int height;

    /**
     * Set on down and cleared by onPress; a move arriving while it is false is treated as a fresh
     * down, so lastTouchX is re-anchored before any delta is applied.
     */
    private boolean touching;
    private float lastTouchX;
    //标识触摸来源：1 已触发长按，2 滑动中
    private int upSource = 0;

    //当前居中显示的功能下标
    private int currentIndex = 1;

    /**
     * Used only for its single-tap callback; it sees each event before the switch in onTouchEvent
     * resets upSource.
     */
    private GestureDetector gestureDetector;
    /**
     * Obtained lazily on the first event of a gesture and recycled in onPress, so each gesture
     * measures velocity from its own events.
     */
    private VelocityTracker velocityTracker;
    private SwitchHandler handler;

    /**
     * Starts at 3 and is replaced by the number of functions built on attach; a value of 1 makes
     * every move event return false, so nothing scrolls.
     */
    private int count = 3;
    /**
     * bitmaps and actions are parallel, so index i of each belongs to the same function; positions
     * holds that function's resting offset from the centre.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private List<SwitchAction> actions = new ArrayList<>();

    /**
     * Horizontal speed in px/s from the last computeCurrentVelocity(1000); positive means the
     * finger moves right.
     */
    private int velocity;
    private Paint paint;

    //控制显示的功能：1 搜索按钮，2 麦克风按钮，4 视频按钮，可组合
    private int flags = 7;

    public FlashGlobalSwitch(Context context) {
        super(context);
        init(context);
    }

    public FlashGlobalSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlashGlobalSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, this);
        setBackgroundResource(R.drawable.flash_global_switch_bg);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        handler = new SwitchHandler(this);
    }

    /**
     * 添加显示的标签flag
     */
    public FlashGlobalSwitch addFlag(int flag) {
        // flags is read only in onRelease when the view is attached, so changes must come before
        // that; the default 7 selects all three, and removeFlag(4) leaves 3, which is search and
        // mic.
        flags |= flag;
        return this;
    }

    /**
     * 移除显示的标签flag
     */
    public FlashGlobalSwitch removeFlag(int flag) {
        flags &= (~flag);
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // halfWidth is the spacing between neighbouring icons; a 200 px wide view gives 100, so
        // three icons rest at -100, 0 and 100 from the centre.
        halfWidth = width / 2;

        // initPositions reads count, which onRelease sets from the flags on attach.
        initPositions();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        performClick();

        // The detector must see the event before the switch below, so on ACTION_UP its
        // onSingleTapUp still reads the upSource left by the gesture, before it is reset to 0.
        gestureDetector.onTouchEvent(event);

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //发出长按延时消息，100ms后执行长按
                handler.postLongPress();
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                //限制为只有一个Switch的时候不作处理
                if (count == 1) {
                    return false;
                }
                //判别一次移动，取消长按逻辑，根据touching值来进行
                handler.cancelLongPress();
                if (!touching) {
                    onTouchDown(event);
                } else {
                    onTouchMove(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                FlashimLog.logInfo("Global_button", "switch receive action up, upSource: " + upSource);
                handler.cancelLongPress();
                // 2 means the finger dragged the strip, so it snaps to an icon; 1 means the long
                // press fired, so the centred action gets onRelease; 0, a plain tap, is left to
                // the gesture detector.
                if (upSource == 2) {
                    onPress();
                } else if (upSource == 1) {
                    handUpFromLongPress();
                }
                upSource = 0;

                break;

            case MotionEvent.ACTION_CANCEL:
                FlashimLog.logInfo("Global_button", "switch receive action cancel, upSource: " + upSource);
                handler.cancelLongPress();
                if (upSource == 2) {
                    onPress();
                }
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        touching = true;
        lastTouchX = event.getX();

        // Stopping an unfinished settle animation lets the finger take over from the current
        // scrollX.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        FlashimLog.logInfo("Global_button", "switch receive action down, touchX: " + event.getX());
    }

    private void onTouchMove(MotionEvent event) {
        if(upSource == 1){
            //已触发长按，不再处理滑动
            return;
        }
        // Marks the gesture as a drag, so ACTION_UP or ACTION_CANCEL will snap the strip.
        upSource = 2;

        velocityTracker.computeCurrentVelocity(1000);
        velocity = (int) velocityTracker.getXVelocity();

        FlashimLog.logInfo("Global_button", "switch receive action move, speed: " + velocity);

        //最大速度限制
        if (Math.abs(velocity) < 500) {
            // Only moves slower than 500 px/s drag the content, by the finger delta reversed:
            // moving 20 px right gives scrollBy(-20). Faster moves only update lastTouchX and are
            // left to the step in onPress.
            scrollBy((int) (lastTouchX - event.getX()), 0);
        }
        lastTouchX = event.getX();
    }

    private void onPress() {
        touching = false;
        velocityTracker.computeCurrentVelocity(1000);
        velocity = (int) velocityTracker.getXVelocity();

        FlashimLog.logInfo("Global_button", "switch actionUpOrCancel() speed: " + velocity);

        // Above 500 px/s the strip steps one icon in the swipe direction; otherwise it snaps to
        // the closest icon.
        if (Math.abs(velocity) > 500) {
            scrollToNext(velocity > 0);
        } else {
            //touch up
            scrollToNearest();
        }

        // Recycled and nulled so the next ACTION_DOWN obtains a fresh tracker.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Runs on attach and builds the functions in the fixed order search, mic, video, one for each
     * flag bit that is set; each bitmap is added with its action, so both lists keep the same
     * indices.
     */
    private void onRelease() {
        if ((flags & 1) == 1) {
            Bitmap searchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flash_global_switch_search);
            bitmaps.add(searchBitmap);
            actions.add(SearchAction.getInstance());
        }

        if ((flags & 2) == 2) {
            Bitmap micBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flash_global_switch_mic);
            bitmaps.add(micBitmap);
            actions.add(MicAction.getInstance());
        }

        if ((flags & 4) == 4) {
            Bitmap videoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flash_global_switch_video);
            bitmaps.add(videoBitmap);
            actions.add(new VideoAction());
        }

        // count becomes between 0 and 3 here.
        count = bitmaps.size();

        if(count == 1){
            borderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flash_global_no_switch_border);
        }else{
            borderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flash_global_switch_border);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onRelease();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every action receives onPress when the view leaves the window.
        for (SwitchAction action : actions) {
            action.onPress();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Origin moved to the view centre; the canvas has already been shifted by -scrollX, which
        // the draw helpers add back where needed.
        canvas.translate(width / 2, height / 2);
        drawBitmaps(canvas);
        drawBorder(canvas);

        canvas.restore();
    }

    private void drawBitmaps(Canvas canvas) {
        FlashimLog.logInfo("Global_button", "scrollX when onDraw: " + getScrollX());
        for (int i = 0; i < bitmaps.size(); i++) {
            final Bitmap bitmap = bitmaps.get(i);

            //bitmap当前的中心坐标与偏移量计算所的物理坐标之间的距离，用于绘制差值计算
            int d = normalize(positions.get(i) - getScrollX());

            // Only icons closer than halfWidth to the centre are drawn, and the last such icon
            // becomes currentIndex, which tap and hold act on, so currentIndex reflects the most
            // recent frame.
            if (Math.abs(d) < halfWidth) {
                currentIndex = i;
                canvas.save();

                // Adding scrollX cancels the view's own scroll translation, so the icon lands d
                // pixels from the centre.
                int X = getScrollX() + d;

                canvas.translate(X, 0);

                // At d 0 the scale is 1 and alpha 255; at d 50 with halfWidth 100 the scale is
                // 0.75 and alpha 255-127=128.
                float scale = scaleFor(d);
                int alpha = alphaFor(d);

                canvas.scale(scale, scale);
                paint.setAlpha(alpha);

                canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2, -bitmap.getHeight() / 2, paint);

                canvas.restore();
            }
        }
    }

    private void drawBorder(Canvas canvas) {
        paint.setAlpha(255);

        canvas.save();

        // Translating by scrollX keeps the border fixed at the centre while the icons move beneath
        // it.
        canvas.translate(getScrollX(), 0);

        canvas.drawBitmap(borderBitmap, -borderBitmap.getWidth() / 2, -borderBitmap.getHeight() / 2, paint);

        canvas.restore();
    }

    private void initPositions() {
        // The centre icon rests at 0 and its neighbours at plus or minus halfWidth; with count 2
        // no icon sits at +halfWidth, and other counts add nothing.
        if (count == 1) {
            positions.add(0);
        } else if (count == 2) {
            positions.add(-halfWidth);
            positions.add(0);
        } else if (count == 3) {
            positions.add(-halfWidth);
            positions.add(0);
            positions.add(halfWidth);
        }
    }

    /**
     * Wraps an offset by whole multiples of 3 * halfWidth, three icons wide whatever count is.
     * With halfWidth 100: t 250 gives group 1 and -50; t -250 gives group -1 and 50; t 150 gives
     * group 0 and stays 150.
     */
    private int normalize(int t) {
        int group = calcGroup(t);
        return t - 3 * group * halfWidth;
    }

    private int calcGroup(int t) {
        // Integer division truncates toward zero, and the loop steps down to a multiple of 3;
        // Java's % keeps the sign, so negatives step down too: t -250 gives -2+1=-1, stepped to
        // -3, result -1.
        int group = t / halfWidth + 1;

        while (group % 3 != 0) {
            group--;
        }

        return group / 3;
    }

    private float scaleFor(int t) {
        return 1 - Math.abs(t) / (halfWidth * 2f);
    }

    private int alphaFor(int t) {
        return 255 - Math.abs(t) * 255 / halfWidth;
    }

    private void scrollToNext(boolean isSlideRight) {

        FlashimLog.logInfo("Global_button", "action up, scroll to next bitmap, direction: " + (isSlideRight ? "right" : "left"));

        // anchorBitmapX is the scroll offset wrapped into the icon cycle; a multiple of halfWidth,
        // 0 included, means an icon is exactly centred.
        int anchorBitmapX = normalize(-getScrollX());

        int transX;
        if (isSlideRight) {
            //滑动到与Bitmap位置刚好对齐的Bitmap在normalize之后为0
            if (anchorBitmapX % halfWidth == 0) {
                transX = -halfWidth;
            } else if (anchorBitmapX < 0 && anchorBitmapX > -15 * 9) {
                transX = anchorBitmapX;
            } else if (anchorBitmapX > 0 && anchorBitmapX < 15 * 9) {
                transX = anchorBitmapX - halfWidth;
            } else {
                transX = anchorBitmapX - 2 * halfWidth;
            }
        } else {
            if (anchorBitmapX % halfWidth == 0) {
                transX = halfWidth;
            } else if (anchorBitmapX < 0 && anchorBitmapX > -15 * 9) {
                transX = halfWidth + anchorBitmapX;
            } else if (anchorBitmapX > 0 && anchorBitmapX < 15 * 9) {
                transX = anchorBitmapX;
            } else {
                transX = anchorBitmapX - halfWidth;
            }
        }

        FlashimLog.logInfo("Global_button", "      anchorBitmapX: " + anchorBitmapX + "  transX: " + transX);

        // Starts a 500 ms Scroller run; invalidate begins the draw and computeScroll loop that
        // moves scrollX.
        scroller.startScroll(getScrollX(), 0, transX, 0, 500);
        invalidate();
    }

    private void scrollToNearest() {
        FlashimLog.logInfo("Global_button", "action up, scroll to nearly bitmap");

        int anchorBitmapX = normalize(-getScrollX());

        int transX;

        // Rounds to the closest icon: with halfWidth 100, scrollX -30 gives anchor 30 and transX
        // 30, back to 0, while scrollX -70 gives anchor 70 and transX -30, on to -100.
        if (anchorBitmapX % halfWidth == 0) {
            transX = 0;
        } else if (anchorBitmapX > -halfWidth && anchorBitmapX <= -halfWidth / 2) {
            transX = halfWidth + anchorBitmapX;
        } else if ((anchorBitmapX > -halfWidth / 2 && anchorBitmapX < 0) ||
                (anchorBitmapX > 0 && anchorBitmapX <= halfWidth / 2)) {
            transX = anchorBitmapX;
        } else if (anchorBitmapX > halfWidth / 2 && anchorBitmapX < halfWidth) {
            transX = anchorBitmapX - halfWidth;
        } else if (anchorBitmapX > halfWidth && anchorBitmapX <= halfWidth * 3 / 2) {
            transX = anchorBitmapX - halfWidth;
        } else {
            transX = anchorBitmapX - 2 * halfWidth;
        }

        FlashimLog.logInfo("Global_button", "      anchorBitmapX: " + anchorBitmapX + "  transX: " + transX);

        scroller.startScroll(getScrollX(), 0, transX, 0, 500);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame copies the Scroller position into scrollX and requests another frame until
        // the animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // After a fired long press the tap is ignored, so the action does not also receive
        // onClick.
        if (upSource == 1) {
            return false;
        }

        if (actions.get(currentIndex) != null) {
            FlashimLog.logInfo("Global_button", "onSingleTapUp, currentIndex: " + currentIndex);
            actions.get(currentIndex).onClick(this);
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Holds the view weakly so a pending delayed message does not keep a detached view alive;
     * message 1 is the long press.
     */
    private static class SwitchHandler extends Handler {
        private WeakReference<FlashGlobalSwitch> ref;

        SwitchHandler(FlashGlobalSwitch globalSwitch) {
            ref = new WeakReference<>(globalSwitch);
        }


        void postLongPress() {
            // Any earlier pending long press is dropped so only one is queued.
            cancelLongPress();
            sendEmptyMessageDelayed(1, 100L);
        }

        void cancelLongPress() {
            if (hasMessages(1)) {
                removeMessages(1);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (ref != null && ref.get() != null) {
                        ref.get().executeLongPress();
                    }
                    break;
            }
        }
    }

    private void executeLongPress() {
        // upSource 1 stops later moves from dragging and makes ACTION_UP call handUpFromLongPress,
        // so the action that got onLongPress is still centred for onRelease.
        VibrateUtils.vibrate(50L);
        upSource = 1;
        if (actions.get(currentIndex) != null) {
            FlashimLog.logInfo("Global_button", "executeOnLongPress, currentIndex: " + currentIndex);
            actions.get(currentIndex).onLongPress(this);
        }
    }

    private void handUpFromLongPress() {
        if (actions.get(currentIndex) != null) {
            FlashimLog.logInfo("Global_button", "handUpFromLongPress, currentIndex: " + currentIndex);
            actions.get(currentIndex).onRelease();
        }
    }

    /**
     * Passes the source only to the centred action; skipped when no action exists at currentIndex.
     */
    public void setSource(String source) {
        if (actions == null || actions.size() <= currentIndex) {
            return;
        }
        SwitchAction action = actions.get(currentIndex);
        if (action != null) {
            action.setSource(source);
        }
    }
}
