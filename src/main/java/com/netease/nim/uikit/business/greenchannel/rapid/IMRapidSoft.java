/*
 * Shows a draggable floating button in its own WindowManager window, kept as one lazily created
 * instance. Each touch goes through the GestureDetector and onTouch, while RapidHandler delivers
 * delayed messages: a 200 ms long-click message and a 5 s message that fades the button. mUpSource
 * records what the current press turned into (nothing, long press or drag), and the release
 * branches on it. A long press checks record permission and opens IMRapidResultActivity at the
 * button. Releasing it calls stopRecord on the registered listener. A drag moves the window and
 * then snaps it to a side. Screen broadcasts, orientation changes and AVChatLocalNotification
 * callbacks show or hide the button.
 */
package com.netease.nim.uikit.business.greenchannel.rapid;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.nim.avchatkit.notification.AVChatLocalNotification;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.brand.Brand;
import com.netease.nim.uikit.business.brand.Callback;
import com.netease.nim.uikit.business.greenchannel.IMRapidResultActivity;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.common.activity.slide.ActivityStackManager;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.anim.Easing;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import org.jetbrains.annotations.NotNull;

public class IMRapidSoft implements View.OnTouchListener, GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ComponentCallbacks {
    private final static String TAG = IMRapidSoft.class.getSimpleName();
    /**
     * True only between a successful addView in show and removeView in hiden; blocks a second
     * addView of the same view.
     */
    private boolean mIsShow = false;
    /**
     * True from onDown until the finger is lifted or the gesture is cancelled.
     */
    private boolean mIsTouchModel = false;
    private GestureDetector mDetector;
    /**
     * Built once and reused by every later show, which resets only its x.
     */
    private WindowManager.LayoutParams mRapidParams;
    /**
     * Set to null by hiden, so the next show inflates a new view and a new GestureDetector.
     */
    private View mImTopicView;

    private IMRapidSoftListener mRapidListener;
    private ScaleAnimation mScaleAnimation;

    /**
     * Values of mUpSource; onDown resets it to SOURCE_NONE for every new press.
     */
    private final static int SOURCE_NONE = 0;
    private final static int SOURCE_LONG_PRESS = 1;
    private final static int SOURCE_SCROLL = 2;

    /**
     * Raw point the next drag delta is measured from; onScroll moves it forward after each applied
     * step, so deltas are incremental.
     */
    private float mDownX = -1;
    private float mDownY = -1;
    /**
     * Distance in pixels a finger must move before a press becomes a drag; compared squared, so no
     * square root is needed.
     */
    private final static int SCROLL_THREAD = ScreenUtil.dip2px(10);
    private int mUpSource = 0;
    private WindowManager mWindowManager;
    private BroadcastReceiver mScreenReceive;
    /**
     * Side the button snaps to, decided at the end of a drag and used by show to place it.
     */
    private boolean isRight = true;

    private RapidHandler mHandler;

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile IMRapidSoft mInstance;

    /**
     * Lowest screen y the button top may have after a drag, read from the im_green_max_width
     * dimension.
     */
    private int mTopMargin;
    /**
     * Set by a user drag; stops reverseUpdateLocYTop from undoing an automatic shift the user has
     * since overridden.
     */
    private boolean mHasManualScrolled;
    /**
     * Last shift applied by updateLocYTop (zero or negative), kept so reverseUpdateLocYTop can
     * move back by the same amount.
     */
    private int mAutoScrolledDeltY;
    /**
     * Distance from the right edge when the button sits on the right side.
     */
    private int mSourceLocX;


    /**
     * Needs NimUIKit's context, so NimUIKit must be set up before the first getInstance. The
     * no-argument Handler binds to the calling thread's Looper, so the first call must come from a
     * Looper thread.
     */
    private IMRapidSoft() {
        mWindowManager = (WindowManager) NimUIKit.getContext().getSystemService(Context.WINDOW_SERVICE);
        mHandler = new RapidHandler();
        mTopMargin = NimUIKit.getContext().getResources().getDimensionPixelSize(R.dimen.im_green_max_width);
        mSourceLocX = NimUIKit.getContext().getResources().getDimensionPixelSize(R.dimen.im_green_channel_margin_right);
    }


    public static IMRapidSoft getInstance() {
        if (mInstance == null) {
            synchronized (IMRapidSoft.class) {
                if (mInstance == null) {
                    mInstance = new IMRapidSoft();
                }
            }
        }

        return mInstance;
    }

