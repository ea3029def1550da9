package com.cmic.sso.sdk.view;

import android.content.Context;

/**
 * The login SDK's pages find their pictures by name: the id of drawable NAME in the app's package.
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static int getResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
