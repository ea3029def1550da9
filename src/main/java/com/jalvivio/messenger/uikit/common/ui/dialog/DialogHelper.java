/*
 * Static helpers that build and show BulletAlertMessageDialog message dialogs and route button
 * taps to callbacks. showResourceDialog resolves string resources and hands off to
 * showTwoButtonDialog. showConfirmDialog uses fixed cancel and ok labels through handleCancel and
 * handleConfirm. showSingleButtonDialog forwards its one button to a View.OnClickListener. The
 * anonymous handlers record the tap with SensorsDataAutoTrackHelper before acting; the lambda
 * handlers of showConfirmDialog do not.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;

/**
 * 界面交互 - 对话框
 */
public class DialogHelper {

    /**
     * Both callbacks are empty, so a subclass overrides only the ones it cares about.
     */
    public static abstract class DialogListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }

    /**
     * titleId and messageId are resolved to strings here. The listener must be non-null, since the
     * button handlers call it without a check.
     */
    public static void showResourceDialog(Context context, int titleId, int messageId, int okStringId, int cancelStringId, final DialogListener listener) {
        String title = context.getString(titleId);
        String message = context.getString(messageId);
        showTwoButtonDialog(context, title, message, okStringId, cancelStringId, listener);
    }

    /**
     * The positive button carries the cancelStringId label and reports onCancel. The negative
     * button carries okStringId and reports onConfirm. Each dismisses before notifying. Tapping
     * outside closes the dialog, and no listener callback is wired for that.
     */
    private static void showTwoButtonDialog(Context context, String title, String message, int okStringId, int cancelStringId, final DialogListener listener) {
        new BulletAlertMessageDialog.MessageBuilder2(context)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(cancelStringId, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        dialog.dismiss();
                        listener.onCancel();
                    }
                }).setNegativeButtonRes(okStringId, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                dialog.dismiss();
                listener.onConfirm();
            }
        }).setCanceledOnTouchOutside(true).build().show();
    }

    // Dialog with a single button.
    public static void showSingleButtonDialog(Context context, String title, String message, int btnStringId, final View.OnClickListener listener) {
        // setFlagT(true) is applied only to this single-button variant.
        new BulletAlertMessageDialog.MessageBuilder2(context)
                .setMessage(message).setTitle(title).setFlagT(true)
                .setNegativeButtonRes(btnStringId, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        // The listener receives a null View, and it runs before the dialog is
                        // dismissed, the reverse of the two-button handlers.
                        listener.onClick(null);
                        dialog.dismiss();
                    }
                }).build().show();
    }

    // Confirm dialog with cancel and ok buttons.
    public static void showConfirmDialog(Context context, String title, String msg, final DialogListener listener) {
        (new BulletAlertMessageDialog.MessageBuilder2(context))
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.cancel, (dialog, which) -> handleCancel(listener, dialog, which))
                .setNegativeButtonRes(R.string.ok, (dialog, which) -> handleConfirm(listener, dialog, which))
                .setCanceledOnTouchOutside(true).build().show();
    }

    /**
     * Same dismiss-then-notify order as the two-button handlers.
     */
    private static void handleConfirm(DialogListener listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onConfirm();
    }

    private static void handleCancel(DialogListener listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onCancel();
    }
}
