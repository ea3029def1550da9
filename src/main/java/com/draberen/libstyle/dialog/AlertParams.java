/*
 * Holds the settings for one alert dialog as public fields and copies them onto a
 * BulletStyleAlertDialog in apply(). Callers fill the fields, then call apply once the dialog has
 * been created. That order matters because setTitle and setButton write straight to views that the
 * dialog looks up during its onCreate.
 */
package com.draberen.libstyle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.draberen.libstyle.dialog.base.BulletStyleAlertDialog;

public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public boolean cancelable;
    public boolean canceledOnTouchOutside;

    public View customView;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public boolean cancelOnBackPressed;
    public final Context context;
    public final LayoutInflater inflater;
    public boolean fullScreen;

    public boolean positiveButtonEnabled = true;
    public boolean negativeButtonEnabled = true;

    public boolean dividerVisible = false;

    public boolean tabletMode = false;

    /** Only the positive button shows, even when a negative text is set. */
    public boolean singleButton = false;

    /**
     * Starts out cancelable. canceledOnTouchOutside keeps Java's false default. The inflater is
     * fetched once from the context's system service.
     */
    public AlertParams(Context context) {
        this.context = context;
        cancelable = true;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null title, text or listener leaves the dialog's current setting alone. The four boolean
     * settings are written on every call, so their defaults (true, false, true, true) replace
     * whatever the dialog had.
     */
    public void apply(BulletStyleAlertDialog dialog) {
        if (title != null) {
            dialog.setTitle(title);
        }
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        // When singleButton is set, negativeListener is dropped along with the text.
        if (negativeText != null && !singleButton) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The enable flags are applied after the buttons are set up. The dialog skips them if its
        // button views are still null.
        dialog.setNegativeButtonEnable(negativeButtonEnabled);
        dialog.setPositiveButtonEnable(positiveButtonEnabled);
    }
}
