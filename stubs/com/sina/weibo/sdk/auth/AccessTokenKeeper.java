// Stand-in for the Weibo SDK's token store: keeps the token in
// the app's preferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public final class AccessTokenKeeper {
    private static final String PREFERENCES = "weibo_access_token";

    private AccessTokenKeeper() {
    }

    /** Stores the token. */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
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
