package com.jalvivio.messenger.uikit.common.activity.slide;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

/**
 * The root of the kit's activities. A following {@link SlideBackActivity} hands it callbacks
 * through {@link ActivityCallbacksSetter}, to hear when this activity is destroyed.
 */
public class BaseActivity extends AppCompatActivity implements ActivityCallbacksSetter {
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    public void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        lifecycleCallbacks = callbacks;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityDestroyed(this);
        }
    }
}
