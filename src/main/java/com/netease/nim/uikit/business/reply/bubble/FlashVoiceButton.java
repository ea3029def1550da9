/*
 * Image button that turns a tap or a press-and-hold into a voice reply recording driven by a
 * VoiceSendController. Each touch goes first through onTouchEvent, which arms a 200 ms delayed
 * message on FlashHandler. If the finger is still down when it fires, executeOnLongPress starts
 * recording in long-click mode. While holding, dragging far enough upward highlights the
 * controller's air icon, and releasing after an upward glide sends; any other long-click release
 * undoes or cancels. Every event is then passed to a GestureDetector, whose onSingleTapUp starts a
 * single-click recording. bindData must run before gestures are recognised, because it creates
 * that detector.
 */
package com.netease.nim.uikit.business.reply.bubble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.reply.VoiceSendController;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.ui.widget.PressableRelativeLayout;
import com.netease.nim.uikit.common.util.CustomListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nim.uikit.common.util.sys.VibrateUtil;
import com.netease.nim.uikit.common.util.views.ViewUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.ref.WeakReference;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.statistics.PageLifecycleTracker;

public class FlashVoiceButton extends AppCompatImageButton implements GestureDetector.OnGestureListener {
    /**
     * Holds this view only through a WeakReference, so a pending delayed message does not keep a
     * detached button reachable.
     */
    private FlashHandler mHander;
    private Context mContext;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. Later raw coordinates are compared against
     * them, so the offsets do not depend on where the view sits.
     */
    private float downY, downX;
    /**
     * Set when a long click starts recording; undo compares the hold length against 800 ms from
     * here.
     */
    private long longClickStartTime;
    /**
     * Lets vibrateIfNeed fire once per entry into the send zone. It is re-armed on each
     * ACTION_DOWN and whenever the finger leaves the zone.
     */
    private boolean mCouldVibrate;
    /**
     * Cleared on every ACTION_DOWN and set by executeOnLongPress. It stops onSingleTapUp from also
     * starting a single-click recording after a hold.
     */
    private boolean isLongClickMode;
    private String sessionId;
    private SessionTypeEnum sessionTypeEnum;
    private CustomListener<IMMessage> listener;
    /**
     * Null until bindData is called; until then onTouchEvent falls back to the superclass
     * handling.
     */
    private GestureDetector detector;
    private boolean isWithdrew;
    private String fromWhere;
    /**
     * Static, so it is shared by every instance: a tap on one button within 400 ms of a tap on
     * another also counts as fast.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 400;
    /**
     * Set from the result of startRecord and cleared by the popup's dismiss listener. While it is
     * true, neither a second long press nor a tap starts another recording.
     */
    private boolean mRecordWindowShowing;
    private FlashBubbleItemView.OnScrollChangeListener onScrollChangeListener;

    private VoiceSendController sendController;
    private BubbleDirectionHelper.RecordModel mRecordModel;

    /**
     * Zero means no override, and specialParentTouchEvent then leaves the current image unchanged.
     */
    private int longPressBgId = 0;
    private int normalBgId = 0;

    private boolean centerPosition = false;

    private VoiceListener voiceListener;

    public FlashVoiceButton(Context context) {
        this(context, null);
    }

    public FlashVoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashVoiceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mRecordModel = BubbleDirectionHelper.RecordModel.BOTTOM;
        mHander = new FlashHandler(this);

