/*
 * Turns presses on an image button into taps, holds, and a hold that ends with an upward drag
 * (glide-to-send). onTouchEvent handles each event first: on down it arms a 200 ms delayed message
 * on VideoLongPressHandler, on move it tracks the drag, and on up or cancel it chooses between a
 * glide release and ending the hold. It then passes every event to a GestureDetector, whose
 * single-tap callback handles short taps. When the delayed message fires, onHoldTimeout marks the
 * hold, may show a bubble popup over the button, vibrates and calls the onHoldStarted hook. An
 * optional VideoClickInterceptor can veto holds and receives the tap, cancel and glide callbacks.
 */
package com.jalvivio.messenger.uikit.business.reply.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.VibrateUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;

import java.lang.ref.WeakReference;

public class FlashVideoButton extends AppCompatImageButton implements GestureDetector.OnGestureListener {

    /**
     * Static, so every instance shares it: taps on two different buttons within 400 ms count as
     * one double tap.
     */
    private static long lastTapTime;
    private GestureDetector gestureDetector;

    public static final int videoSelectorIcon = R.drawable.dialogue_details_bottom_video_selector;
    public static final int pauseIcon = R.drawable.short_video_pause_icon;

    /**
     * Set by onHoldTimeout or startHold and cleared only by the next ACTION_DOWN. It separates a
     * hold from a tap and gates the glide check on release.
     */
    private boolean holding;
    private VideoLongPressHandler handler;
    private boolean touchActive;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for every drag delta.
     */
    private float downX, downY;
    private long holdStartTime;
    private BubblePopupBuilder airPopup;
    private VideoClickInterceptor clickInterceptor;
    private Context context;
    /**
     * Minimum upward travel in pixels before a drag counts as a glide.
     */
    private int glideThreshold;
    private boolean showAirPop;

    public FlashVideoButton(Context context)      { this(context, null); }

    public FlashVideoButton(Context context, AttributeSet attrs) { this(context, attrs, 0);   }

