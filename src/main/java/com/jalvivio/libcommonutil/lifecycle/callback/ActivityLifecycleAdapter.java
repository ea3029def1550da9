package com.jalvivio.libcommonutil.lifecycle.callback;

import com.jalvivio.libcommonutil.lifecycle.activity.SimpleActivityLifecycleCallbacks;

/**
 * SimpleActivityLifecycleCallbacks under the name the slide-back activity uses.
 */
public class ActivityLifecycleAdapter extends SimpleActivityLifecycleCallbacks {
}
