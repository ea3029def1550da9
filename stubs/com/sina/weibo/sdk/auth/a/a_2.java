// Stand-in for the Weibo SDK's sign-in handler, under the name the code uses (a_2): Weibo sign-in is
// not rebuilt, so every sign-in fails.
package com.sina.weibo.sdk.auth.a;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.e;
import com.sina.weibo.sdk.auth.f;

public class a_2 {
    public a_2(Context context) {
    }

    /** Starts signing in: the listener hears that Weibo is not available. */
    public void a(e listener) {
        if (listener != null) {
            listener.a(new f("Weibo is not available"));
        }
    }

    /** No Weibo screen is ever started, so no result is one of Weibo's. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
