/*
 * Alert dialog with a title and positive and negative buttons on the base bullet layout.
 * onViewAttached, which the base onCreate calls, finds the title and button views. setButton then
 * shows a button, sets its text and click handler, and updateButtonBar recomputes the spacer, bar
 * and divider. setTitle and setButton use these views without null checks, so they need the dialog
 * to have been created first.
 */
package com.draberen.libstyle.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.R;

public class BulletStyleAlertDialog extends BulletStyleDialog {

    protected TextView titleView;

    protected Button positiveButton;

    protected Button negativeButton;

    public BulletStyleAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bullet_style_alert_dialog;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        titleView = findViewById(R.id.bullet_title);
        positiveButton = findViewById(R.id.bullet_positive_btn);
        negativeButton = findViewById(R.id.bullet_negative_btn);
    }

    /**
     * The base close button routes here. When the negative button is visible, closing counts as a
     * negative click: its listener runs and the dialog is dismissed without cancel(), so no cancel
     * listener fires. Otherwise the base cancel-then-dismiss runs.
     */
    @Override
    public void cancelAndDismiss() {
        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            negativeButton.performClick();
            dismiss();
        } else {
            super.cancelAndDismiss();
        }
    }

    /**
     * Example: with only the positive button visible, the spacer is GONE while the bar and bottom
     * line are VISIBLE. With neither visible, all three are GONE.
     */
    public void updateButtonBar() {
        boolean two = (negativeButton.getVisibility() == View.VISIBLE
                && positiveButton.getVisibility() == View.VISIBLE);
        findViewById(R.id.bullet_btn_space_view).setVisibility(two ? View.VISIBLE : View.GONE);

        boolean bar = (negativeButton.getVisibility() == View.VISIBLE
                || positiveButton.getVisibility() == View.VISIBLE);

        findViewById(R.id.bullet_bottom_buttons).setVisibility(
                bar ? View.VISIBLE : View.GONE);
        findViewById(R.id.bullet_dialog_bottom_line).setVisibility(
                bar ? View.VISIBLE : View.GONE);
    }

    private void setPositiveVisible(boolean visible) {
        positiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateButtonBar();
    }

    private void setNegativeVisible(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateButtonBar();
    }

    /**
     * Any which value other than positive or negative (for example BUTTON_NEUTRAL) is ignored.
     * Each call replaces the button's previous handler, and a null listener just dismisses.
     */
    public void setButton(final int which, CharSequence text,
                          final DialogInterface.OnClickListener listener) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            positiveButton.setText(text);
            setPositiveVisible(true);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each click is reported to the analytics tracker, then the dialog dismisses,
                    // and only then is the listener called with the button id.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    BulletStyleAlertDialog.this.dismiss();
                    if (listener != null) {
                        listener.onClick(BulletStyleAlertDialog.this, which);
                    }
                }
            });
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            negativeButton.setText(text);
            setNegativeVisible(true);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    BulletStyleAlertDialog.this.dismiss();
                    if (listener != null) {
                        listener.onClick(BulletStyleAlertDialog.this, which);
                    }
                }
            });
        }
    }

    /**
     * Null-checked, unlike setButton, so calling it before creation is simply a no-op.
     */
    public void setNegativeButtonEnable(boolean enable) {
        if (negativeButton != null) {
            negativeButton.setEnabled(enable);
        }
    }

    public void setPositiveButtonEnable(boolean enable) {
        if (positiveButton != null) {
            positiveButton.setEnabled(enable);
        }
    }

    /**
     * Always targets the positive button, with the text read from the resource.
     */
    public void setButton(int textId,
                          DialogInterface.OnClickListener onClickListener) {
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(textId), onClickListener);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        titleView.setText(charSequence);
    }

    /**
     * Returns no body. The base onCreate adds nothing to the container and passes null to
     * onViewAttached, which this class does not read.
     */
    @Override
    public View createContentView() {
        return null;
    }
}