        // Enlarges the touch slop right at construction, so slight finger movement during a tap or
        // hold is less likely to count as scrolling.
        resetTouchSlop();
    }

    /**
     * A negative dy means the finger is above its down point. For example, if
     * ScreenUtil.dip2px(40) returned 120 and the finger is 130 px above, dy is -130 and the icon
     * is highlighted. Any smaller or downward offset clears the highlight.
     */
    private void callDragging(MotionEvent event) {
        float dy = event.getRawY() - downY;
        if (isLongClickMode && dy < 0 &&
                Math.abs(dy) > ScreenUtil.dip2px(40)) {
            getSendController().highLightAirIcon(true);
            vibrateIfNeed();
        } else {
            getSendController().highLightAirIcon(false);
            mCouldVibrate = true;
        }
    }

    /**
     * Runs from FlashHandler 200 ms after ACTION_DOWN. It asks the parent not to intercept touches
     * so a scrolling container cannot steal the rest of the hold. ACTION_UP and ACTION_CANCEL
     * release that request.
     */
    private void executeOnLongPress() {
        if (!mRecordWindowShowing) {
            ViewParent parentView = getParent();
            if (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(true);
            }
            isLongClickMode = true;
            ImLogger.info("onLongPress：" + this);
            onLongClick();
        }
    }

    /**
     * Created lazily on first use. Listeners are copied into the controller only at creation, so
     * setters called afterwards do not reach it. Later calls rebind the current session and tag so
     * a reused button records for the right conversation.
     */
    private VoiceSendController getSendController() {
        if (sendController == null) {
            sendController = VoiceSendController.registerVoiceSendController
                    (this, sessionId, sessionTypeEnum, getTag());
            if (listener != null) {
                sendController.setListener(listener);
            }
            if (voiceListener != null) {
                sendController.setVoiceListener(voiceListener);
            }
            if (onScrollChangeListener != null) {
                sendController.setOnScrollChangeListener(onScrollChangeListener);
            }
        } else {
            sendController.bindData(sessionId, sessionTypeEnum, getTag());
        }
        return sendController;
    }

    /**
     * Updates lastClickTime on every call, fast or not. For example, taps at 1000 and 1300 ms give
     * 300 ≤ 400, which is fast; a third tap at 1750 ms gives 450, which is not.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean fastClick = timeD <= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return fastClick;
    }

    /**
     * A release counts as an upward glide only in long-click mode, when it is more vertical than
     * horizontal, upward, and farther than dip2px(20).
     */
    private boolean isUpGlide(MotionEvent event) {
        float upX = event.getRawX();
        float upY = event.getRawY();
        float dx = upX - downX;
        float dy = upY - downY;
        ImLogger.debug("isLongClickMode:" + isLongClickMode + ", x:" + upX + ", y:" + upY + ", downX:" + downX + ", downY:" + downY
                + ", rx:" + event.getX() + ", ry:" + event.getY() + ", dx:" + dx + ", dy:" + dy + ", this:" + this
                + " ,sc:" + ScreenUtil.dip2px(15));
        return isLongClickMode
                && Math.abs(dx) < Math.abs(dy)
                && dy < 0
                && Math.abs(dy) > ScreenUtil.dip2px(20);
    }

    /**
     * Hands ViewUtil twice the system's scaled touch slop for this view.
     */
    private void resetTouchSlop() {
        ViewUtil.resetViewTouchSlop(
                "android.view.View", this, ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2); // 将 touch slop 扩大为两倍
    }

    /**
     * Swaps to the pressed or normal image when one was configured, even if there is no parent. A
     * PressableRelativeLayout parent is also told the pressed state.
     */
    private void specialParentTouchEvent(ViewParent parentView, boolean longPressFlag) {
        if (longPressFlag) {
            if (longPressBgId != 0) {
                setImageResource(longPressBgId);
            }
        } else {
            if (normalBgId != 0) {
                setImageResource(normalBgId);
            }
        }

        if (parentView == null) {
            return;
        }
        if (parentView instanceof PressableRelativeLayout) {
            ((PressableRelativeLayout) parentView).longPressed(longPressFlag);
        }
    }

    public void bindData(String sessionId, SessionTypeEnum sessionTypeEnum) {
        bindData(sessionId, sessionTypeEnum, false);
    }

    /**
     * Builds a new GestureDetector on each call, so a rebind also drops any gesture state left
     * from a previous binding.
     */
    public void bindData(String sessionId, SessionTypeEnum sessionTypeEnum, boolean isWithdrew) {
        detector = new GestureDetector(getContext(), this);
        this.sessionId = sessionId;
        this.sessionTypeEnum = sessionTypeEnum;
        this.isWithdrew = isWithdrew;
    }

    /**
     * Centred: one sixteenth of the height. Otherwise half the height minus half the content width
     * and the bottom padding. For example, a height of 100, width of 60, side paddings of 10 and
     * bottom padding of 10 give w = 40 and an offset of 50 − (20 + 10) = 20.
     */
    public int getExtraYOffset() {
        int yOffset;
        if (centerPosition) {
            yOffset = getHeight() / 16;
        } else {
            int w = getWidth() - getPaddingLeft() - getPaddingRight();
            yOffset = getHeight() / 2 - (w / 2 + getPaddingBottom());
        }
        return yOffset;
    }

    public boolean isCenterPosition() {
        return centerPosition;
    }

    // gesDetector
    // ---------------------------------------------------------

    // 手指刚接触到屏幕的那一刻
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes the detector claim the down event, so the view keeps receiving the
        // gesture and onSingleTapUp can be reported.
        return true;
    }

    // 在屏幕上滑动
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    // 长按时调用
    public void onLongClick() {
        // A withdrawn message only shows a tip and records nothing.
        if (isWithdrew) {
            NimToast.makeToast(mContext, R.string.todo_message_withdrew_tip, Toast.LENGTH_SHORT).show();
        } else {
            ImLogger.info("onLongClick!");

            // Marks the start of the hold, which undo uses to tell a real recording from a
            // too-short one.
            longClickStartTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(fromWhere)) {
                PageLifecycleTracker.getInstance();
                PageLifecycleTracker.newEvent("dh_list_kshf")
                        .put("所处页面", fromWhere)
                        .put("回复方式", "语音")
                        .put("使用的方式", "长按")
                        .commit();
            }
            VibrateUtil.vibrate(50);

            getSendController().setCountEnable(true);
            // The dismiss listener restores the normal background and clears the showing flag, so
            // a new recording can start.
            mRecordWindowShowing = getSendController().startRecord(FlashBubbleItemView.ClickMode.LongClick,
                    BubbleDirectionHelper.getModel(this, mRecordModel),
                    false, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            specialParentTouchEvent(getParent(), false);
                            mRecordWindowShowing = false;
                        }
                    });
            specialParentTouchEvent(getParent(), true);

            // Tells the scroll listener that a recording is starting.
            if (onScrollChangeListener != null) {
                onScrollChangeListener.onBeforeScroll();
            }
        }
    }

    // 长按事件
    @Override
    public void onLongPress(MotionEvent e) {
    }

    // 滑动事件
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ImLogger.debug("onScroll distanceX:" + distanceX + ", distanceY:" + distanceY);
        return false;
    }

    // 手指在触摸屏幕，但是还没有移动，也没有松开
    @Override
    public void onShowPress(MotionEvent e) {
    }

    public void onSingleClick() {
        ImLogger.info("onSingleClick:" + isLongClickMode);
        // As with a long click, a withdrawn message only shows the tip.
        if (isWithdrew) {
            NimToast.makeToast(mContext, R.string.todo_message_withdrew_tip, Toast.LENGTH_SHORT).show();
        } else {
            // 不是长按
            if (isFastClick()) {
                ImLogger.debug("isFastClick!");
            } else if (!mRecordWindowShowing) {
                if (!TextUtils.isEmpty(fromWhere)) {
                    PageLifecycleTracker.getInstance();
                    PageLifecycleTracker.newEvent("dh_list_kshf")
                            .put("所处页面", fromWhere)
                            .put("回复方式", "语音")
                            .put("使用的方式", "单击")
                            .commit();
                }
                getSendController().setCountEnable(true);
                mRecordWindowShowing = getSendController().startRecord(FlashBubbleItemView.ClickMode.SingleClick,
                        BubbleDirectionHelper.getModel(this, mRecordModel),
                        false, new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                specialParentTouchEvent(getParent(), false);
                                mRecordWindowShowing = false;
                            }
                        });

                specialParentTouchEvent(getParent(), true);

                if (onScrollChangeListener != null) {
                    onScrollChangeListener.onBeforeScroll();
                }
            }
        }
    }

    // 手指由屏幕中松开的那一刻
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Only a gesture that never reached long-click mode counts as a tap.
        if (!isLongClickMode) {
            onSingleClick();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so multi-touch variants of an action compare
        // equal to the plain constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float tx = event.getRawX();
        float ty = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Arming on every down restarts the 200 ms countdown for the new gesture.
                mHander.sendLongClickMsg();
                isLongClickMode = false;
                downX = tx;
                downY = ty;
                mCouldVibrate = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                callDragging(event);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Removing the pending message means a release before 200 ms never triggers the
                // long press.
                mHander.cancelLongClickMsg();
                ViewParent parentView = getParent();
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(false);
                }
                // An upward glide sends, and a long-click release without one undoes. A plain tap
                // matches neither case and is left to the detector.
                if (isUpGlide(event)) {
                    upGlide();
                } else if (isLongClickMode) {
                    undo();
                }
                break;
            }
        }
        // The detector sees every event after the handling above, so onSingleTapUp runs after the
        // ACTION_UP branch has already checked isLongClickMode.
        return detector != null ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    public void setBg(int normalBgId, int longPressBgId) {
        this.normalBgId = normalBgId;
        this.longPressBgId = longPressBgId;
    }

    public void setCenterPosition(boolean centerPosition) {
        this.centerPosition = centerPosition;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setListener(CustomListener<IMMessage> listener) {
        this.listener = listener;
    }

    public void setOnScrollChangeListener(FlashBubbleItemView.OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public void setRecordModel(BubbleDirectionHelper.RecordModel model) {
        mRecordModel = model;
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /**
     * A hold longer than 800 ms is undone through the controller. A shorter one shows the
     * too-short toast and cancels 100 ms later; for example, a 500 ms hold is cancelled.
     */
    public void undo() {
        long clickScope = System.currentTimeMillis() - longClickStartTime;
        if (clickScope > 800) {
            ImLogger.info("undo-------------");
            getSendController().undo();
        } else {
            ImLogger.info("cancel-------------");
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NimToast.makeToast(mContext, mContext.getString(R.string.speak_short),
                            Toast.LENGTH_SHORT).show();
                    getSendController().cancel();
                }
            }, 100);
        }
    }

    public void upGlide() {
        ImLogger.info("isLongClickMode upGlide-------------" + this);
        // Sends the recording and then restores the normal background and the parent's pressed
        // state.
        getSendController().send(true);
        specialParentTouchEvent(getParent(), false);
    }

    /**
     * Vibrates only while armed and while the controller reports the air icon as visible, then
     * disarms until callDragging re-arms it.
     */
    public void vibrateIfNeed() {
        if (mCouldVibrate && getSendController().isAirIconVisible()) {
            VibrateUtil.vibrate(50);
            mCouldVibrate = false;
        }
    }

    // handler
    // ---------------------------------------------------------

    private static class FlashHandler extends Handler {
        private static final int MSG_LONG_CLICK = 1;
        /**
         * Delay in milliseconds before a press is treated as a long press.
         */
        private static final int TIME_LONG_CLICK = 200;
        private WeakReference<FlashVoiceButton> reference;

        public FlashHandler(FlashVoiceButton root) {
            reference = new WeakReference<>(root);
        }

        public void cancelLongClickMsg() {
            if (hasMessages(MSG_LONG_CLICK)) {
                removeMessages(MSG_LONG_CLICK);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LONG_CLICK: {
                    // The button may already have been collected, in which case the message is
                    // ignored.
                    if (reference != null && reference.get() != null) {
                        reference.get().executeOnLongPress();
                    }
                    break;
                }
            }
        }

        public void sendLongClickMsg() {
            // Clearing first keeps at most one long-click message pending.
            cancelLongClickMsg();
            sendEmptyMessageDelayed(MSG_LONG_CLICK, TIME_LONG_CLICK);
        }
    }

    /**
     * Passed to the controller only when the controller is first created.
     */
    public interface VoiceListener {
        /**
         * @param etContent 编辑框
         */
        void onEdit(EditText etContent);
    }
}
