/*
 * Lets a SlideBackActivity give the activity beneath it a lifecycle listener, or null to remove
 * it.
 */
package com.jalvivio.messenger.uikit.common.activity.slide;

import android.app.Application;

/**
 * {@link SlideBackActivity}在监听其前一个Activity销毁动作是调用，通知前一个Activity设置回调。
 */
public interface ActivityCallbacksSetter {
    void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks);
}
