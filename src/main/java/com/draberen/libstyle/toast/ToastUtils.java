/*
 * Builds toasts through one shared Toast instance: either a styled one with a custom text layout
 * and optional left icon, or the platform's plain one. showToast picks the path from
 * ContextUtils.shouldUseSystemToast. Both paths build with the application context from
 * AppContextHolder rather than the caller's context. No method here calls show(); callers show the
 * returned toast.
 */
package com.draberen.libstyle.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.util.ContextUtils;
import com.jalvivio.libcommonutil.util.VersionUtils;
import com.draberen.libstyle.R;

/**
 * Description: 自定义的Toast，包括纯文本和带左侧图标的文本
 */

public class ToastUtils {
    /**
     * A single toast shared by the styled and plain paths. Later calls update it instead of
     * building a new one, unless shouldResetToast drops it or the other path built it.
     */
    private static Toast currentToast;

    public static Toast showToastRes(@NonNull Context context, @StringRes int textRes, int duration) {
        // The caller's context is used only to resolve the string and to pick the path.
        return showToast(context, context.getString(textRes), null, duration);
    }

    public static Toast showToastText(@NonNull Context context, @NonNull String text, int duration) {
        return showToast(context, text, null, duration);
    }

    /** The styled toast with the text, not shown yet: the caller calls show(). */
    public static Toast makeText(@NonNull Context context, @NonNull CharSequence text, int duration) {
        return showToast(context, text, null, duration);
    }

    public static Toast showToast(@NonNull Context context, @NonNull CharSequence text, Drawable drawableLeft, int duration) {
        if (ContextUtils.shouldUseSystemToast(context)) {
            return showPlainToast(text, duration);
        } else {
            return showStyledToast(text, drawableLeft, duration);
        }
    }

    private static boolean shouldResetToast() {
        // True when compareVersion returns 0 or -1 for "8.1.0" against the device release; for
        // those results the styled path never reuses a toast.
        int result = VersionUtils.compareVersion("8.1.0", Build.VERSION.RELEASE);
        return result == 0 || result == -1;
    }

    private static Toast showStyledToast(@NonNull CharSequence text, Drawable drawableLeft, int duration) {
        Context context = AppContextHolder.getAPPContext();
        View toastView = null;

        if (shouldResetToast()) {
            currentToast = null;
        }
        // Rebuilt when there is no toast, no view, or a view without toast_text, as after the
        // plain path built it.
        if (currentToast == null || currentToast.getView() == null
                || currentToast.getView().findViewById(R.id.toast_text) == null) {
            currentToast = Toast.makeText(context, "", duration);
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(R.layout.nim_toast_textview_layout, null);
            currentToast.setView(toastView);
        } else {
            currentToast.setDuration(duration);
            toastView = currentToast.getView();
        }
        if (toastView != null) {
            TextView toastText = toastView.findViewById(R.id.toast_text);
            if (drawableLeft != null) {
                // setCompoundDrawables requires bounds, so the icon gets its minimum size. A null
                // icon clears any icon left on a reused view.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }
            if (toastText != null) {
                toastText.setCompoundDrawables(drawableLeft, null, null, null);
                toastText.setText(text);
            }
        }
        return currentToast;
    }

    private static Toast showPlainToast(@NonNull CharSequence text, int duration) {
        Context context = AppContextHolder.getAPPContext();
        // A view lacking android.R.id.message came from the styled path, so a new plain toast
        // replaces it.
        if (currentToast == null || (currentToast.getView() != null
                && currentToast.getView().findViewById(android.R.id.message) == null)) {
            currentToast = Toast.makeText(context, text, duration);
        } else {
            currentToast.setText(text);
            currentToast.setDuration(duration);
        }
        return currentToast;
    }

    public static void cancelToast() {
        // Only drops the reference, so the next request builds a new toast; cancel() is not called
        // on it.
        if (currentToast != null) {
            currentToast = null;
        }
    }
}
