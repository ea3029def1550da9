package com.jalvivio.messenger.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewTreeObserver;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;

/**
 * Keeps the quick-capture button above the soft keyboard. The layout listener exists only between
 * onResume and onPause.
 */
public class SoftKeyboardObserveActivity extends AppCompatActivity {
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private final KeyboardUtil.KeyboardListener keyboardListener = new KeyboardUtil.KeyboardListener() {
        @Override
        public void onKeyboardChanged(int oldHeight, int height, boolean isOpen) {
            // Show events are debounced: each one cancels the pending move and reposts it 300 ms
            // later with the latest height. A hide restores the position at once.
            if (isOpen && !KeyboardUtil.getIgnoreSoftKeyboardEvent()) {
                getWindow().getDecorView().removeCallbacks(runnable);
                runnable.setHeight(height);
                getWindow().getDecorView().postDelayed(runnable, 300);
            } else if (!isOpen) {
                RapidButton.getInstance().restoreShift();
            }
        }
    };

    /** A single instance is reused so that removeCallbacks can cancel the earlier post. */
    private final DodgeRunnable runnable = new DodgeRunnable();

    @Override
    public void onPause() {
        super.onPause();
        if (globalLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        globalLayoutListener = KeyboardUtil.addKeyboardListener(getWindow().getDecorView(), keyboardListener);
    }

    class DodgeRunnable implements Runnable {
        int softHeight;

        @Override
        public void run() {
            // The button's bottom stays above the keyboard's top edge.
            RapidButton.getInstance().shiftUp(ScreenUtil.screenHeight - softHeight);
        }

        public void setHeight(int softHeight) {
            this.softHeight = softHeight;
        }
    }
}
