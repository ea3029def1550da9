/*
 * Finishes the given activity when a dialog is clicked or cancelled, or when the listener is run
 * directly as a Runnable; all three paths go through run().
 */
package com.uuzuche.lib_zxing.decode;

import android.app.Activity;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FinishListener
        implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    private final Activity activity;

    public FinishListener(Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int which) {
        // The click is passed to the analytics tracking helper before the activity finishes.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
        run();
    }

    public void run() {
        activity.finish();
    }

}
