/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, and reports keyboard
 * height and visibility on layout passes. observeSoftKeyboard attaches a global layout listener to
 * a decor view. On each pass it asks getSoftKeyHeight for the height through a method looked up by
 * reflection, and falls back to the gap between the view height and the bottom of the visible
 * frame. A static ignore flag is stored and returned through setIgnoreSoftKeyboardEvent and
 * getIgnoreSoftKeyboardEvent.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import java.lang.reflect.Method;

public class SoftKeyboardUtil {

    /**
     * Process-wide flag shared by every caller; this class only stores and returns it and never
     * acts on it.
     */
    private static boolean mShouldIgnoreKeyboardEvent = false;
    public static boolean getIgnoreSoftKeyboardEvent() {
        return mShouldIgnoreKeyboardEvent;
    }
    /**
     * 获取软键盘高度
     */
    private static int getSoftKeyHeight() {
        // -1 means unknown. It remains when the lookup, the invoke or the cast throws, and
        // observeSoftKeyboard then uses its own layout-based estimate.
        int height = -1;
        try {
            InputMethodManager imm = (InputMethodManager) UIKitImpl.getContext().getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            Class<?> clz = imm.getClass();
            // Looked up by name at runtime; any failure in lookup or call is caught below and
            // leaves height at -1.
            Method method = clz.getMethod("getInputMethodWindowVisibleHeight");
            method.setAccessible(true);
            Object res = method.invoke(imm);
            height = (Integer) res;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    public static void hideSoftKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard after a fixed 3000 ms delay posted on the view. HIDE_NOT_ALWAYS leaves
     * the keyboard up if it was shown with SHOW_FORCED.
     */
    public static void hideSoftKeyboardSmooth(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 3000);
    }

    public static OnGlobalLayoutListener observeSoftKeyboard(final View decorView,
            final OnSoftKeyboardChangeListener listener) {
        final OnGlobalLayoutListener onGlobalLayoutListener = new OnGlobalLayoutListener() {
            int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Bottom of the visible window frame; it shrinks by roughly the keyboard height
                // while the keyboard is up.
                int displayHeight = rect.bottom;
                int height = decorView.getHeight();
                // Example: decor height 2000, visible bottom 1200 and no reflected height give
                // keyboardHeight 2000 - 1200 = 800.
                int keyboardHeight = getSoftKeyHeight() != -1 ? getSoftKeyHeight() : (height - displayHeight);
                // The keyboard counts as hidden when more than 80% of the view height is visible.
                // A bottom of 1200 on 2000 gives 0.6 and reports visible; 1900 on 2000 gives 0.95
                // and reports hidden.
                boolean hide = (double) displayHeight / height > 0.8;

                // Called on every layout pass, not only when something changes, so listeners can
                // receive the same values repeatedly.
                listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                previousKeyboardHeight = keyboardHeight;
            }
        };
        // The returned listener is the handle a caller needs to remove it from the view tree
        // observer later.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        return onGlobalLayoutListener;
    }

    public static void setIgnoreSoftKeyboardEvent(boolean ignore) {
        mShouldIgnoreKeyboardEvent = ignore;
    }

    public static void showSoftKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    public static void toggleSoftInput(View v) {
        InputMethodManager imm =
            (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies the context used to look up the service; the toggle itself
            // does not target it.
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }
    public interface OnSoftKeyboardChangeListener {

        void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible);
    }

}
