// Stand-in for AndPermission's request source: where a request is made from.
package com.yanzhenjie.permission.source;

import android.content.Context;

public abstract class Source {
    public abstract Context getContext();
}
