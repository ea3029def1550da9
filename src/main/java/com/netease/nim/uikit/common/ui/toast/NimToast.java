/*
 * Builds Toasts through one shared static instance. The makeToast overloads resolve resource ids
 * to text or drawables with the caller's context and all go through custom. custom picks a
 * system-style toast for desktop screens and an inflated icon-and-text layout elsewhere. Both
 * builders read and replace mToast, so a call may return the same Toast object as an earlier call,
 * reconfigured. Text set by a later call then also shows on a toast that was handed out before.
 */
package com.netease.nim.uikit.common.ui.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nim.uikit.common.util.VersionUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class NimToast {

    private static Toast mToast = null;    // 共享Toast对象，避免重复显示

    static public void resetToast() {
    }

    //自定义
    static public Toast custom(@NonNull Context context, @NonNull CharSequence message, Drawable icon, int duration) {
        // The caller's context only picks the layout here; both builders create the Toast from
        // UIKitImpl.getContext().
        if (ScreenUtil.isDesktopScreen(context)) {
            // 桌面屏幕，使用系统默认样式的Toast
            return makeDesktopToast(message, duration);
        } else {
            // 否则，通过自定义布局实现
            return makeNimToast(message, icon, duration);
        }
    }

    static public Toast makeToast(@NonNull Context context, @NonNull CharSequence message, int duration) {
        return custom(context, message, null, duration);
    }

    static public Toast makeToast(@NonNull Context context, @StringRes int messageId, int duration) {
        // The string id is resolved with the caller's context before custom runs, so it follows
        // that context's locale and resources.
        return custom(context, context.getString(messageId), null, duration);
    }

    static public Toast makeToast(@NonNull Context context, @NonNull CharSequence message, Drawable icon, int duration) {
        return custom(context, message, icon, duration);
    }

    static public Toast makeToast(@NonNull Context context, @StringRes int messageId, @DrawableRes int iconId, int duration) {
        // Both ids are resolved here through the caller's resources, so custom and the builders
        // only ever see a ready CharSequence and Drawable.
        return custom(context, context.getString(messageId), context.getResources().getDrawable(iconId), duration);
    }

    /**
     * Returns true when VersionUtils.compareVersion("8.1.0", release) yields 0 or -1. The builder
     * below takes that to mean the running release is 8.1.0 or later.
     */
    static private boolean isOver810() {
        int result = VersionUtils.compareVersion("8.1.0", Build.VERSION.RELEASE);
        return (result == 0 || result == -1 );
    }

    /**
     * 自定义布局的Toast
     */
    static private Toast makeNimToast(@NonNull CharSequence message, Drawable icon, int duration) {
        Context context = UIKitImpl.getContext();

        // 8.1.0及以上系统每次都重新创建Toast
        if(isOver810()){
            // Dropping the shared reference forces the branch below to build a new Toast and
            // layout on every call for these releases.
            mToast = null;
        }
        // The shared toast is reused only if it already carries this custom layout. One left
        // behind by makeDesktopToast has no toast_text view, so it is rebuilt here.
        if (mToast == null || mToast.getView() == null
                || mToast.getView().findViewById(R.id.toast_text) == null) {
            // The text is empty because the default view is replaced right away; only the context
            // and duration from makeText are kept.
            mToast = Toast.makeText(context, "", duration);

            LayoutInflater inflate = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent because the Toast owns the view, not an existing
            // hierarchy.
            @SuppressLint("InflateParams")
            View v = inflate.inflate(R.layout.nim_toast_layout, null);
            mToast.setView(v);
        } else {
            // On reuse only the duration needs updating here; icon and text are set below for both
            // paths.
            mToast.setDuration(duration);
        }
        View view = mToast.getView();
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.toast_icon);
            TextView textView = view.findViewById(R.id.toast_text);

            if (imageView != null) {
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    // A null icon hides the image with GONE, so the text takes its place instead
                    // of leaving an empty slot.
                    imageView.setVisibility(View.GONE);
                }
            }

            if (textView != null) {
                textView.setText(message);
            }
        }
        // The caller gets the shared instance and is the one who decides whether to show it.
        return mToast;
    }


    /**
     * 桌面屏幕使用的Toast
     */
    static private Toast makeDesktopToast(@NonNull CharSequence message, int duration) {
        Context context = UIKitImpl.getContext();
        // This branch reuses the shared Toast on every release unless it carries the custom layout,
        // unlike makeNimToast.
        if (mToast == null || (mToast.getView() != null
                && mToast.getView().findViewById(R.id.toast_text) != null)) {
            // Android's setText works on the message view that makeText creates, so a toast
            // carrying the custom layout is replaced with a fresh default toast instead of being
            // updated.
            mToast = Toast.makeText(context, message, duration);
        } else {
            // A default-style toast is updated in place, so repeated calls change one toast rather
            // than stacking new ones.
            mToast.setText(message);
            mToast.setDuration(duration);
        }
        return mToast;
    }
}