    /**
     * Window type comes from Brand.getImRapidWindowFlag. NOT_FOCUSABLE and NOT_TOUCH_MODAL let
     * touches outside the button reach the windows below. Gravity BOTTOM|RIGHT makes x count
     * leftward from the right edge and y upward from the bottom.
     */
    private WindowManager.LayoutParams getDefaultParams(int x, int y) {
        int rapidFlag = Brand.getImRapidWindowFlag();
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, rapidFlag, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSPARENT);
        // Overrides the TRANSPARENT format passed to the constructor.
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        wmParams.x = x;
        wmParams.y = y;
        wmParams.setTitle("IM_RAPID_SOFT");
        wmParams.packageName = NimUIKit.getContext().getPackageName();

        return wmParams;
    }

    /**
     * 初始化View和Params
     */
    private void initTopicView() {
        if (mImTopicView == null) {
            mImTopicView = View.inflate(NimUIKit.getContext(), R.layout.im_rapid_layout, null);
            mImTopicView.setOnTouchListener(this);
            mDetector = new GestureDetector(NimUIKit.getContext(), this);
            mDetector.setOnDoubleTapListener(this);
        }

        if (mRapidParams == null) {
            // With BOTTOM gravity this is the offset from the bottom. For example, a 1920 px
            // display and a 100 px measured height give 910.
            int y = (ScreenUtil.getDisplayHeight() / 2) - (mImTopicView.getMeasuredHeight() / 2);
            mRapidParams = getDefaultParams(mSourceLocX, y);
        }
    }

    public void show() {
        try {

            // Returns quietly when already shown, when the global green channel is off, or on a
            // desktop screen. Any exception is swallowed, so a failed addView leaves mIsShow
            // false.
            if (mIsShow || !UserPreferences.getGlobalGreenchannelState()//全局绿色通道关闭时不显示
                    || ScreenUtil.isDesktopScreen(NimUIKit.getContext())) {//电脑桌面不提供显示
                return;
            }

            initTopicView();
            // x counts from the right edge. On the left side it becomes the smaller display
            // dimension minus mSourceLocX.
            mRapidParams.x = isRight ? mSourceLocX : (ScreenUtil.getDisplayScreenMin() - mSourceLocX);
            mWindowManager.addView(mImTopicView, mRapidParams);
            mIsShow = true;
            // Starts the 5 s timer that fades the idle button to 0.4 alpha.
            mHandler.sendAlphaMsg();
            NimUIKit.getContext().registerComponentCallbacks(this);
            AVChatLocalNotification.getInstance().registerCallback(mAvchatCallback);
            // The receiver is registered once and survives hiden, so a later unlock can call show
            // again.
            registerScreenReceive(NimUIKit.getContext());

        } catch (Exception ex) {

        }
    }

    /**
     * Removes the window and detaches the configuration and AVChat callbacks. Pending handler
     * messages may still fire, and the methods they reach check for a null view.
     */
    public void hiden() {
        try {
            if (mIsShow) {
                mWindowManager.removeView(mImTopicView);
                mImTopicView = null;
                mIsShow = false;

                NimUIKit.getContext().unregisterComponentCallbacks(this);
                AVChatLocalNotification.getInstance().unRegisterCallback(mAvchatCallback);
            }
        } catch (Exception ex) {

        }
    }

    public boolean isTouchModel() {
        return mIsTouchModel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The detector runs first so onDown resets mUpSource before the release branch below reads
        // it.
        mDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts the 200 ms long-click timer; a release before it fires cancels it in the
                // next case.
                mHandler.sendLongClickMsg();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouchModel = false;
                mHandler.sendAlphaMsg();
                mHandler.cancelLongClickMsg();
                // What the release does depends on what the press became: stop recording after a
                // long press, or snap after a drag; a plain tap does neither.
                if (mUpSource == SOURCE_LONG_PRESS) {
                    handUpFromLongPress();
                } else if (mUpSource == SOURCE_SCROLL) {
                    handUpFromScroll();
                }
                // Restores the normal icon and shrinks the button back from 1.2 to 1.0.
                updateBg(true);
                handleScal(false);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * 松开来自于长按
     * 停止录音
     */
    private void handUpFromLongPress() {
        // With no listener registered the release has no effect.
        if (mRapidListener != null) {
            mRapidListener.stopRecord();
        }
    }

    /**
     * 松开来自于拖拽
     * 吸附展示
     */
    private void handUpFromScroll() {
        //动画回弹
        if (mImTopicView != null) {
            WindowManager.LayoutParams cacheParams = (WindowManager.LayoutParams) mImTopicView.getLayoutParams();
            int[] loc = new int[2];
            mImTopicView.getLocationOnScreen(loc);
            // Runs only if the button is off the right edge (x > 0) or its top is above
            // mTopMargin; a button already flush right and low enough stays put.
            if (cacheParams.x > 0 || loc[1] <= mTopMargin) {

                final int deltX = cacheParams.x;
                // Example with screenWidth 1080: the limit is 439. At x = 300 the button goes
                // right and x animates to 0. At x = 600 it goes left and x animates to 878 (1080 -
                // 202).
                isRight = deltX < ((ScreenUtil.screenWidth / 2) - 101);

                // If the top is at 50 and mTopMargin is 120, deltY is 70. Reducing y by 70 moves
                // the window down 70, because y counts from the bottom.
                final int deltY = mTopMargin > loc[1] ? mTopMargin - loc[1] : 0;
                final int beginY = cacheParams.y;

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
                valueAnimator.setDuration(200);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Sets the exact end position, since frame positions are rounded down by
                        // the int casts.
                        updateAbsoluteLoc(isRight ? 0 : (ScreenUtil.screenWidth - 202), beginY - deltY);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        // value runs from 1 to 0, so 1 - value is the progress from 0 to 1.
                        int y = beginY - (int) (deltY * (1 - value));
                        int x = isRight ? (int) (value * (float) deltX) : deltX + (int) ((1 - value) * (float) (ScreenUtil.screenWidth - 202 - deltX));
                        updateAbsoluteLoc(x, y);
                    }
                });
                valueAnimator.start();
            }
        }
    }

    /**
     * Sends a PendingIntent for a fixed activity class named by string in this package, in a new
     * task. A cancelled intent is only printed.
     */
    private void handUpFromSingPress() {
        Intent launchIntent = new Intent();
        launchIntent.setComponent(new ComponentName(NimUIKit.getContext(), "com.draberen.flashim.main.activity.MainActivity"));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent mainPendingIntent = PendingIntent.getActivity(NimUIKit.getContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            mainPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reached twice per long press: from RapidHandler's 200 ms message and from
     * GestureDetector.onLongPress. The mUpSource check makes the second call do nothing and also
     * blocks it once a drag has begun.
     */
    private void executeLongPressAction() {
        if (mUpSource == SOURCE_SCROLL || mUpSource == SOURCE_LONG_PRESS) {
            return;
        }
        // Set before the permission result arrives, so the release still calls stopRecord when
        // permission is refused.
        mUpSource = SOURCE_LONG_PRESS;
        Brand.checkRecordPermission(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    handleLongPress();
                } else {
                    NimToast.makeToast(NimUIKit.getContext(), NimUIKit.getContext().getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 长按后以按钮位置打开录音结果页
     */
    private void handleLongPress() {
        if (mImTopicView != null) {
            int[] loc = new int[2];
            mImTopicView.getLocationOnScreen(loc);
            // Shifts the start point right by a quarter of the button width. The rect passes the
            // button size anchored at 0,0.
            loc[0] += mImTopicView.getMeasuredWidth() / 4;
            Rect rect = new Rect();
            rect.set(0, 0, mImTopicView.getMeasuredWidth(), mImTopicView.getMeasuredHeight());
            IMRapidResultActivity.startSoft(true, loc[0], loc[1], rect, false);
        }
    }

    /**
     * Static, and reaches the instance through getInstance rather than holding a reference to it.
     */
    private static class RapidHandler extends Handler {
        private static final int MSG_ALPHA = 0;
        private static final int TIME_ALPHA = 5 * 1000;

        private static final int MSG_LONG_CLICK = 1;
        private static final int TIME_LONG_CLICK = 200;

        public RapidHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALPHA:
                    // After 5 s without a touch the button drops to 0.4 alpha.
                    IMRapidSoft.getInstance().showWithTrans(true);
                    break;

                case MSG_LONG_CLICK:
                    IMRapidSoft.getInstance().executeLongPressAction();
                    break;
            }
        }

        public void sendAlphaMsg() {
            // Cancels first so only one fade is pending; each call restarts the full 5 s.
            cancelAlphaMsg();
            sendEmptyMessageDelayed(MSG_ALPHA, TIME_ALPHA);

        }

        public void cancelAlphaMsg() {
            if (hasMessages(MSG_ALPHA)) {
                removeMessages(MSG_ALPHA);
            }
        }


        public void sendLongClickMsg() {
            // Cancels first so a new press never leaves an older long-click message behind.
            cancelLongClickMsg();
            sendEmptyMessageDelayed(MSG_LONG_CLICK, TIME_LONG_CLICK);
        }

        public void cancelLongClickMsg() {
            if (hasMessages(MSG_LONG_CLICK)) {
                removeMessages(MSG_LONG_CLICK);
            }
        }
    }


    /**
     * 透明度无渐变
     */
    private void showWithTrans(boolean needAnim) {
        if (mImTopicView != null) {
            // true gives 0.4 alpha and false gives full opacity.
            mImTopicView.setAlpha(needAnim ? 0.4f : 1);
        }
    }

    private void hidenVisible() {
        if (mImTopicView != null) {
            mImTopicView.setVisibility(View.GONE);
        }
    }

    private void showVisible() {
        if (mImTopicView != null) {
            mImTopicView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the button and portrait shows it; any other orientation value changes
        // nothing. Called only while shown, since show and hiden register and unregister this
        // callback.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hidenVisible();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showVisible();
        }
    }

    @Override
    public void onLowMemory() {
    }


    private void updateBg(boolean isUp) {
        if (mImTopicView != null) {
            int resId = -1;
            // true uses the normal icon on release; false uses the pressed icon while held.
            if (isUp) {
                resId = R.drawable.lightning_message_icon;
            } else {
                resId = R.drawable.lightning_message_pressed_icon;
            }
            ImageView circleMenu = (ImageView) mImTopicView.findViewById(R.id.circle_menu_button);
            circleMenu.setImageResource(resId);
        }
    }

    private void handleScal(boolean isScal) {
        if (mImTopicView != null) {
            // Pressing grows the button from 1.0 to 1.2 and releasing shrinks it back, pivoting on
            // the centre. fillAfter keeps the 1.2 size while the finger is down.
            float valueFrom = isScal ? 1.0f : 1.2f;
            float valueTo = isScal ? 1.2f : 1.0f;
            ScaleAnimation scaleAnimation = new ScaleAnimation(valueFrom, valueTo, valueFrom, valueTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(150);
            scaleAnimation.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutBack));
            scaleAnimation.setFillAfter(true);
            // Clears any running scale first so a quick release replaces the grow animation
            // instead of queuing behind it.
            mImTopicView.findViewById(R.id.circle_menu_button).clearAnimation();
            mImTopicView.findViewById(R.id.circle_menu_button).startAnimation(scaleAnimation);
        }
    }


    @Override
    public boolean onDown(MotionEvent e) {
        // Starts each press fresh: no source yet, full opacity, and the fade timer stopped until
        // release.
        mUpSource = SOURCE_NONE;
        mDownX = e.getRawX();
        mDownY = e.getRawY();
        mIsTouchModel = true;
        showWithTrans(false);
        mHandler.cancelAlphaMsg();
        updateBg(false);
        handleScal(true);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Ignored once a long press has started, so recording never turns into a drag.
        if (mUpSource != SOURCE_LONG_PRESS) {
            // If SCROLL_THREAD is 10 px, a move from (500,800) to (505,806) gives 25 + 36 = 61 <
            // 100, so no drag yet. Once dragging, a finger moving right gives a negative deltX.
            // That lowers x, which moves the window right because x counts from the right edge.
            int deltX = (int) (mDownX - e2.getRawX());
            int deltY = (int) (mDownY - e2.getRawY());
            if (mUpSource == SOURCE_SCROLL || (deltX * deltX + deltY * deltY) > SCROLL_THREAD * SCROLL_THREAD) {
                mUpSource = SOURCE_SCROLL;
                updateRelativeLoc(deltX, deltY);
                mDownX = e2.getRawX();
                mDownY = e2.getRawY();
                mHasManualScrolled = true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // GestureDetector's own long-press timeout; executeLongPressAction makes it a no-op if the
        // 200 ms message already fired.
        executeLongPressAction();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    /**
     * Both update methods edit the view's current layout params and need the view attached to
     * mWindowManager.
     */
    private void updateAbsoluteLoc(int x, int y) {
        if (mImTopicView != null) {
            WindowManager.LayoutParams cacheParams = (WindowManager.LayoutParams) mImTopicView.getLayoutParams();
            cacheParams.x = x;
            cacheParams.y = y;
            mWindowManager.updateViewLayout(mImTopicView, cacheParams);
        }
    }

    private void updateRelativeLoc(int x, int y) {
        if (mImTopicView != null) {
            WindowManager.LayoutParams cacheParams = (WindowManager.LayoutParams) mImTopicView.getLayoutParams();
            cacheParams.x += x;
            cacheParams.y += y;
            mWindowManager.updateViewLayout(mImTopicView, cacheParams);
        }
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Only when the app is not in the foreground does a double tap bring up the main activity
        // and consume the event.
        if (!ActivityStackManager.getInstance().isForeground()) {
            handUpFromSingPress();
            return true;
        }


        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    private void registerScreenReceive(Context context) {
        if (mScreenReceive == null) {

            mScreenReceive = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent becomes an empty action, which matches neither case.
                    String action = intent == null ? "" : intent.getAction();
                    // On unlock the global preference decides between showing and hiding; screen
                    // off always hides.
                    if ("android.intent.action.USER_PRESENT".equals(action)) {//显示
                        if (UserPreferences.getGlobalGreenchannelState()) {
                            IMRapidSoft.getInstance().show();
                        } else {
                            IMRapidSoft.getInstance().hiden();
                        }

                    } else if ("android.intent.action.SCREEN_OFF".equals(action)) {//熄屏隐藏
                        IMRapidSoft.getInstance().hiden();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.USER_PRESENT");
            context.registerReceiver(mScreenReceive, intentFilter);
        }
    }

    private void unRegisterScreenReceve(Context context) {
        // The null check prevents unregistering twice; clearing the field lets
        // registerScreenReceive register again.
        if (mScreenReceive != null) {
            context.unregisterReceiver(mScreenReceive);
            mScreenReceive = null;
        }
    }

    /**
     * The intent is ignored; the only effect is dropping the screen receiver, so unlocks no longer
     * re-show the button.
     */
    public void handleKo(@NotNull Intent intent) {
        unRegisterScreenReceve(NimUIKit.getContext());
    }

    public void registerRapidListener(IMRapidSoftListener listener) {
        // Holds one listener; a new one replaces the old without any callback.
        mRapidListener = listener;
    }


    public void unRegisterRapidListener() {
        // Tells the current listener to stop recording before dropping it.
        handUpFromLongPress();
        mRapidListener = null;
    }

    public void updateLocYTop(int y) {
        if (mIsShow && mImTopicView != null) {
            int[] loc = new int[2];
            mImTopicView.getLocationOnScreen(loc);
            // y is a screen line the button bottom must stay above. With y = 1500, top 1450 and
            // height 100, scrollY is -50, so the window rises 50 and -50 is stored for
            // reverseUpdateLocYTop.
            int scrollY = y - loc[1] - mImTopicView.getMeasuredHeight();
            if (scrollY < 0) {
                // An automatic move clears the drag flag, so this shift can be undone later.
                mHasManualScrolled = false;
                mAutoScrolledDeltY = scrollY;
                updateRelativeLocWithAnimation(-scrollY);
            }
        }
    }

    private void updateRelativeLocWithAnimation(int y) {
        if (mImTopicView != null) {
            WindowManager.LayoutParams cacheParams = (WindowManager.LayoutParams) mImTopicView.getLayoutParams();
            // Start y is captured once; each frame sets start plus the animated offset rather than
            // adding steps, so rounding does not build up.
            final int originalY = cacheParams.y;

            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, y);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator(2.5f));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stops moving the window once hiden has dropped the view during the 500 ms
                    // animation.
                    if (mImTopicView == null) {
                        return;
                    }
                    WindowManager.LayoutParams cacheParams = (WindowManager.LayoutParams) mImTopicView.getLayoutParams();
                    cacheParams.y = originalY + (Integer) animation.getAnimatedValue();
                    if (mWindowManager != null) {
                        mWindowManager.updateViewLayout(mImTopicView, cacheParams);
                    }
                }
            });

            valueAnimator.start();
        }
    }

    public void reverseUpdateLocYTop() {
        // With mAutoScrolledDeltY = -50 the window moves down 50 back to its place. Resetting to 0
        // makes this run only once, and a user drag since then skips it.
        if (mAutoScrolledDeltY != 0 && !mHasManualScrolled) {
            updateRelativeLocWithAnimation(mAutoScrolledDeltY);
            mAutoScrolledDeltY = 0;
        }
    }

    /**
     * Hides the button between begin and end of AVChatLocalNotification and shows it again after;
     * registered only while shown.
     */
    private AVChatLocalNotification.Callback mAvchatCallback = new AVChatLocalNotification.Callback() {

        @Override
        public void begin(boolean isCreate) {
            hidenVisible();
        }

        @Override
        public void end() {
            showVisible();
        }

        @Override
        public void background() {
        }

        @Override
        public void foreground() {
        }
    };
}
