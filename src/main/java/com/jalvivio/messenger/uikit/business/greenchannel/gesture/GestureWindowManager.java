/*
 * Keeps small touch targets in overlay windows at the bottom-left and bottom-right screen corners.
 * A drag that starts on one of them becomes events for ImRapidSectorWindow, and a plain tap hides
 * the corners for one second. show() builds the shared window parameters, adds the corners chosen
 * by the stored corner mode and registers for configuration changes; hide() removes them and
 * unregisters. leftAdded and rightAdded track which corner windows are attached.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.gesture;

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

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.business.base.Logger;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.device.RapidWindowHelper;

public class GestureWindowManager implements
        ComponentCallbacks, View.OnTouchListener {

    private static final String TAG = "a";
    private static volatile GestureWindowManager instance;
    // root view
    private View leftView = null;
    private View rightView = null;
    // flags
    private boolean leftAdded = false;
    private boolean rightAdded = false;
    private boolean leftTouched = false;
    private boolean rightTouched = false;
    /**
     * True once the first ACTION_MOVE of a corner touch has started the sector window; it decides
     * how ACTION_UP is handled.
     */
    private boolean dragging = false;
    // system service
    private Context context = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams params;

    private Handler handler = new Handler();

    private GestureWindowManager() {
    }

    public static GestureWindowManager getInstance() {
        if (instance == null) {
            synchronized (GestureWindowManager.class) {
                if (instance == null) {
                    instance = new GestureWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 0 shows both corners, 1 only the left and 2 only the right; any other value leaves the
     * windows as they are.
     */
    public void setMode(int cornerMode) {
        if (cornerMode == 0) {
            addLeftView();
            addRightView();
        } else if (cornerMode == 1) {
            addLeftView();
            removeRightView();
        } else if (cornerMode == 2) {
            addRightView();
            removeLeftView();
        }
    }

    private void addLeftView() {
        if (null == leftView) {
            // createViews() inflates both corners again, so a missing left view also replaces the
            // right one.
            createViews();
        }
        if (!leftAdded) {
            // The single params object gets this corner's gravity just before adding, so a corner
            // must be added right after its gravity is set.
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            addWindowView(leftView);
            // addWindowView swallows failures, so the flag comes from whether the view actually
            // got a parent.
            leftAdded = leftView.getParent() != null;
        }
    }

    private void addWindowView(View view) {
        try {
            windowManager.addView(view, params);
        } catch (IllegalStateException e) {
            Logger.error(TAG, "addWindowView IllegalStateException:" + e.getMessage());
        } catch (WindowManager.BadTokenException e) {
            Logger.error(TAG, "addWindowView BadTokenException:" + e.getMessage());
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    private void removeWindowView(View view) {
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    private void addRightView() {
        if (null == rightView) {
            createViews();
        }
        if (!rightAdded) {
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            addWindowView(rightView);
            rightAdded = rightView.getParent() != null;
        }
    }

    private void removeLeftView() {
        if (leftView != null && leftAdded) {
            removeWindowView(leftView);
            leftAdded = false;
        }
    }

    private void removeRightView() {
        if (rightView != null && rightAdded) {
            removeWindowView(rightView);
            rightAdded = false;
        }
    }

    public void show() {
        try {
            // Returns early when either corner is already attached or the global corner-trigger
            // preference is off, so repeated calls do not add a corner twice.
            if (leftAdded || rightAdded || !GlobalPreferences.getGlobalCornerTrigger()) {
                return;
            }
            context = AppContextHolder.getContext();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            createViews();
            params = new WindowManager.LayoutParams();
            params.type = RapidWindowHelper.getImRapidWindowFlag();
            // The corners never take key focus, and touches outside them pass to the windows
            // behind.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With bottom gravity, y lifts the corner windows 124 dp above the bottom edge.
            params.y = ScreenUtil.dpToPx(124.0F);
            setMode(MessengerPrefs.getGlobalCornerMode());
            AppContextHolder.getContext().registerComponentCallbacks(this);
            // Prepares the sector window with the same context before any drag can reach it.
            ImRapidSectorWindow.getInstance().init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            // Callbacks are unregistered only if a corner was attached at the time.
            if (leftAdded || rightAdded) {
                removeLeftView();
                removeRightView();
                AppContextHolder.getContext().unregisterComponentCallbacks(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createViews() {
        // left
        leftView = LayoutInflater.from(context).inflate(R.layout.global_gesture_layout_left,
                null);
        leftView.setOnTouchListener(this);

        // right
        rightView = LayoutInflater.from(context).inflate(R.layout.global_gesture_layout_right,
                null);
        rightView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are passed on because the sector window that consumes them is a
        // MATCH_PARENT overlay.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v == leftView) {
                    leftTouched = true;
                }
                if (v == rightView) {
                    rightTouched = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move shows the sector window and is sent as ACTION_DOWN, which places
                // the drag image at that point. Later moves pass through as ACTION_MOVE, and
                // show() returns at once when already shown.
                if (leftTouched) {
                    ImRapidSectorWindow.getInstance().show();
                    if (!dragging) {
                        ImRapidSectorWindow.getInstance().updateImagePosition(true, MotionEvent.ACTION_DOWN, x, y);
                        dragging = true;
                    } else {
                        ImRapidSectorWindow.getInstance().updateImagePosition(true, event.getAction(), x, y);
                    }
                } else if (rightTouched) {
                    ImRapidSectorWindow.getInstance().show();
                    if (!dragging) {
                        ImRapidSectorWindow.getInstance().updateImagePosition(false, MotionEvent.ACTION_DOWN, x, y);
                        dragging = true;
                    } else {
                        ImRapidSectorWindow.getInstance().updateImagePosition(false, event.getAction(), x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // leftTouched picks the side that receives ACTION_UP, which clears the image's
                // busy flag and reports the release.
                if (dragging) {
                    ImRapidSectorWindow.getInstance().updateImagePosition(leftTouched, event.getAction(), x, y);
                    ImRapidSectorWindow.getInstance().hide();
                    dragging = false;
                    leftTouched = rightTouched = false;
                } else {
                    // A touch released without moving hides both corners and brings them back
                    // after 1000 ms. show() then rereads the preference and corner mode.
                    leftTouched = rightTouched = false;
                    getInstance().hide();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GestureWindowManager.getInstance().show();
                        }
                    }, 1000);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel hides the sector window without forwarding ACTION_UP, so no release is
                // reported to its listener.
                ImRapidSectorWindow.getInstance().hide();
                dragging = false;
                leftTouched = rightTouched = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this listener.
        return true;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides both corners and portrait shows them. The windows stay attached, and
        // other orientation values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateVisibility(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateVisibility(true);
        }
    }

    private void updateVisibility(boolean visible) {
        if (null != leftView) {
            leftView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (null != rightView) {
            rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
