/*
 * Listens for soft-keyboard height changes on the decor view and moves the floating RapidButton
 * out of the keyboard's way. When the keyboard shows, the one shared DodgeRunnable gets the new
 * height and is posted after 300 ms, replacing any pending post. When the keyboard hides, the
 * button's shift is restored. onPause also cancels a pending post, so no shift lands after the
 * activity leaves the foreground.
 */
package com.jalvivio.messenger.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewTreeObserver;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;

/**
 * Keeps RapidButton positioned above the soft keyboard. The layout listener exists only between
 * onResume and onPause.
 */
public class SoftKeyboardObserveActivity extends AppCompatActivity {
    /**
     * Handle returned by KeyboardUtil.addKeyboardListener and kept so that onPause can unregister
     * it. It is null before the first onResume.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private KeyboardUtil.KeyboardListener keyboardChangeListener = new KeyboardUtil.KeyboardListener() {

        @Override
        public void onKeyboardChanged(int oldHeight, int softKeyboardHeight, boolean visible) {
            // A visible event is dropped while KeyboardUtil's ignore flag is set, but a hidden
            // event always restores the button.
            if (visible && !KeyboardUtil.getIgnoreSoftKeyboardEvent()) {
                // Removing before posting collapses quick height changes into one shift that uses
                // the latest height.
                getWindow().getDecorView().removeCallbacks(runnable);
                runnable.setHeight(softKeyboardHeight);
                getWindow().getDecorView().postDelayed(runnable, 300);
            } else if (!visible) {
                RapidButton.getInstance().restoreShift();
            }
        }
    };

    /**
     * Only one instance exists, so removeCallbacks here and in onPause can find and cancel the
     * pending post.
     */
    private DodgeRunnable runnable = new DodgeRunnable(0);

    private void releaseSoftKeyListener() {
        if (globalLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void setKeyboardChangeListener() {
        globalLayoutListener = KeyboardUtil.addKeyboardListener(getWindow().getDecorView(), keyboardChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseSoftKeyListener();
        getWindow().getDecorView().removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        setKeyboardChangeListener();
    }

    class DodgeRunnable implements Runnable {
        int softHeight;

        public DodgeRunnable(int softHeight) {
            this.softHeight = softHeight;
        }

        @Override
        public void run() {
            // The button goes to the keyboard's top edge. For example, a screen height of 2000 and
            // a keyboard height of 800 give 1200.
            RapidButton.getInstance().shiftUp(ScreenUtil.screenHeight - softHeight);
        }

        public void setHeight(int softHeight) {
            this.softHeight = softHeight;
        }
    }
}
