/*
 * Builds and shows a one-button message dialog from optional title and message text. An empty
 * title or message is left off, and an empty button label falls back to the R.string.iknow string.
 * A tap on that button is passed on to an optional click listener.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;

public class AlertDialogHelper {
    public static void showMessageDialog(final Context context, CharSequence title, CharSequence msg,
                                         CharSequence btn, boolean cancelable, final View.OnClickListener onClickListener) {

        BulletAlertMessageDialog.MessageBuilder2 dialog = new BulletAlertMessageDialog.MessageBuilder2(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        }
        dialog.setCancelable(cancelable);
        dialog.setFlagT(true);
        dialog.setNegativeButton(TextUtils.isEmpty(btn) ? context.getString(R.string.iknow) : btn, (dialogInterface, which) -> AlertDialogHelper.notifyClick(onClickListener, dialogInterface, which));
        dialog.build().show();
    }

    /**
     * Passes the button tap to the listener with a null View and drops the dialog and button
     * index, so listeners must not read their argument. A null listener makes the tap a no-op.
     */
    private static void notifyClick(final View.OnClickListener mOnClickListener, DialogInterface dialog, int which) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(null);
        }
    }
}