    public FlashVideoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        glideThreshold = 0;
        showAirPop = true;
        glideToSendEnable = true;
        this.context = context;
        // 74 dp in pixels; at a density of 3 this is 222 px. It replaces the 0 assigned above.
        glideThreshold = ScreenUtil.dpToPx(74.0F);
        handler = new VideoLongPressHandler(this);
        gestureDetector = new GestureDetector(getContext(), this);
        expandTouchArea();
    }

    /**
     * This field has no initializer, so the true assigned in the constructor stays the default.
     * When false, a release after an upward drag just ends the hold. The move-time check still
     * cancels a pending hold.
     */
    private boolean glideToSendEnable;
    public void setGlideToSendEnable(boolean glideEnable) { glideToSendEnable = glideEnable; }

    public void setShowAirPop(boolean showPop)  { showAirPop = showPop; }

    // Doubles the touch slop of this view so small finger movements still count as a press
    private void expandTouchArea() {
        ViewUtils.setTouchSlop("android.view.View", this, ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2);
    }

    public void setOnClickInterceptor(VideoClickInterceptor interceptor) { clickInterceptor = interceptor; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        } else {
            int action = event.getAction();
            // Masking with 255 keeps only the action code and drops the pointer-index bits.
            // Secondary-pointer actions match no case but still reach the gesture detector.
            action &= 255;
            float x = event.getRawX();
            float y = event.getRawY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Clears any pending message and posts a new one, so only the latest press can
                    // turn into a hold.
                    handler.scheduleHold();
                    holding = false;
                    downX = x;
                    downY = y;
                    touchActive = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.cancelScheduledHold();
                    // Undoes the disallow-intercept request made in onHoldTimeout, so the parent
                    // can take scroll gestures again.
                    ViewParent pager = getParent();
                    if (pager != null) {
                        pager.requestDisallowInterceptTouchEvent(false);
                    }

                    // Counts as a glide only while holding. For example, a press that became a
                    // hold at y=1000 and is released at y=700 with 20 px of sideways drift is sent
                    // as a glide.
                    if (glideToSendEnable && isGlideGesture(event, true)) {
                        onGlideUp();
                    } else {
                        if (holding) {
                            cancelHold();
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    // At move time holding is not required, so a quick upward swipe before 200 ms
                    // cancels the pending hold and the press never becomes one.
                    if (isGlideGesture(event, false)) {
                        handler.cancelScheduledHold();
                    }
                    break;
            }

            // The gesture detector's result decides whether the view keeps the gesture. Because
            // onDown returns true, the down event is claimed and the following move and up events
            // keep arriving.
            return gestureDetector != null ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
        }
    }

    // An upward, mostly vertical swipe beyond the threshold; on release it only counts while holding
    private boolean isGlideGesture(MotionEvent event, boolean isUp) {
        float x = event.getRawX();
        float y = event.getRawY();
        float dx = x - downX;
        float dy = y - downY;
        // The drag must be mostly vertical, upward (negative dy) and longer than glideThreshold.
        // For example, dx=20 and dy=-300 with a 222 px threshold passes; dy=-150 or dx=400 fails.
        boolean moveEnough = Math.abs(dx) < Math.abs(dy) && dy < 0 && Math.abs(dy) > glideThreshold;
        return isUp ? (holding && moveEnough) : moveEnough;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap that ends a hold is ignored. An interceptor returning true consumes the tap before
        // it is recorded.
        if (!holding) {
            if (clickInterceptor != null) {
                if (clickInterceptor.onSingleTap()) {
                    return true;
                }
            }
            recordTap();
        }
        return false;
    }

    /**
     * Runs from the delayed handler message. The parent is asked to stop intercepting even if the
     * interceptor then vetoes the hold; the next up or cancel releases that request.
     */
    private void onHoldTimeout() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Returning before holding is set means the release is handled as a plain press, with
        // neither cancelHold nor a glide.
        if (clickInterceptor != null && !clickInterceptor.canStartHold()) {
            return;
        }

        holding = true;
        if (showAirPop) {
            showAirPopup();
        }

        // Start time read by cancelHold to measure how long the hold lasted.
        holdStartTime = System.currentTimeMillis();
        VibrateUtils.vibrate(50L);
        onHoldStarted();
    }

    /**
     * Enters the hold state from code without a touch. The popup waits for the next global layout
     * so that the button's window position and size are known. The listener removes itself after
     * its first call.
     */
    public void startHold() {
        handler.cancelScheduledHold();
        holding = true;
        holdStartTime = System.currentTimeMillis();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (showAirPop) {
                    showAirPopup();
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        VibrateUtils.vibrate(50L);
        onHoldStarted();
    }

    /**
     * Returns whether this call came within 400 ms of the previous one and stores the current time
     * either way. For example, taps at 1000 ms and 1300 ms give 300 ≤ 400, so the second is a
     * double tap.
     */
    private boolean isDoubleTap() {
        long currentTime = System.currentTimeMillis();
        boolean isDouble = currentTime - lastTapTime <= 400L;
        lastTapTime = currentTime;
        return isDouble;
    }

    public void recordTap() {
        isDoubleTap();
    }

    /**
     * Ends a hold without sending: the interceptor is told first, then the popup is dismissed and
     * dropped.
     */
    public void cancelHold() {
        if (clickInterceptor != null) {
            clickInterceptor.onHoldCancelled();
        }

        if (airPopup != null) {
            airPopup.dismiss();
            airPopup = null;
        }

        long elapsed = System.currentTimeMillis() - holdStartTime;
        if (elapsed <= 800L) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100L);
        }
    }

    public void onClick() {
        if (clickInterceptor != null) {
            clickInterceptor.onSingleTap();
        }
    }

    /**
     * Ends a hold by gliding: the interceptor's glide callback runs before the popup is dismissed.
     */
    public void onGlideUp() {
        if (clickInterceptor != null) {
            clickInterceptor.onGlideReleased();
        }

        if (airPopup != null) {
            airPopup.dismiss();
            airPopup = null;
        }
    }

    private void showAirPopup() {
        // The popup needs an Activity; with none, the hold goes on without a popup.
        Activity activity = getActivity();
        if (activity == null) return;

        int width = (int) activity.getResources().getDimension(R.dimen.short_video_air_track_width);
        int height = (int) activity.getResources().getDimension(R.dimen.bubble_air_height_large_with_padding);

        final FlashVideoButton self = this;
        // Positioning is done in the content-view callback, so show is only called once the
        // popup's content view exists.
        airPopup = new BubblePopupBuilder(activity)
                .setLayoutRes(R.layout.wave_window_video_switch_big)
                .setWidth(width)
                .setHeight(height)
                .setBackground(new BitmapDrawable())
                .setOutsideTouchable(false)
                .setContentViewCreatedListener(contentView -> self.positionAirPopup(width, height, contentView));
        airPopup.build();
    }

    // Places the popup horizontally centered above the button
    private void positionAirPopup(int width, int height, View contentView) {
        int[] location = new int[2];
        getLocationInWindow(location);

        // Button left plus half its scaled width gives its horizontal centre; minus half the popup
        // width centres the popup. For example, left 100, width 120 and popup width 200 give 60.
        // Vertically: top 1500 minus popup height 300 plus button height 120 is 1320, then 8 dp
        // lower.
        int xOffset = location[0] + (int) (getScaleX() * getWidth() / 2f);
        int yOffset = location[1] - height + (int) (getHeight() * getScaleY());

        xOffset = xOffset - width / 2;
        yOffset = yOffset + ScreenUtil.dpToPx(8.0F);

        // The popup may already have been dismissed and set to null by cancelHold or onGlideUp
        // before this callback runs.
        if (airPopup != null) {
            airPopup.show(this, 0, xOffset, yOffset);
        }
    }

    /**
     * Passes the signed vertical drag to the popup on every move. While holding, onGlideStart runs
     * on each move event past the threshold, not just once.
     */
    private void handleMove(MotionEvent event) {
        float y = event.getRawY();
        float dy = y - downY;

        if (this.airPopup != null) {
            this.airPopup.setSlideOffset(dy);
        }

        if (holding && dy < 0 && Math.abs(dy) > glideThreshold) {
            onGlideStart();
        } else {
            touchActive = true;
        }
    }

    /**
     * Unwraps a single ContextWrapper level only. A context wrapped more deeply yields null.
     */
    private Activity getActivity() {
        try {
            Activity activity = null;
            if (this.context instanceof Activity) {
                activity = (Activity) this.context;
            } else if (this.context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) this.context).getBaseContext();
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                }
            }
            return activity;
        } catch (Exception ex) {
            return null;
        }
    }

    public void onHoldStarted() {
    }

    public void onGlideStart() {
    }

    // Fires the hold callback if the finger stays down for 200 ms
    private static class VideoLongPressHandler extends Handler {

        /**
         * A weak reference, so a pending message does not keep a detached button alive. Messages
         * are delivered on the looper of the thread that constructed the button.
         */
        private WeakReference<FlashVideoButton> buttonRef;

        public VideoLongPressHandler(FlashVideoButton button) {
            buttonRef = new WeakReference<>(button);
        }

        public void scheduleHold() {
            cancelScheduledHold();
            sendEmptyMessageDelayed(1, 200L);
        }

        public void cancelScheduledHold() {
            if (hasMessages(1)) {
                removeMessages(1);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && buttonRef != null && buttonRef.get() != null) {
                buttonRef.get().onHoldTimeout();
            }
        }
    }

    /**
     * If canStartHold returns false, the hold is blocked. If onSingleTap returns true inside
     * onSingleTapUp, the tap is consumed before it is recorded.
     */
    public interface VideoClickInterceptor {
        boolean canStartHold();
        boolean onSingleTap();
        boolean onHoldCancelled();
        boolean onGlideReleased();
    }
}
