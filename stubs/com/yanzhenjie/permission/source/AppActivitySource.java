// Stand-in for AndPermission's request source for an Activity.
package com.yanzhenjie.permission.source;

import android.app.Activity;

public class AppActivitySource extends ContextSource {
    public AppActivitySource(Activity activity) {
        super(activity);
    }
}
