/*
 * Turns a stream of touch events into click, long press, drag, long-press move and swipe-up
 * callbacks on an OnVoiceActionListener. On down, a delayed message is posted to a main-looper
 * Handler; if it fires after 350 ms the press becomes a long press, while moving farther than
 * touchSlop first cancels it and starts a drag. The flags set during the gesture decide which
 * release callback the up or cancel event sends. The static pressCount, shared by every instance,
 * keeps the parent from intercepting touches from the first down until the last up or cancel.
 */
package smartisan.slide.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.jalvivio.libcommonutil.util.ScreenUtil;

public class LSVoiceButton extends AppCompatImageView {
    /**
     * Counts presses still down across all buttons in the process; each down adds one and each up
     * or cancel subtracts one.
     */
    private static int pressCount = 0;
    /**
     * Distance in raw pixels, taken from 30 dp, that a finger must move from the down point before
     * the gesture becomes a drag.
     */
    private float touchSlop;// 滚动的临界值
    private OnVoiceActionListener actionListener;

    /**
     * 手指状态
     */
    private boolean isFirstMove = true;// 是否是第一次移动
    private boolean isDragging = false;// 是否是拖拽，主要为了处理ACTION_MOVE
    /**
     * Reference point for move offsets: the down point until dragging starts, then the previous
     * move's point, so later offsets are per-event deltas.
     */
    private float downX;
    private float downY;
    /**
     * Down point kept for the whole gesture; isSwipeUp measures from it.
     */
    private float startRawX;
    private float startRawY;
    /**
     * Latest raw position, passed to every callback, including the long-press start fired later
     * from the handler.
     */
    private float currentX;
    private float currentY;

