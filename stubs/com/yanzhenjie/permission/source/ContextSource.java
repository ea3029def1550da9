// Stand-in for AndPermission's request source for a plain Context.
package com.yanzhenjie.permission.source;

import android.content.Context;

public class ContextSource extends Source {
    private final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
