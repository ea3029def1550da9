/*
 * A process-wide singleton that attaches small touch strips at the bottom-left and/or bottom-right
 * screen corners as overlay windows, following the stored corner mode and trigger preference. show
 * reads the settings, builds shared layout params, attaches the strips through setMode and
 * registers for configuration changes; hide detaches them and unregisters. A drag that starts on a
 * strip opens GestureOperationView and forwards the finger's raw coordinates to it, with the first
 * move standing in for the down. An up or cancel then closes it. A tap with no drag hides the
 * strips and re-shows them a second later.
 */
package com.netease.nim.uikit.business.greenchannel.gesture;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.brand.Brand;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class GestureGlobalWindowView implements ComponentCallbacks, View.OnTouchListener{
    private static final String TAG = GestureGlobalWindowView.class.getSimpleName();

    // 边角模式，双边、左侧、右侧
    private static final int MODE_BOTH = 0;
    private static final int MODE_LEFT = 1;
    private static final int MODE_RIGHT = 2;

    private Context mContext = null;

    /**
     * These views are inflated by setUpView and attached one by one with the shared mParams, whose
     * gravity changes just before each add.
     */
    private View mLeftView = null;
    private View mRightView = null;

    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mParams;

    /**
     * These flags record whether each strip was actually attached. show and hide use them as
     * guards: when both are false, show rebuilds everything.
     */
    private boolean mLeftShowing = false; // 左边是否显示
    private boolean mRightShowing = false; // 右边是否显示
    /**
     * These record which strip got the current ACTION_DOWN. They decide which side moves go to and
     * which side the up is reported for.
     */
    private boolean downLeft = false;
    private boolean downRight = false;

    /**
     * Created in the constructor on the thread that first calls getInstance, and the delayed
     * re-show is posted to that thread.
     */
    private Handler mHandler = new Handler();

    private static volatile GestureGlobalWindowView mInstance;
    /**
     * True once a synthetic ACTION_DOWN has gone to GestureOperationView for this gesture. Later
     * moves then pass through as moves, and the up is forwarded instead of being treated as a tap.
     */
    private boolean passedDownEvent = false;

    /**
     * A bottom offset in dp, converted to pixels for mParams.y in show.
     */
    private static final int mMarginBottom = 124;

    private GestureGlobalWindowView() {
    }

    public static GestureGlobalWindowView getInstance() {
        // Double-checked locking on the volatile field creates a single instance even when several
        // threads call at once.
        if (mInstance == null) {
            synchronized (GestureGlobalWindowView.class) {
                if (mInstance == null) {
                    mInstance = new GestureGlobalWindowView();
                }
            }
        }
        return mInstance;
    }

    /**
     * Add failures are swallowed. Callers set their showing flag from whether the view got attached.
     */
    private void addWindowView(View v) {
        try {
            mWindowManager.addView(v, mParams);
        } catch (IllegalStateException i) {
             new StringBuilder("addWindowView IllegalStateException:").append(i.getMessage());
        } catch (WindowManager.BadTokenException b) {
             new StringBuilder("addWindowView BadTokenException:").append(b.getMessage());
        } catch (Exception e) {

        }
    }

    private void hideLeft() {
        // Does nothing when the strip was never inflated or is not attached, so setMode may call
        // it for a side that was never shown.
        if (mLeftView == null || !mLeftShowing) return;

        removeWindowView(mLeftView);
        mLeftShowing = false;
    }

    private void hideRight() {
        if (mRightView == null || !mRightShowing) return;

        removeWindowView(mRightView);
        mRightShowing = false;
    }

    private void removeWindowView(View v) {
        try {
            // Removal errors, such as a view that is not attached, are ignored.
            mWindowManager.removeView(v);
        } catch (Exception e) {

        }
    }

    /**
     * Each call inflates new strips, replacing the old references; show calls it every time it
     * gets past its guards.
     */
    private void setUpView() {
        mLeftView = LayoutInflater.from(mContext).inflate(R.layout.global_gesture_layout_left, null);
        mLeftView.setOnTouchListener(this);
        mRightView = LayoutInflater.from(mContext).inflate(R.layout.global_gesture_layout_right, null);
        mRightView.setOnTouchListener(this);
    }

    private void showLeft() {
        if (mLeftView == null) {
            setUpView();
        }

        if (mLeftShowing) return;

        // Gravity is set just before this add so the left strip sits bottom-left; showRight later
        // changes the same params object for its own add.
        mParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addWindowView(mLeftView);
        mLeftShowing = mLeftView.getParent() != null;
    }

    private void showRight() {
        if (mRightView == null) {
            setUpView();
        }

        if (mRightShowing) return;

        mParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addWindowView(mRightView);
        mRightShowing = mRightView.getParent() != null;
    }

    /**
     * This only toggles visibility: the windows stay attached and the showing flags stay as they
     * are.
     */
    private void showWindow(boolean show) {
        if (mLeftView != null) {
            mLeftView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (mRightView != null) {
            mRightView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void hide() {
        try {
            // Unregisters only when at least one strip was showing, matching the registration made
            // in show.
            if (mLeftShowing || mRightShowing) {
                hideLeft();
                hideRight();
                NimUIKit.getContext().unregisterComponentCallbacks(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Landscape hides both strips and portrait shows them again; any other orientation value
        // leaves them as they are.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showWindow(false);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showWindow(true);
        }
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float absX = event.getRawX();
        float absY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v == mLeftView) {
                    downLeft = true;
                }
                if (v == mRightView) {
                    downRight = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The left side wins if both flags are set. GestureOperationView.show checks its
                // own shown flag, so calling it on every move adds its window only once.
                if (downLeft) {
                    //当屏幕响应区域手指移动并且GestureOperationView未显示，则直接显示GestureOperationView
                    GestureOperationView.getInstance().show();

                    // The first move is sent as ACTION_DOWN so GestureOperationView can place the
                    // dragged image under the finger; the real down is never forwarded.
                    if (!passedDownEvent) {
                        GestureOperationView.getInstance().simulateOnTouchEvent(true, MotionEvent.ACTION_DOWN, absX, absY);
                        passedDownEvent = true;
                    } else {
                        GestureOperationView.getInstance().simulateOnTouchEvent(true, event.getAction(), absX, absY);
                    }
                } else if (downRight) {
                    //当屏幕响应区域手指移动并且GestureOperationView未显示，则直接显示GestureOperationView
                    GestureOperationView.getInstance().show();

                    if (!passedDownEvent) {
                        GestureOperationView.getInstance().simulateOnTouchEvent(false, MotionEvent.ACTION_DOWN, absX, absY);
                        passedDownEvent = true;
                    } else {
                        GestureOperationView.getInstance().simulateOnTouchEvent(false, event.getAction(), absX, absY);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (passedDownEvent) {
                    // downLeft picks the side. After forwarding, control falls through to the
                    // reset below.
                    GestureOperationView.getInstance().simulateOnTouchEvent(downLeft, event.getAction(), absX, absY);
                } else {
                    // A tap with no move removes the corners and re-shows them 1000 ms later. The
                    // corner flags are cleared here; the return skips the rest of the reset below.
                    downLeft = false;
                    downRight = false;
                    getInstance().hide();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getInstance().show();
                        }
                    }, 1000);
                    return true;
                }
                // 继续执行下面的重置逻辑
            case MotionEvent.ACTION_CANCEL:
                // Reached on cancel and on an up after a drag: it closes the sector window and
                // clears the per-gesture state.
                GestureOperationView.getInstance().hide();
                passedDownEvent = false;
                downLeft = false;
                downRight = false;
                break;
        }

        // Every event is consumed so the strip keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Unknown mode values change nothing. A show on an attached side and a hide on a detached side
     * both do nothing, so calling again only changes the sides that differ.
     */
    public void setMode(int mode) {
        if (mode == MODE_BOTH) {
            showLeft();
            showRight();
        } else if (mode == MODE_LEFT) {
            showLeft();
            hideRight();
        } else if (mode == MODE_RIGHT) {
            showRight();
            hideLeft();
        }
    }

    public void show() {

        try {
            // The showing check also keeps the component callbacks from being registered twice;
            // the preference check lets the corner trigger be turned off.
            if (mLeftShowing || mRightShowing) return;
            if (!UserPreferences.getGlobalCornerTrigger()) return;


            mContext = NimUIKit.getContext();
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            setUpView();

            mParams = new WindowManager.LayoutParams();
            int type = Brand.getImRapidWindowFlag();
            mParams.type = type;
            // FLAG_NOT_FOCUSABLE leaves key input with the window underneath while the strips
            // still get touches.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With bottom gravity, y is the distance from the bottom edge.
            mParams.y = ScreenUtil.dip2px(mMarginBottom);

            setMode(UserPreferences.getGlobalCornerMode());

            NimUIKit.getContext().registerComponentCallbacks(this);

            // This gives GestureOperationView its context and window manager before any drag can
            // call its show.
            GestureOperationView.getInstance().init(mContext);

        } catch (Exception e) {
            // A failure is printed and leaves whatever was already set, for example params built
            // but no strip attached.
            e.printStackTrace();
        }
    }
}
