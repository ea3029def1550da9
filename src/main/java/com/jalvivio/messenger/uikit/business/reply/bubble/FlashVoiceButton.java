/*
 * Turns presses on a microphone button into voice replies. A tap opens a record window;
 * press-and-hold records until release; an upward drag past a threshold while holding sends by
 * glide. onTouchEvent refuses events when touch is disabled or a call is active. Otherwise it arms
 * a 200 ms VoiceLongPressHandler message on down, reports the drag on move, and on up chooses
 * between a glide send and a long-press release. It then hands events to the GestureDetector that
 * initSession creates, whose tap callback drives onSingleClick. Every path records through one
 * lazily built SendController, which is refreshed with the session, type and tag each time it is
 * fetched.
 */
package com.jalvivio.messenger.uikit.business.reply.bubble;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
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

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.libcommonutil.util.VibrateUtils;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.SessionBuryingMap;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.reply.SendController;
import com.jalvivio.messenger.uikit.business.reply.bubble.BubblePositionHelper.AnchorPosition;
import com.jalvivio.messenger.uikit.business.reply.bubble.model.BubbleState;
import com.jalvivio.messenger.uikit.common.ui.widget.PressableRelativeLayout;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.jalvivio.messager.call.CallPresenter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import smartisan.cloud.im.util.Analytics;

public class FlashVoiceButton extends AppCompatImageButton implements GestureDetector.OnGestureListener {
    /**
     * Static, so every instance shares it: taps on different buttons within 400 ms block each
     * other.
     */
    private static long lastClickTime;

    /**
     * 74 dp by default and for the middle and right anchors, 40 dp for the others.
     */
    private int glideThreshold;
    /**
     * Re-armed on down and whenever the finger drops back under the threshold. confirmGlide clears
     * it, so the vibration fires once per crossing.
     */
    private boolean vibrateOnGlide;
    private float downX;
    private float downY;
    /**
     * Set when the 200 ms long press fires and reset on each down. It decides whether a release
     * ends a recording and whether a tap is handled.
     */
    private boolean longClickMode;
    private String session;
    private String msgUuid;
    private SessionTypeEnum sessionType;
    private FlashBubbleItemView.ScrollChangeListener scrollChangeListener;
    /**
     * Anchor passed to BubblePositionHelper when the record window opens; it also selects
     * glideThreshold.
     */
    private AnchorPosition trackModel;
    /**
     * When true, both tap and hold show a withdrawn-message toast instead of recording.
     */
    private boolean messageWithdrawn;
    private Context context;
    private VoiceLongPressHandler handler;
    private GestureDetector gestureDetector;
    private VoiceInputListener voiceListener;
    private VoiceClickInterceptor clickInterceptor;
    /**
     * Zero means the image is left unchanged in that state.
     */
    private int normalIcon;
    private int pressedIcon;
    private boolean centerPosition;
    private long longPressStartTime;
    private String fromWhere;
    private int buttonState;
    private SendController sendController;
    /**
     * Taken from showRecordWindow's result and cleared by the window's dismiss listener. While
     * true, taps and new long presses are ignored.
     */
    private boolean recording;
    private SimpleCallback<IMMessage> messageListener;
    private boolean touchDisabled;

    public FlashVoiceButton(Context context) {
        this(context, null);
    }

