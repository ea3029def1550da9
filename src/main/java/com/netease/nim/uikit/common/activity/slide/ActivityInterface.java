/*
 * Single-method contract through which an implementer receives an
 * Application.ActivityLifecycleCallbacks instance.
 */
package com.netease.nim.uikit.common.activity.slide;

import android.app.Application;

/**
 * 设置Activity生命周期事件的回调
 */
public interface ActivityInterface {
    void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);
}
