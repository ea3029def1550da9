package com.jalvivio.messenger.uikit.common.holder;

import android.app.Activity;

/**
 * Holds the activity it serves from attach to detach.
 */
public class ActivityHolder {
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    /** The attached activity, or null when detached. */
    public Activity getActivity() {
        return activity;
    }
}
