/*
 * Watches the system clipboard and, when the copied text is entirely a web URL, shows a floating
 * bar near the bottom of the screen through WindowManager. The bar fades in, stays about three
 * seconds and fades out, and tapping its share button opens IMRapidSendActivity with the URL. One
 * lazily created instance holds the inflated layout, the gesture detector and the animators. Clips
 * are watched only after register or registerByConfig runs, and unregister detaches the listener
 * and hides the bar. The bar can be dragged sideways: if it is flung or released past 70% of its
 * width it slides off and is removed, otherwise it springs back and the fade-out timer restarts.
 */
package com.netease.nim.uikit.business.greenchannel.rapid;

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

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.brand.Brand;
import com.netease.nim.uikit.business.contact.selector.activity.IMRapidSendActivity;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * <p>
 *     在剪切板复制网址时弹出转发弹框,由用户确定是否转发
 * </p>
 *
 */

public class IMRapidShare {

    private static final String TAG = IMRapidShare.class.getName();

    private static List<String> blackListForView = new ArrayList<>();

    /**
     * The time the bar stays fully visible, used as the start delay of the fade-out.
     */
    private static final long VIEW_VISIBLE_DURATION = 3000L;

    private static final long IN_ANIMATION_DURATION = 300L;

    private static final long OUT_ANIMATION_DURATION = 300L;

    private static final long SLIDE_ANIMATION_DURATION = 150L;

    /**
     * The bar is dismissed on release when the drag, as a fraction of the layout width in either
     * direction, exceeds this value; for example, a 1000px bar dragged 750px gives 0.75 and is
     * dismissed.
     */
    private static final float TERMINATE_SLIDE_PROGRESS = 0.7f;

    /**
     * Set while urlLayout is attached to the window manager, so remove calls removeView only on an
     * attached view.
     */
    private boolean mIsShown = false;

    /**
     * The URL from the last show call, passed to the send activity when share is clicked.
     */
    private String value;
    /**
     * The signed horizontal offset of the bar divided by its width. onScroll writes it and the
     * touch listener reads it on ACTION_UP, where a positive value means the bar was dragged
     * right.
     */
    private float scrollProgress;

    private static IMRapidShare mInstance;

    private ClipboardManager manager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    private WindowManager windowManager;
    private ViewGroup urlLayout;
    private GestureDetector detector;
    private Animator inAnimator, slideAnimator, outAnimator, alphaAnimator;

    /**
     * The constructor inflates the layout and uses NimUIKit's context, so the first call needs
     * that context to be available.
     */
    public static IMRapidShare getInstance() {
        if (mInstance == null) {
            synchronized (IMRapidShare.class) {
                if(mInstance == null) {
                    mInstance = new IMRapidShare();
                }
            }
        }
        return mInstance;
    }

