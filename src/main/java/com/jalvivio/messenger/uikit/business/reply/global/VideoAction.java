/*
 * Video function of the switch: each hook defers to SwitchAction, so beyond click tracking it does
 * nothing on tap, hold, release or detach. FlashGlobalSwitch creates a new instance on each
 * attach, unlike the shared mic and search actions.
 */
package com.jalvivio.messenger.uikit.business.reply.global;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 视频按钮事件
 **/
public class VideoAction extends SwitchAction {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
    }

    @Override
    public void onLongPress(View view) {
        super.onLongPress(view);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onPress() {
        super.onPress();
    }
}
