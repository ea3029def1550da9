/*
 * Click listener that drops repeat taps arriving within 200 ms of the last accepted one.
 */
package com.jalvivio.messenger.uikit.business.redpacket;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class DebouncedClickListener implements View.OnClickListener{
    private long lastClickTime = 0;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        long currentTime = System.currentTimeMillis();
        // Every tap is still reported to tracking, but only accepted taps move lastClickTime, so a
        // burst stays blocked until 200 ms after the last accepted tap.
        if(currentTime - lastClickTime > 200){
            onDebouncedClick(v);
            lastClickTime = currentTime;
        }
    }

    public abstract void onDebouncedClick(View v);
}
