/*
 * Tracks the soft keyboard by listening to global layout passes of a view. Each pass compares the
 * visible window frame with the view's height to decide whether the keyboard is open. It measures
 * the keyboard height reflectively from InputMethodManager, or from the gap in the frame when that
 * fails. attach builds on this to resize a panel and report only changes in open state. Static
 * helpers show, hide and toggle the keyboard and return a stored height that falls back to a
 * dimension resource.
 */
package com.jalvivio.messenger.uikit.common.util.time;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

import java.lang.reflect.Method;

public class KeyboardUtil {

    public static interface KeyboardListener {
        void onKeyboardChanged(int oldHeight, int height, boolean isOpen);
    }

    /** Told when the soft keyboard opens or closes. */
    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean shown);
    }

    /**
     * Follows the activity's soft keyboard: a panel below the input takes the keyboard's height
     * when it opens, and the listener hears each open and close.
     */
    public static OnGlobalLayoutListener attach(Activity activity, final View panel,
                                                final OnKeyboardShowingListener listener) {
        // Listens on the decor view, so layout passes of the whole window drive the callback.
        return addKeyboardListener(activity.getWindow().getDecorView(), new KeyboardListener() {
            // Starts false, so layout passes while the keyboard is closed are not reported until
            // it first opens.
            private boolean shown;

            @Override
            public void onKeyboardChanged(int oldHeight, int height, boolean isOpen) {
                // The panel is resized only while the keyboard is open and its positive height
                // differs, which avoids a layout request on every pass.
                if (isOpen && panel != null && height > 0 && panel.getLayoutParams() != null
                        && panel.getLayoutParams().height != height) {
                    panel.getLayoutParams().height = height;
                    panel.requestLayout();
                }
                if (isOpen != shown) {
                    shown = isOpen;
                    if (listener != null) {
                        listener.onKeyboardShowing(isOpen);
                    }
                }
            }
        });
    }

    /** The height a panel in place of the keyboard takes. */
    public static int getValidPanelHeight(Context context) {
        // Delegates to the kpswitch library's KeyboardUtil, not to this class's getKeyboardHeight.
        return cn.dreamtobe.kpswitch.util.KeyboardUtil.getKeyboardHeight(context);
    }

    /**
     * Only set and read through the two accessors below; the listeners in this class do not
     * consult it.
     */
    private static boolean ignoreSoftKeyboardEvent;

    /**
     * 设置软键盘监听状态
     *
     * @param ignoreSoftKeyboardEvent 是否设置软键盘监听状态
     */
    public static void setIgnoreSoftKeyboardEvent(boolean ignoreSoftKeyboardEvent) {
        KeyboardUtil.ignoreSoftKeyboardEvent = ignoreSoftKeyboardEvent;
    }

    /**
     * 获取软键盘监听状态
     */
    public static boolean getIgnoreSoftKeyboardEvent() {
        return ignoreSoftKeyboardEvent;
    }

    public static OnGlobalLayoutListener addKeyboardListener(
            final View view, final KeyboardListener listener) {
        OnGlobalLayoutListener onGlobalLayoutListener = new OnGlobalLayoutListener() {
            // Stays -1 until the first layout pass, so the first callback receives -1 as the old
            // height.
            int oldKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int bottom = r.bottom;
                int height = view.getHeight();
                // getSoftKeyHeight returns -1 when reflection fails; the height is then the gap
                // between the view's height and the bottom of the visible frame.
                int new_height = getSoftKeyHeight();
                if (new_height == -1) {
                    new_height = height - bottom;
                }

                // Open when the visible bottom is at most 80% of the view height. Example: height
                // 2000 and bottom 1200 give 0.6, so open with a fallback height of 800; bottom
                // 1700 gives 0.85, so closed.
                boolean isOpen = ((double) bottom / (double) height) <= 0.8;
                listener.onKeyboardChanged(oldKeyboardHeight, new_height, isOpen);
                oldKeyboardHeight = new_height;
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Returned so the caller can remove it from the ViewTreeObserver; nothing in this class
        // removes it.
        return onGlobalLayoutListener;
    }

    /**
     * 获取默认键盘高度，也就是已经记录好的键盘高度。
     */
    public static int getKeyboardHeight() {
        // 如果键盘高度小于200px，则说明不正确的高度。
        if (keyboardHeight < 200) {
            // Any stored value under 200 px, including the initial 0, is replaced by the default
            // resource height, which is then kept.
            keyboardHeight = getDefaultKeyboardHeight();
        }
        return keyboardHeight;
    }

    private static int keyboardHeight = 0;

    /**
     * 获取软键盘高度
     */
    public static int getSoftKeyHeight() {
        int softkeyHeight = -1;

        try {
            Context context = AppContextHolder.getContext().getApplicationContext();
            InputMethodManager systemService = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            Class<? extends InputMethodManager> cls = systemService.getClass();
            // getMethod finds only public methods. If the method is absent or the call fails, the
            // stack trace is printed and -1 is returned.
            Method method = cls.getMethod("getInputMethodWindowVisibleHeight");
            method.setAccessible(true);
            softkeyHeight = ((Integer) method.invoke(systemService)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return softkeyHeight;
    }

    /**
     * 隐藏软解盘
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard using the window token of the given view.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 切换软键盘状态（如果关闭则打开，打开则关闭）
     */

    public static void toggleSoftKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With SHOW_FORCED, a keyboard opened here stays open until it is closed explicitly.
            // The view only supplies the context.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static int getDefaultKeyboardHeight() {
        Context context = AppContextHolder.getContext().getApplicationContext();
        // getDimensionPixelSize converts the dimension resource to whole pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.smartisan_keyboard_height);
    }
}
