/*
 * Watches the system clipboard and, when the copied text is exactly one web URL, shows a floating
 * overlay window near the bottom of the screen that offers to send that link. A lazily created
 * singleton holds the clipboard listener, the overlay view and its animators. startIfEnabled or
 * listenClipboard registers the listener, and a matching clip calls show, which builds the view on
 * first use, adds it to the WindowManager, fades it in and schedules a fade-out that ends in hide.
 * Horizontal drags move and fade the view, and a fling or a drag past 70% of its width slides it
 * off screen before hide. Each new animation starts by cancelling the others, and cancelling
 * strips their listeners so a cancelled fade-out cannot call hide.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.selector.activity.IMRapidSendActivity;
import com.jalvivio.messenger.uikit.business.device.RapidWindowHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class RapidShareManager {

    private static final String TAG = RapidShareManager.class.getName();
    // single instance
    private static volatile RapidShareManager instance;

    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    private static List<String> recentUrls = new ArrayList<>();
    /**
     * URL from the latest show call, handed to the send screen when the share button is tapped.
     */
    private String sharedUrl;
    // is share view showing
    private boolean shown = false;
    // is initialized already
    private boolean initialized = false;

    private WindowManager windowManager;
    private ViewGroup shareView;
    private GestureDetector gestureDetector;
    /**
     * Horizontal offset of the view as a fraction of its width: reset in onDown, updated in
     * onScroll and read on ACTION_UP. With a width of 1000 px and x at -750, it is -0.75, which
     * passes the 0.7 threshold and dismisses to the left.
     */
    private float dragFraction;


    private Animator fadeInAnimator;
    private Animator xAnimator;
    private Animator fadeOutAnimator;
    private Animator alphaAnimator;
    /**
     * Passed only by dismissBySwipe, so the overlay is removed once the slide off screen finishes.
     */
    private AnimatorListenerAdapter dismissListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            hide();
        }
    };

    private RapidShareManager() {
    }

    public static RapidShareManager getInstance() {
        if (instance == null) {
            synchronized (RapidShareManager.class) {
                if (instance == null) {
                    instance = new RapidShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once, from the first show call; it uses the application context because the view lives
     * in its own window rather than in an activity.
     */
    private void initViews() {
        windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        shareView = (ViewGroup) View.inflate(AppContextHolder.getContext(), R.layout.im_rapid_share_layout, null);
        gestureDetector = new GestureDetector(AppContextHolder.getContext(), new GestureDetector.OnGestureListener() {
            // Per-gesture state captured in onDown and used by onScroll.
            private float totalDistance;
            private float startX;
            private int viewWidth;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what makes the detector go on to report scroll and
                // fling events for this gesture.
                startX = shareView.getX();
                totalDistance = 0.0f;
                viewWidth = shareView.getMeasuredWidth();

                dragFraction = 0.0f;
                return true;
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
                // Stops a pending fade-out or snap-back so it does not fight the finger.
                cancelAnimations();
                // distanceX is the previous x minus the current x, so the running sum is
                // subtracted from the start. A finger moving 120 px right gives a sum of -120 and
                // x = 120.
                totalDistance += distanceX;
                float x = startX - totalDistance;
                dragFraction = x / viewWidth;
                shareView.setX(x);
                shareView.setAlpha(1.0f - Math.abs(dragFraction)); // fade on swipe
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                dismissBySwipe((int) velocityX); // animate out
                return true;
            }
        });
        shareView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // ACTION_UP is handled before the detector sees the event. If the same event is a
                // fling, onFling then calls dismissBySwipe, whose animateX cancels the snap-back
                // started here, so the fling wins.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(dragFraction) > 0.7f) {
                        // Only the sign matters, because dismissBySwipe chooses +screenWidth or
                        // -screenWidth from it.
                        dismissBySwipe(dragFraction > 0 ? 1 : -1);
                    } else {
                        // A short drag snaps back to x = 0 with full alpha and restarts the 3 s
                        // auto-dismiss timer.
                        animateX(shareView.getX(), 0.0f, 150, null);
                        scheduleFadeOut();
                    }
                }
                return gestureDetector.onTouchEvent(ev);
            }
        });
        shareView.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMRapidSendActivity.launchRapidSend(AppContextHolder.getContext(), sharedUrl);
                cancelAnimations();
                hide();
            }
        });
    }

    /**
     * 如果开启快捷分享功能开关，则启动分享数据监听
     */
    public void startIfEnabled() {
        //快捷分享功能开关
        if (!MessengerPrefs.getRapidShareState()) {
            return;
        }
        listenClipboard();
    }

    /**
     * 监听剪切板
     * 发现url直接提示分享
     */
    public void listenClipboard() {
        // Fetched again on each call, so stopListening removes the listener from the same manager
        // the latest call registered it with.
        clipboardManager = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        // Removing the earlier listener keeps repeated calls from stacking duplicate callbacks.
        if (clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }

        clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                String result;
                if (clipboardManager.hasPrimaryClip()
                        && clipboardManager.getPrimaryClip() != null
                        && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    // Only the first item of the clip is checked; non-text clips give null and are
                    // ignored.
                    CharSequence addedText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    if (addedText == null) {
                        return;
                    }

                    Matcher matcher = Patterns.WEB_URL.matcher(addedText);
                    // The match must span the whole text: "see example.com" matches from index 4
                    // and is rejected, while "example.com" alone is shown.
                    if (matcher.find() && matcher.start() == 0 && matcher.end() == addedText.length()) {
                        try {
                            result = addedText.subSequence(matcher.start(), matcher.end()).toString();
                            show(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    /**
     * 停止监听剪切板
     */
    public void stopListening() {
        // Besides unregistering, the overlay is removed if it is on screen.
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        hide();
    }

    /**
     * Shows the link-sharing view at the bottom of the screen.
     * The share view will auto-disappear in 3s if no actions.
     */

    public void show(String url) {
        // Views are built lazily, so windowManager and shareView stay null until the first show.
        if (!initialized) {
            initialized = true;
            initViews();
        }
        this.sharedUrl = url;
        // Cancelling and hiding first removes an overlay that is already showing, because adding a
        // view that is still attached to the WindowManager throws.
        cancelAnimations();
        hide();
        shareView.setVisibility(View.VISIBLE);
        shareView.setAlpha(1.0f);
        shareView.setX(0.0f);
        windowManager.addView(shareView, getDefaultParams());
        shown = true;
        fadeInAnimator = ObjectAnimator.ofFloat(shareView, View.ALPHA, new float[]{0.0f, 1.0f});
        fadeInAnimator.setDuration(300);
        fadeInAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        fadeInAnimator.start();
        scheduleFadeOut();
    }

    /**
     * A fresh animator each time: it waits 3000 ms and then fades out over 300 ms, so the view is
     * removed about 3.3 s after scheduling unless it is cancelled.
     */
    private void scheduleFadeOut() {
        fadeOutAnimator = ObjectAnimator.ofFloat(shareView, View.ALPHA, new float[]{1.0f, 0.0f});
        fadeOutAnimator.setDuration(300);
        fadeOutAnimator.setStartDelay(3000);
        fadeOutAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hide();
            }
        });
        fadeOutAnimator.start();
    }

    /**
     * Also brings alpha back to 1, undoing the fade from dragging, over the same duration as the
     * slide.
     */
    private void animateX(float from, float to, long duration, AnimatorListenerAdapter listener) {
        cancelAnimations();
        alphaAnimator = ObjectAnimator.ofFloat(shareView, View.ALPHA, shareView.getAlpha(), 1.0f);
        xAnimator = ObjectAnimator.ofFloat(shareView, View.X, from, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator).with(xAnimator);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * The shown flag guards removeView, which throws for a view that is not attached, so hide can
     * be called repeatedly.
     */
    public void hide() {
        if (shown) {
            shareView.setVisibility(View.INVISIBLE);
            windowManager.removeView(shareView);
            shown = false;
        }
    }

    private void dismissBySwipe(int velocityX) {
        // Slides a full screen width in the fling direction so the view ends fully off screen.
        int xTo = velocityX > 0 ? ScreenUtil.screenWidth : -ScreenUtil.screenWidth;
        animateX(shareView.getX(), xTo, 150, dismissListener);
    }

    private void cancelAnimations() {
        cancelAnimator(fadeInAnimator);
        cancelAnimator(xAnimator);
        cancelAnimator(fadeOutAnimator);
        cancelAnimator(alphaAnimator);
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise run hide.
     */
    private void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Full-width, content-height window with the type from RapidWindowHelper. NOT_FOCUSABLE and
     * NOT_TOUCH_MODAL let key input and touches outside the bar reach the app underneath.
     */
    private WindowManager.LayoutParams getDefaultParams() {
        int windowFlag = RapidWindowHelper.getImRapidWindowFlag();
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, windowFlag,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Replaces the TRANSLUCENT format given to the constructor.
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.setTitle("IM_RAPID_SHARE");
        windowParams.packageName = AppContextHolder.getContext().getPackageName();
        // With BOTTOM gravity, y lifts the bar 40 dp above the bottom edge.
        windowParams.y = ScreenUtil.dpToPx(40);

        return windowParams;
    }
}
