/*
 * Click listener that reports every click to analytics but passes a click on to onDebouncedClick
 * only when more than 1000 ms have passed since the last passed click.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastClickTime > 1000) {
            // Only passed clicks reset the window.
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);
}