    private IMRapidShare() {
        windowManager = (WindowManager) NimUIKit.getContext().getSystemService(Context.WINDOW_SERVICE);
        urlLayout = (ViewGroup) View.inflate(NimUIKit.getContext(), R.layout.im_rapid_share_layout, null);
        detector = new GestureDetector(NimUIKit.getContext(), new GestureDetector.OnGestureListener() {

            private float distance;
            private float startX;
            private int layoutWidth;

            @Override
            public boolean onDown(MotionEvent e) {
                // The start position is captured at touch down, so scroll deltas apply relative to
                // where the bar was when the drag began.
                startX = urlLayout.getX();
                distance = 0;
                layoutWidth = urlLayout.getMeasuredWidth();
                scrollProgress = 0;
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
                // Cancels any running fade or slide so it doesn't fight the drag; the cancelled
                // fade-out's listener is removed first, so it won't remove the bar.
                clearAllAnimator();
                // distanceX is the previous position minus the current one, so subtracting the
                // running sum gives the new x; for example, a finger moving 50px right gives
                // distance -50 and curX = startX + 50.
                distance += distanceX;
                float curX = startX - distance;
                scrollProgress = curX / layoutWidth;
                urlLayout.setX(curX);
                // Alpha falls as the bar moves away; at progress 0.5 the alpha is 0.5.
                urlLayout.setAlpha(1 - Math.abs(scrollProgress));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the sign of the velocity matters, and it picks the side the bar exits on.
                slideToHide((int) velocityX);
                return true;
            }
        });
        urlLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the bar either slides off toward the drag side or animates back to x
                // = 0. The spring-back path restarts the fade timer because onScroll cancelled it.
                // The event is still passed to the detector afterward.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(scrollProgress) > TERMINATE_SLIDE_PROGRESS) {
                        slideToHide(scrollProgress > 0 ? 1 : -1);
                    } else {
                        slide(urlLayout.getX(), 0, SLIDE_ANIMATION_DURATION, null);
                        delayForHide();
                    }
                }
                return detector.onTouchEvent(event);
            }
        });
        urlLayout.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the animators before remove stops any pending end listener from acting
                // on the removed bar.
                IMRapidSendActivity.starter(NimUIKit.getContext(), value);
                clearAllAnimator();
                remove();
            }
        });
    }



    /**
     * The shared end listener for slide-off, which removes the bar once the slide finishes.
     */
    private AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            remove();
        }
    };

    private void clearAllAnimator() {
        clearAnimator(inAnimator);
        clearAnimator(slideAnimator);
        clearAnimator(outAnimator);
        clearAnimator(alphaAnimator);
    }

    private void clearAnimator(Animator animation) {
        if (animation != null) {
            // Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
            // would otherwise remove the bar.
            animation.removeAllListeners();
            animation.cancel();
        }
    }

    //停留
    private void delayForHide() {
        // Fades alpha from 1 to 0 over 300ms after the 3000ms delay, so the bar disappears about
        // 3.3s after this starts.
        outAnimator = ObjectAnimator.ofFloat(urlLayout, View.ALPHA, 1, 0);
        outAnimator.setDuration(OUT_ANIMATION_DURATION);
        outAnimator.setStartDelay(VIEW_VISIBLE_DURATION);
        outAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove();
            }
        });
        outAnimator.start();
    }

    private WindowManager.LayoutParams getDefaultParams() {
        // The window type comes from Brand. FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL passes
        // touches outside the bar to windows below.
        int flag = Brand.getImRapidWindowFlag();
        int effect = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; with bottom gravity, y lifts
        // the bar 40dp above the bottom edge.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -2, flag, effect, PixelFormat.TRANSLUCENT);
        // This replaces the TRANSLUCENT format passed to the constructor.
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.BOTTOM;
        params.setTitle("IM_RAPID_SHARE");
        params.packageName = NimUIKit.getContext().getPackageName();
        params.y = ScreenUtil.dip2px(40);
        return params;
    }

    //添加平移动画
    private void slide(float from, float to, long duration, AnimatorListenerAdapter listener) {
        clearAllAnimator();
        // Alpha returns to 1 from its current value while x animates, and both share the set's
        // duration and listener.
        alphaAnimator = ObjectAnimator.ofFloat(urlLayout, View.ALPHA, urlLayout.getAlpha(), 1);
        slideAnimator = ObjectAnimator.ofFloat(urlLayout, View.X, from, to);
        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnimator).with(slideAnimator);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    //平移画面
    private void slideToHide(int velocityX) {
        // The target is one full screen width off to the left or right, so the bar ends fully
        // outside the screen.
        int finalX = velocityX > 0 ? ScreenUtil.screenWidth : -ScreenUtil.screenWidth;
        slide(urlLayout.getX(), finalX, SLIDE_ANIMATION_DURATION, animatorListenerAdapter);
    }

    public void register() {
        // Any earlier listener is removed before the new one is added, so repeated calls don't
        // stack duplicates.
        manager = (ClipboardManager) NimUIKit.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            if (clipChangedListener != null) {
                manager.removePrimaryClipChangedListener(clipChangedListener);
            }
            clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    if(manager.hasPrimaryClip() && manager.getPrimaryClip() != null && manager.getPrimaryClip().getItemCount() > 0) {
                        CharSequence temp = manager.getPrimaryClip().getItemAt(0).getText();
                        if (temp != null) {
                            Matcher m = Patterns.WEB_URL.matcher(temp);
                            if (m.find() && m.start() == 0 && m.end() == temp.length()) {
                                try {
                                    show(temp.subSequence(m.start(), m.end()).toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            };
            manager.addPrimaryClipChangedListener(clipChangedListener);
        }
    }

    /**
     * <p>
     *     仅在用户设置开启时注册剪切板监听
     * </p>
     */
    public void registerByConfig() {

        // When the preference is off, no listener is registered.
        if(UserPreferences.getRapidShareState()) {
            register();
        }
    }

    /**
     * Does nothing when the bar isn't shown, so the click, slide-end, fade-end, show and
     * unregister paths can all call it.
     */
    public void remove() {
        if (mIsShown) {
            urlLayout.setVisibility(View.INVISIBLE);
            windowManager.removeView(urlLayout);
            mIsShown = false;
        }
    }

    /**
     * Replaces any visible bar: it cancels the animators, detaches the old view and resets the
     * alpha and x left over from a drag before adding the view again.
     */
    public void show(String value) {
        this.value = value;
        clearAllAnimator();

        remove();

        urlLayout.setVisibility(View.VISIBLE);
        urlLayout.setAlpha(1);
        urlLayout.setX(0);
        windowManager.addView(urlLayout, getDefaultParams());
        mIsShown = true;

        inAnimator = ObjectAnimator.ofFloat(urlLayout, View.ALPHA, 0, 1);
        inAnimator.setDuration(IN_ANIMATION_DURATION);
        inAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        inAnimator.start();

        // The fade-out's 3000ms delay starts together with the 300ms fade-in, so the two don't
        // overlap.
        delayForHide();
    }

    /**
     * manager stays null until register runs, and the bar is hidden either way.
     */
    public void unregister() {
        if (manager != null) {
            manager.removePrimaryClipChangedListener(clipChangedListener);
        }
        remove();
    }

}
