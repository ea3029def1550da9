package com.jalvivio.messenger.uikit.business.greenchannel.floating;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

/**
 * The floating quick-capture button. A press held past the long-press time opens the record screen
 * in long-press mode, a tap opens it in single mode; letting go tells the listener the record
 * screen registered. While a record screen is up the button takes no focus from it.
 */
public class RapidButton {
    private static final String RECORD_ACTIVITY =
            "com.jalvivio.messenger.uikit.business.greenchannel.IMRapidRecordSoftActivity";
    private static volatile RapidButton instance;

    private ImageView view;
    private WindowManager.LayoutParams params;
    private boolean attached;
    private boolean pressed;
    private boolean longPressed;
    private int baseY = -1;
    private RapidActionListener listener;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            launch(false);
        }
    };

    public static RapidButton getInstance() {
        if (instance == null) {
            synchronized (RapidButton.class) {
                if (instance == null) {
                    instance = new RapidButton();
                }
            }
        }
        return instance;
    }

    private RapidButton() {
    }

    private Context context() {
        return AppContextHolder.getContext();
    }

    private void ensureView() {
        if (view != null) {
            return;
        }
        Context context = context();
        view = new ImageView(context);
        view.setImageResource(R.drawable.fake_button_mic);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onButtonTouch(event);
            }
        });
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
    }

    boolean onButtonTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressed = false;
                view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.removeCallbacks(longPress);
                // A tap opens the record screen in single mode, which records only while the
                // button counts as pressed: it stays so until the screen lets it go (release).
                pressed = !longPressed && event.getActionMasked() == MotionEvent.ACTION_UP;
                if (longPressed) {
                    if (listener != null) {
                        listener.onRelease();
                    }
                } else if (pressed) {
                    launch(true);
                }
                return true;
            default:
                return false;
        }
    }

    private void launch(boolean singleModel) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The extras of IMRapidResultActivity.launchSoftRecord, which reads them back.
        Intent intent = new Intent().setClassName(context(), RECORD_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_local", true);
        intent.putExtra("loc_x", location[0]);
        intent.putExtra("loc_y", location[1]);
        intent.putExtra("loc_target", rect);
        intent.putExtra("model_single", singleModel);
        intent.putExtra("record", true);
        context().startActivity(intent);
    }

    private WindowManager windowManager() {
        return (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        ensureView();
        if (!attached) {
            windowManager().addView(view, params);
            attached = true;
        }
        view.setVisibility(View.VISIBLE);
    }

    /** Shown again when a record screen goes away. */
    public void show3() {
        show();
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        pressed = false;
    }

    public boolean isShowing() {
        return attached && view.getVisibility() == View.VISIBLE;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setListener(RapidActionListener listener) {
        this.listener = listener;
    }

    /** Drops the record screen's listener; a tap's press ends with it. */
    public void release() {
        listener = null;
        pressed = false;
    }

    /** On logout (handleKo): the button leaves the window and its listener is dropped. */
    public void onResultClosed(Intent intent) {
        release();
        if (attached) {
            windowManager().removeView(view);
            attached = false;
        }
    }

    public void setNoFocusFlag() {
        updateFlags(params == null ? 0 : params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void clearNoFocusFlag() {
        updateFlags(params == null ? 0 : params.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void updateFlags(int flags) {
        if (params == null) {
            return;
        }
        params.flags = flags;
        if (attached) {
            windowManager().updateViewLayout(view, params);
        }
    }

    /** Moves the button up so its bottom edge stays above screen line y (the reply bar). */
    public void shiftUp(int y) {
        if (params == null || !attached) {
            return;
        }
        if (baseY < 0) {
            baseY = params.y;
        }
        int screen = context().getResources().getDisplayMetrics().heightPixels;
        params.y = Math.max(baseY, screen - y);
        windowManager().updateViewLayout(view, params);
    }

    public void restoreShift() {
        if (params == null || baseY < 0) {
            return;
        }
        params.y = baseY;
        baseY = -1;
        if (attached) {
            windowManager().updateViewLayout(view, params);
        }
    }
}
