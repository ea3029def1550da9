/*
 * Base for one function of the switch: FlashGlobalSwitch calls onClick on tap, onLongPress after a
 * hold, onRelease on lift after a hold and onPress on detach. Each hook here does nothing beyond
 * click tracking, and getFakeBtnResource returns 0.
 */
package com.jalvivio.messenger.uikit.business.reply.global;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 悬浮球切换按钮中单个功能的动作
 **/
public class SwitchAction {
    /**
     * Set by FlashGlobalSwitch.setSource; SearchAction passes it on to the search screen.
     */
    protected String source;

    public void setSource(String source) {
        this.source = source;
    }

    public void onPress() {

    }

    public void onLongPress(View view) {

    }

    public void onRelease() {

    }

    @DrawableRes
    public int getFakeBtnResource() {
        return 0;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
