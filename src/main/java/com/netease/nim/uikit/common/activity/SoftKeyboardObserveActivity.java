package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewTreeObserver;

import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidSoft;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.SoftKeyboardUtil;

/**
 * Keeps IMRapidSoft positioned above the soft keyboard. The layout listener exists only between
 * onResume and onPause.
 */
public class SoftKeyboardObserveActivity extends AppCompatActivity {
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private SoftKeyboardUtil.OnSoftKeyboardChangeListener keyboardChangeListener = new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {

        @Override
        public void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible) {
            // Show events are debounced. Each one cancels the pending move and reposts it 300 ms
            // later with the latest height, so only the last height of a burst is applied. A hide
            // restores the position at once.
            if (visible && !SoftKeyboardUtil.getIgnoreSoftKeyboardEvent()) {
                getWindow().getDecorView().removeCallbacks(runnable);
                runnable.setHeight(softKeyboardHeight);
                getWindow().getDecorView().postDelayed(runnable, 300);
            } else if (!visible) {
                IMRapidSoft.getInstance().reverseUpdateLocYTop();
            }
        }
    };

    /**
     * A single instance is reused so that removeCallbacks can cancel the earlier post.
     */
    private DodgeRunnable runnable = new DodgeRunnable(0);

    private void releaseSoftKeyListener() {
        if (globalLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void setKeyboardChangeListener() {
        globalLayoutListener = SoftKeyboardUtil.observeSoftKeyboard(getWindow().getDecorView(), keyboardChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseSoftKeyListener();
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
            // The top sits at screen height minus keyboard height. For example, 1920 - 800 gives
            // 1120.
            IMRapidSoft.getInstance().updateLocYTop(ScreenUtil.screenHeight - softHeight);
        }

        public void setHeight(int softHeight) {
            this.softHeight = softHeight;
        }
    }
}