    // 判定为长按的阈值，单位是毫秒
    private static final int LONG_PRESS_TIMEOUT = 350;
    // 是否已长按
    private boolean isLongPressed = false;
    // 是否待发送点击
    private boolean isClickPending = false;
    // 处理长按的handler
    private Handler longPressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the long-press timeout, posted on down and removed once a drag starts
            // or a click is sent.
            switch (msg.what) {
                case 1:
                    onLongPressTimeout();
                    break;
            }
        };
    };

    /**
     * 初始化
     *
     * @see View#View(Context)
     */
    public LSVoiceButton(Context context) {
        super(context);
        initTouchSlop();
    }

    public LSVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ScreenUtil.dpToPx(30f);
    }

    public void setOnVoiceActionListener(OnVoiceActionListener listener) {
        actionListener = listener;
    }

    public interface OnVoiceActionListener {
        void onLongPressStart(View v, float x, float y);

        void onLongPressRelease(View v);
        
        void onLongPressMove(View v, float x, float y, float xOffsetDP, float yOffsetDP);

        void onDragStart(View v, float x, float y);

        void onDragMove(View v, float x, float y, float xOffsetDP, float yOffsetDP);

        void onDragRelease(View v);

        void onSwipeUp(View view);

        void onClick(View view, float x, float y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded before the switch so the timed long press and every callback report the newest
        // point.
        currentX = event.getRawX();
        currentY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (pressCount == 0) {
                    requestParentDisallowIntercept(true);
                }
                pressCount++;
                downX = startRawX = event.getRawX();
                downY = startRawY = event.getRawY();
                isFirstMove = true;
                isDragging = false;
                isLongPressed = false;
                isClickPending = true;
                longPressHandler.removeMessages(1);
                // Removing first keeps a repeated down from leaving an earlier timeout pending.
                longPressHandler.sendEmptyMessageDelayed(1, LONG_PRESS_TIMEOUT);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressCount--;
                if (pressCount == 0) {
                    requestParentDisallowIntercept(false);
                }

                // Example: after a long press, a drag ending mostly vertical and more than 37 px
                // above the start sends onSwipeUp; a long press released without dragging sends
                // onLongPressRelease; a short tap sends onClick.
                if (isDragging) {
                    if (isLongPressed) {
                        if (isSwipeUp(event)) {
                            notifySwipeUp();
                        } else {
                            notifyLongPressRelease();
                        }
                    }else {
                        notifyDragRelease();
                    }
                } else {
                    // 点击
                    if (isLongPressed) {
                        notifyLongPressRelease();
                    }else if (isClickPending) {
                        longPressHandler.removeMessages(1);
                        notifyClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                float xOffset = downX - x;
                float yOffset = downY - y;
                // Straight-line distance from downX/downY; offsets are down minus current, so
                // positive x means the finger moved left and positive y means up.
                double oppvalue = Math.sqrt(Math.pow(Math.abs(xOffset), 2) + Math.pow(Math.abs(yOffset), 2));
                // On crossing the slop each axis offset is pulled toward zero by touchSlop so the
                // first reported offset leaves the slop out; with touchSlop 90 px and a 120 px
                // move left, xOffset 120 becomes 30.
                if (!isDragging && Math.abs(oppvalue) > touchSlop) {
                    if (xOffset > 0){
                        xOffset = xOffset - touchSlop;
                    }else {
                        xOffset = xOffset + touchSlop;
                    }
                    if (yOffset > 0) {
                        yOffset = yOffset - touchSlop;
                    } else {
                        yOffset = yOffset + touchSlop;
                    }
                    isDragging = true;
                    isClickPending = false;
                    longPressHandler.removeMessages(1);
                }
                // Once dragging, each move re-bases downX/downY on the current point.
                if (isDragging) {
                    downX = x;
                    downY = y;
                    // isFirstMove limits the start notification to one per gesture; a drag that
                    // begins after a long press sends no onDragStart and continues as long-press
                    // moves.
                    if (isFirstMove) {
                        // 处理第一次拖动，也就是拖动开始的时候
                        if (!isLongPressed) {
                            notifyDragStart();
                        }
                        isFirstMove = false;
                    }
                    if (isLongPressed) {
                        notifyLongPressMove(xOffset, yOffset);
                    } else {
                        // 处理拖动移动的时候
                        notifyDragMove(xOffset, yOffset);
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Runs on the main thread 350 ms after down unless a drag or click removed the message first.
     */
    private void onLongPressTimeout() {
        isLongPressed = true;
        isClickPending = false;
        notifyLongPressStart();
    }

    private void notifyClick() {
        if (actionListener != null) {
            actionListener.onClick(this, currentX, currentY);
        }
    }

    private void notifyLongPressStart() {
        if (actionListener != null) {
            actionListener.onLongPressStart(this, currentX, currentY);
        }
    }

    private void notifyLongPressMove(float xOffset, float yOffset) {
        if (actionListener != null) {
            actionListener.onLongPressMove(this, currentX, currentY, xOffset, yOffset);
        }
    }

    private void notifyDragMove(float xOffset, float yOffset) {
        if (actionListener != null) {
            actionListener.onDragMove(this, currentX, currentY, xOffset, yOffset);
        }
    }

    private void notifyLongPressRelease() {
        if (actionListener != null) {
            actionListener.onLongPressRelease(this);
        }
    }

    private void notifySwipeUp() {
        if (actionListener != null) {
            actionListener.onSwipeUp(this);
        }
    }

    private void notifyDragStart() {
        if (actionListener != null) {
            actionListener.onDragStart(this, currentX, currentY);
        }
    }

    private void notifyDragRelease() {
        if (actionListener != null) {
            actionListener.onDragRelease(this);
        }
    }

    /**
     * True when the finger ended mostly vertical, above the down point and more than 37 raw pixels
     * from it; e.g. start (200, 800) and end (210, 740) give offsets 10 and -60, so it counts.
     */
    private boolean isSwipeUp(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        float xOffset = x - startRawX;
        float yOffset = y - startRawY;
        float absXOffset = Math.abs(xOffset);
        float absYOffset = Math.abs(yOffset);
        if (absXOffset < absYOffset && (yOffset < 0)
                && Math.abs(yOffset) > 37.0F) {
            return true;
        }
        return false;
    }

    /**
     * With no parent, as when the view is detached, nothing is requested.
     */
    private void requestParentDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
