/*
 * Wraps DialogHelper's confirm dialog so that callers supply only an ok callback.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;

/**
 * A cancel/ok dialog ({@link DialogHelper#showConfirmDialog}) that only reports ok.
 */
public class ConfirmDialogHelper {
    public interface OnConfirmListener {
        void onConfirm();
    }

    public static void showConfirmDialog(Context context, String title, String message, final OnConfirmListener listener) {
        DialogHelper.showConfirmDialog(context, title, message, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                // Called without a null check, so listener must be non-null when ok is tapped.
                listener.onConfirm();
            }
        });
    }
}