    public FlashVoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashVoiceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.glideThreshold = 0;
        this.normalIcon = 0;
        this.pressedIcon = 0;
        this.centerPosition = false;
        this.buttonState = 0;
        this.context = context;
        // Matches the 74 dp threshold set below, the same pair setRecordModel chooses for this
        // anchor.
        trackModel = AnchorPosition.TRACK_MIDDLE;
        this.glideThreshold = ScreenUtil.dpToPx(74.0F);
        handler = new VoiceLongPressHandler(this);
        expandTouchArea();
    }

    // Doubles the touch slop of this view so small finger movements still count as a press
    private void expandTouchArea() {
        ViewUtils.setTouchSlop("android.view.View", this, ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2);
    }

    public void setSessionInfo(String session, SessionTypeEnum sessionType) {
        initSession(session, sessionType, false);
    }

    public void initSession(String session, SessionTypeEnum sessionType, boolean withdrawn) {
        // The gesture detector exists only from this call on. Until then, onTouchEvent falls back
        // to the superclass after its own handling, so taps never reach onSingleClick. Each call
        // replaces the detector.
        gestureDetector = new GestureDetector(getContext(), this);
        this.session = session;
        this.sessionType = sessionType;
        this.messageWithdrawn = withdrawn;
    }

    public void setSingleClickInterceptor(VoiceClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setVoiceListener(VoiceInputListener listener) {
        voiceListener = listener;
    }

    public void setListener(SimpleCallback<IMMessage> listener) {
        messageListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchDisabled) {
            return false;
        } else if (CallPresenter.getInstance().getCallList().hasActiveCall()) {
            ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.avchat_alive_tip), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            int action = event.getAction();
            // Keeps only the action code, dropping the pointer-index bits.
            action &= 255;
            float x = event.getRawX();
            float y = event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.handler.scheduleLongPress();
                    this.longClickMode = false;
                    this.downX = x;
                    this.downY = y;
                    this.vibrateOnGlide = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.handler.cancelScheduledLongPress();
                    ViewParent pager = getParent();
                    if (pager != null) {
                        pager.requestDisallowInterceptTouchEvent(false);
                    }

                    // A glide on release needs long-click mode. Otherwise a held press is stopped
                    // or cancelled by its duration.
                    if (this.isGlideGesture(event, true)) {
                        this.onGlideUp();
                    } else if (this.longClickMode) {
                        this.onReleaseLongPress();
                        // While the record window is still open, resetting the pressed state is
                        // left to its dismiss listener.
                        if (!this.recording) {
                            this.setPressed(false);
                        }
                    }
                    // Sent on every release or cancel, including after a plain tap.
                    this.setAudioButtonActiveStatus(false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    this.handleMove(event);
                    // Before the long press fires, an upward swipe past the threshold cancels it,
                    // so the press stays a tap candidate.
                    if (this.isGlideGesture(event, false)) {
                        this.handler.cancelScheduledLongPress();
                    }
                    break;
            }
            return this.gestureDetector != null ? this.gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
        }
    }

    // An upward, mostly vertical swipe beyond the threshold; on release it only counts in long-click mode
    private boolean isGlideGesture(MotionEvent event, boolean isUp) {
        float x = event.getRawX();
        float y = event.getRawY();
        float dx = x - this.downX;
        float dy = y - this.downY;
        FlashimLog.logVoice("isLongClickMode:" + this.longClickMode + ", x:" + x + ", y:" + y + ", downX:" + this.downX + ", " +
                "downY:" + this.downY + ", rx:" + event.getX() + ", ry:" + event.getY() + ", dx:" + dx + ", dy:" + dy + ", " +
                "this:" + this + " ,sc:" + ScreenUtil.dpToPx(15.0F));
        // Mostly vertical, upward and longer than glideThreshold. For example, with a 222 px
        // threshold, dx=10 and dy=-250 passes, while dy=-200 fails.
        boolean moveEnough = Math.abs(dx) < Math.abs(dy) && dy < 0 && Math.abs(dy) > this.glideThreshold;
        return isUp ? (this.longClickMode && moveEnough) : moveEnough;
    }

    public void setRecordModel(AnchorPosition model) {
        this.trackModel = model;
        // At a density of 2, a left or other anchor gives 80 px instead of 148 px.
        if (this.trackModel == AnchorPosition.TRACK_MIDDLE || this.trackModel == AnchorPosition.TRACK_RIGHT) {
            this.glideThreshold = ScreenUtil.dpToPx(74.0F);
        } else {
            this.glideThreshold = ScreenUtil.dpToPx(40.0F);
        }
    }

    /**
     * Fetching the controller creates it on first use, so session info should be set before this
     * is called.
     */
    public void setBottomHeight(int height) {
        this.getSendController().setBottomHeight(height);
    }

    /**
     * Returning true lets the detector claim the down event, so later events keep arriving.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        // A tap that ends a long press is not treated as a click.
        if (!this.longClickMode) {
            this.onSingleClick();
        }
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        FlashimLog.logVoice("onScroll distanceX:" + distanceX + ", distanceY:" + distanceY);
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    private void onLongPressStart() {
        // Ignored while a record window is already open, for example after a tap. Stopping parent
        // intercept keeps a scrolling parent from taking the vertical drag.
        if (!this.recording) {
            ViewParent pager = this.getParent();
            if (pager != null) {
                pager.requestDisallowInterceptTouchEvent(true);
            }
            this.longClickMode = true;
            FlashimLog.logAttributes("onLongPress\uff1a" + this);
            this.onLongClick();
        }
    }

    /**
     * The parent's background is switched only when the parent is a PressableRelativeLayout.
     */
    private void updatePressState(ViewParent parent, boolean pressed) {
        if (pressed) {
            if (0 != this.pressedIcon) {
                this.setImageResource(this.pressedIcon);
            }
        } else {
            if (0 != this.normalIcon) {
                this.setImageResource(this.normalIcon);
            }
        }
        if (parent == null) return;

        if (parent instanceof PressableRelativeLayout) {
            ((PressableRelativeLayout) parent).setBackgroundByState(pressed);
        }
    }

    /**
     * Listeners are copied into the controller only when it is created, so setters called
     * afterwards do not reach an existing controller. The analytics tag is refreshed on every
     * call.
     */
    private SendController getSendController() {
        if (sendController == null) {
            sendController = SendController.create(this, session, sessionType, this.getTag());
            if (this.messageListener != null) {
                sendController.setListener(this.messageListener);
            }
            if (this.voiceListener != null) {
                sendController.setVoiceListener(this.voiceListener);
            }
            if (scrollChangeListener != null) {
                sendController.setOnScrollChangeListener(scrollChangeListener);
            }
        } else {
            sendController.update(this.session, sessionType, this.getTag());
        }
        sendController.setBuryingPointTag(fromWhere);
        return sendController;
    }

    public void setOnScrollChangeListener(FlashBubbleItemView.ScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /**
     * Stores the current time even when it rejects a click. With taps every 300 ms, every tap
     * after the first is rejected, because each one renews the 400 ms window.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast = currentTime - lastClickTime <= 400;
        lastClickTime = currentTime;
        return isFast;
    }

    /**
     * Checks run in order: interceptor, withdrawn message, fast click, open recording; only then
     * come analytics and the record window. A rejected fast click still moves lastClickTime.
     */
    public void onSingleClick() {
        if (clickInterceptor != null) {
            if (clickInterceptor.onSingleClickIntercept()) {
                return;
            }
        }
        FlashimLog.logAttributes("onSingleClick:" + this.longClickMode);
        if (this.messageWithdrawn) {
            ToastUtils.showToastRes(context, R.string.todo_message_withdrew_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        if (isFastClick()) {
            FlashimLog.logVoice("isFastClick!");
            return;
        }

        if (this.recording) {
            return;
        }

        // Analytics run only when a page label is set. The tracker event is sent only for labels
        // found in SessionBuryingMap.pageNames.
        if (!TextUtils.isEmpty(fromWhere)) {
            Analytics.getInstance().trackEventWithLabel("mic_tap", fromWhere);
            Analytics.getInstance().newEvent("dh_list_kshf").put("所处页面", fromWhere).put("回复方式", "语音").put("使用的方式", "单击").send();
            if (SessionBuryingMap.pageNames.containsKey(fromWhere)) {
                AnalyticsTracker.getInstance().trackEvent("AUDIO_" + SessionBuryingMap.pageNames.get(fromWhere) + "_CLICK");
            }
        }
        SendController controller = this.getSendController();

        controller.setCountEnable(true);
        // The dismiss listener restores the normal icon and clears recording, which lets the next
        // tap or hold open a window again.
        this.recording = this.getSendController().showRecordWindow(FlashBubbleItemView.ClickMode.SingleClick,
                BubblePositionHelper.getAnchorPosition(this, this.trackModel), false,
                new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        updatePressState(FlashVoiceButton.this.getParent(), false);
                        FlashVoiceButton.this.recording = false;
                    }
                });

        this.updatePressState(this.getParent(), true);
        if (scrollChangeListener != null) {
            scrollChangeListener.onPopupShown();
        }
    }

    /**
     * Unlike a tap, this path skips the interceptor and the fast-click check. Its start time feeds
     * the duration check in onReleaseLongPress.
     */
    public void onLongClick() {
        if (this.messageWithdrawn) {
            ToastUtils.showToastRes(context, R.string.todo_message_withdrew_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        FlashimLog.logAttributes("onLongClick!");
        this.longPressStartTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(fromWhere)) {
            Analytics.getInstance().trackEventWithLabel("mic_hold", fromWhere);
            Analytics.getInstance().newEvent("dh_list_kshf").put("所处页面", fromWhere).put("回复方式", "语音").put("使用的方式",
                    "长按").send();
            if (SessionBuryingMap.pageNames.containsKey(fromWhere)) {
                AnalyticsTracker.getInstance().trackEvent("AUDIO_" + SessionBuryingMap.pageNames.get(fromWhere) + "_LONGPUSH");
            }
        }

        VibrateUtils.vibrate(50L);
        SendController controller = this.getSendController();
        controller.setCountEnable(true);
        this.recording = this.getSendController().showRecordWindow(FlashBubbleItemView.ClickMode.LongClick, BubblePositionHelper.getAnchorPosition(
                this, this.trackModel), false, new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                updatePressState(FlashVoiceButton.this.getParent(), false);
                FlashVoiceButton.this.recording = false;
                // The long-press window also clears the pressed state, since the release handler
                // leaves it set while recording.
                FlashVoiceButton.this.setPressed(false);
            }
        });

        this.updatePressState(this.getParent(), true);
        if (scrollChangeListener != null) {
            scrollChangeListener.onPopupShown();
        }
        this.setAudioButtonActiveStatus(true);
    }

    // Presses shorter than 800 ms are discarded with a "too short" hint
    public void onReleaseLongPress() {
        // Exactly 800 ms still counts as short. A 600 ms press shows the hint and cancels the
        // recording after a 500 ms delay; a 1200 ms press stops and keeps it.
        long pressDuration = System.currentTimeMillis() - this.longPressStartTime;
        if (pressDuration > 800L) {
            FlashimLog.logAttributes("undo-------------");
            this.getSendController().stopRecord();
        } else {
            FlashimLog.logAttributes("cancel-------------");
            HandlerUtils.postDelayed(new Runnable() {
                public void run() {
                    ToastUtils.showToastText(FlashVoiceButton.this.context, FlashVoiceButton.this.context
                            .getString(R.string.speak_short), Toast.LENGTH_SHORT).show();
                    FlashVoiceButton.this.getSendController().cancelRecord();
                }
            }, 500L);
        }
    }

    public void onGlideUp() {
        FlashimLog.logAttributes("isLongClickMode upGlide-------------" + this);
        // A glide release sends through the controller and restores the normal icon here, without
        // waiting for the window to close.
        this.getSendController().sendByGlide(true);
        this.updatePressState(this.getParent(), false);
    }

    public int getButtonState() {
        return this.buttonState;
    }

    public void setButtonState(int state) {
        // Runs only on an actual change. When the label is one of the two detail-page labels,
        // state 0 selects the first and any other state selects the second. Every change resets
        // trackModel to TRACK_MIDDLE.
        if (this.buttonState != state) {
            if ("会话详情".equals(this.fromWhere) || "会话详情小mic".equals(this.fromWhere)) {
                if (state == 0) {
                    this.setFromWhere("会话详情");
                } else {
                    this.setFromWhere("会话详情小mic");
                }
            }
            this.buttonState = state;
            switch (state) {
                default:
                    this.trackModel = AnchorPosition.TRACK_MIDDLE;
            }
        }
    }

    /**
     * The controller receives the signed drag on every move, whether or not the press has become a
     * long press.
     */
    private void handleMove(MotionEvent event) {
        float y = event.getRawY();
        float dy = y - this.downY;
        this.getSendController().onSlide(dy);
        // Glide is active only in long-click mode past the threshold. Dropping back below it
        // deactivates glide and re-arms the vibration.
        if (this.longClickMode && dy < 0 && Math.abs(dy) > this.glideThreshold) {
            this.getSendController().setGlideActive(true);
            this.confirmGlide();
        } else {
            this.getSendController().setGlideActive(false);
            this.vibrateOnGlide = true;
        }
    }

    // Vibrates once each time the finger crosses the glide threshold
    public void confirmGlide() {
        // Vibrates only when the flag is armed and the controller reports the glide as confirmed.
        if (this.vibrateOnGlide && this.getSendController().isGlideConfirmed()) {
            VibrateUtils.vibrate(50L);
            this.vibrateOnGlide = false;
        }
    }

    /**
     * Centered: height/16, for example 120/16=7 with integer division. Otherwise: half the height
     * minus half the padded-in width and the bottom padding. For example, height 120, width 100
     * with 10 px side padding and 10 px bottom padding gives 60-(40+10)=10.
     */
    public int getExtraYOffset() {
        if (this.centerPosition) {
            return this.getHeight() / 16;
        } else {
            int widthInPixels = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            return this.getHeight() / 2 - (widthInPixels / 2 + this.getPaddingBottom());
        }
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setCenterPosition(boolean centered) {
        this.centerPosition = centered;
    }

    public void setPressIcons(int normal, int pressed) {
        this.normalIcon = normal;
        this.pressedIcon = pressed;
    }

    /**
     * Maps the drawable's bounds through the image matrix, then shifts by padding and translation.
     * With no drawable, the result is an empty rect at the padding and translation offset.
     */
    public RectF getImageBounds() {
        RectF bounds = new RectF();
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            Matrix matrix = this.getImageMatrix();
            RectF drawableRect = new RectF(drawable.getBounds());
            matrix.mapRect(bounds, drawableRect);
        }
        bounds.offset(this.getPaddingLeft(), this.getPaddingTop());
        bounds.offset(this.getTranslationX(), this.getTranslationY());
        return bounds;
    }

    public String getSession() {
        return this.session;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    private void setAudioButtonActiveStatus(boolean active) {
        // The active or idle state is posted on EventBus only on extended screens.
        if (ScreenUtil.isExtendScreen(this.getContext())) {
            EventBus.getDefault().post(new BubbleState(active));
        }
    }

    public void setTouchEventEnable(boolean enable) {
        this.touchDisabled = !enable;
    }

    // Fires the long-press callback if the finger stays down for 200 ms
    private static class VoiceLongPressHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a detached button alive. A message
         * with what=1 starts the long press only if the button still exists.
         */
        private WeakReference<FlashVoiceButton> buttonRef;

        public VoiceLongPressHandler(FlashVoiceButton button) {
            this.buttonRef = new WeakReference<>(button);
        }

        public void scheduleLongPress() {
            this.cancelScheduledLongPress();
            this.sendEmptyMessageDelayed(1, 200L);
        }

        public void cancelScheduledLongPress() {
            if (this.hasMessages(1)) {
                this.removeMessages(1);
            }
        }

        public void handleMessage(Message msg) {
            if (msg.what == 1 && this.buttonRef != null && this.buttonRef.get() != null) {
                this.buttonRef.get().onLongPressStart();
            }
        }
    }

    /**
     * Returning true consumes the tap before any check or recording happens.
     */
    public interface VoiceClickInterceptor {
        boolean onSingleClickIntercept();
    }

    /**
     * Callback type passed on to SendController when it is created.
     */
    public interface VoiceInputListener {
        void onVoiceInput(EditText editText);
    }
}
