/*
 * Keeps a single static EasyProgressDialog. create dismisses the previous one before making a new
 * one, so at most one is held. dismiss hides the dialog and drops the reference.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The one progress dialog the screens show while they wait; showing another replaces it.
 */
public class LoadingDialog {
    private static EasyProgressDialog dialog;

    public static EasyProgressDialog show(Context context, String message) {
        return show(context, message, true);
    }

    public static EasyProgressDialog show(Context context, String message, boolean cancelable) {
        return showWithCancelListener(context, message, null, cancelable, null);
    }

    public static EasyProgressDialog showWithCancelListener(Context context, String title, String message,
                                                            boolean cancelable, DialogInterface.OnCancelListener listener) {
        // An empty message falls back to title. For example, show(ctx, "Loading", true) passes
        // "Loading" as title and null as message, so "Loading" becomes the dialog's title.
        create(context, TextUtils.isEmpty(message) ? title : message, cancelable);
        // Set on the fresh dialog, so a null listener means no cancel callback.
        dialog.setOnCancelListener(listener);
        // Skips showing over a finishing Activity. Other contexts are always shown, and the dialog
        // is still kept and returned either way.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static EasyProgressDialog showLoading(Context context, String message) {
        return show(context, message);
    }

    public static EasyProgressDialog showLoading(Context context, String message, boolean cancelable) {
        return show(context, message, cancelable);
    }

    /**
     * Makes the dialog without showing it; the caller shows it.
     */
    public static EasyProgressDialog create(Context context, String message, boolean cancelable) {
        // Without this, the previous dialog would stay on screen with no reference left to dismiss
        // it.
        dismiss();
        dialog = new EasyProgressDialog(context);
        // An empty message leaves the dialog without a title.
        if (!TextUtils.isEmpty(message)) {
            dialog.setTitle(message);
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window has already left
            }
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        dialog = null;
    }

}
