// Stand-in for AndPermission's request source for an Activity.
package com.yanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;

public class AppActivitySource extends Source {
    private final Activity activity;

    public AppActivitySource(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
