// Stand-in for the Weibo SDK's token store, under the name the code uses (a_2): keeps the token in
// the app's preferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public final class a_2 {
    private static final String PREFERENCES = "weibo_access_token";

    private a_2() {
    }

    /** Stores the token. */
    public static void a(Context context, c_2 token) {
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_at", token.getExpiresTime())
                .apply();
    }
}
