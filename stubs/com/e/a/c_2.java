// Stand-in for an unknown page-analytics SDK under the name the code uses (c_2): records nothing.
package com.e.a;

import android.content.Context;

public final class c_2 {

    private c_2() {
    }

    /** A page was paused. */
    public static void a(Context context) {
    }

    /** A page was resumed. */
    public static void b(Context context) {
    }
}
