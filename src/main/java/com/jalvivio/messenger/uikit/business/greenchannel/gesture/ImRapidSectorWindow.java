/*
 * Shows a full-screen overlay holding a left and a right GestureDragImageView and relays corner
 * drag events to the image on the active side. init() must run first to supply the context and
 * window manager; show() creates the view lazily and adds it, and hide() removes it. Whenever the
 * overlay's measured size changes, both images are reconfigured with the sector angles and bounds.
 * A drag image's finger release goes to a RapidActionListener, or is kept as pendingNotify until
 * one is set.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.gesture;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidActionListener;

import java.lang.reflect.Field;

public class ImRapidSectorWindow implements ComponentCallbacks {
    private static volatile ImRapidSectorWindow instance;

    private View rootView;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;

    private RapidActionListener listener;
    private GestureDragImageView leftImage;
    private GestureDragImageView rightImage;
    private boolean shown = false;
    /**
     * Set when a release arrives with no listener; show() clears it for the next gesture.
     */
    private boolean pendingNotify = false;

    // status bar height
    private static int statusBarHeight = 0;

    // measured size
    private int lastWidth = 0;
    private int lastHeight = 0;
    /**
     * Used for both images; the right one gets the same radius and limit, with angles 180 to 90
     * instead of 0 to 90.
     */
    private int leftRadius = 300;
    private int leftLimit = 100;

    private int leftStartAngle = 0;
    private int leftEndAngle = 90;
    private int rightStartAngle = 180;
    private int rightEndAngle = 90;

    private ImRapidSectorWindow() {
    }

    public static ImRapidSectorWindow getInstance() {
        if (instance == null) {
            synchronized (ImRapidSectorWindow.class) {
                if (instance == null) {
                    instance = new ImRapidSectorWindow();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        readStatusBarHeight(context);
    }

    public void show() {
        try {
            // A second show() is ignored, so the corner views' repeated ACTION_MOVE calls add the
            // window once.
            if (shown) {
                return;
            }
            ensureView();
            shown = true;
            pendingNotify = false;
            windowManager.addView(rootView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            // A removeView failure, such as the view not being attached, is printed, and shown
            // still becomes false.
            windowManager.removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shown = false;
    }

    public void updateImagePosition(boolean isLeft, int type, float x, float y) {
        // On ACTION_DOWN the side's image is sized 200 by 200 px near the touch and the other
        // image is hidden. A left touch at (40, 1700) gives a left margin of 40 + 60 = 100 and a
        // top margin of 1700 - 300 = 1400. A right touch at x 1000 gives a left margin of 1000 -
        // 260 = 740.
        if (type == MotionEvent.ACTION_DOWN) {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.height = 200;
            flp.width = 200;
            flp.gravity = Gravity.TOP | Gravity.LEFT;
            if (isLeft) {
                flp.setMargins((int) (x + flp.width * 0.3), (int) (y - flp.height * 1.5), flp.rightMargin, flp.bottomMargin);
                leftImage.setLayoutParams(flp);
                rightImage.setVisibility(View.GONE);
                leftImage.setVisibility(View.VISIBLE);
            } else {
                flp.setMargins((int) (x - flp.width * 1.3), (int) (y - flp.height * 1.5), flp.rightMargin, flp.bottomMargin);
                rightImage.setLayoutParams(flp);
                leftImage.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
            }
        }
        // Every event, including the first, then reaches the image's handleTouch.
        if (isLeft) {
            leftImage.handleTouch(type, x, y);
        } else {
            rightImage.handleTouch(type, x, y);
        }
    }

    private void ensureView() {
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.im_sector_layout, null);
            leftImage = rootView.findViewById(R.id.left_bottom_img);
            rightImage = rootView.findViewById(R.id.right_bottom_img);
            // A back key release hides the window; returning false lets the key continue to other
            // handlers.
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            hide();
                        }
                    }
                    return false;
                }
            });
        }

        // Only a change in measured size reconfigures the images. The bound height adds the status
        // bar height to the measured height.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (lastWidth != rootView.getMeasuredWidth() || lastHeight != rootView.getMeasuredHeight()) {
                    lastWidth = rootView.getMeasuredWidth();
                    lastHeight = rootView.getMeasuredHeight();
                    int boundHeight = lastHeight + statusBarHeight;
                    if (leftImage != null) {
                        leftImage.configure(leftRadius, leftLimit, leftStartAngle, leftEndAngle, lastWidth, boundHeight, true);
                    }
                    if (rightImage != null) {
                        rightImage.configure(leftRadius, leftLimit, rightStartAngle, rightEndAngle, lastWidth, boundHeight, false);
                    }
                }
            }
        });

        if (params == null) {
            params = getDefaultParams();
        }

    }

    /**
     * From Android O apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older releases
     * use TYPE_SYSTEM_ALERT.
     */
    private int getImRapidWindowFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }

    private WindowManager.LayoutParams getDefaultParams() {
        int flags;
        int type;
        int format;
        type = getImRapidWindowFlag();
        // Without FLAG_NOT_FOCUSABLE the window can take key focus, which the back-key listener
        // needs. FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind.
        flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        format = PixelFormat.TRANSLUCENT;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type, flags, format);
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.BOTTOM;
        params.setTitle("IM_RAPID_SOFT");
        params.packageName = context.getPackageName();
        return params;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onLowMemory() {}

    private static void readStatusBarHeight(Context context) {
        // Cached in a static field and read once through reflection on the platform's internal
        // dimen class. Any failure leaves 0, so the 25 dp fallback below applies.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resourceId = (Integer) field.get(obj);
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // failed, default to 25dp
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtil.dpToPx(25.0F);
        }
    }

    public void setListener(RapidActionListener listener) {
        this.listener = listener;
        // A release reported before any listener existed is delivered here at once.
        if (pendingNotify && this.listener != null) {
            this.listener.onRelease();
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Called on ACTION_UP from a drag image; with no listener, the release is kept for
     * setListener.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onRelease();
        } else {
            pendingNotify = true;
        }
    }
}
