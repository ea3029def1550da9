/*
 * Holds the launching Activity through a weak reference and creates the PickerBuilder; getActivity
 * returns null once that Activity has been collected.
 */
package com.jalvivio.messenger.uikit.common.media.picker;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHost {
    private WeakReference<Activity> activityRef;

    private ActivityHost(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static PickerBuilder builder(Activity activity) {
        return new PickerBuilder(new ActivityHost(activity));
    }

    Activity getActivity() {
        return activityRef.get();
    }
}
