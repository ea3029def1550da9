/*
 * Reads the push display name from the app's string resources once, when the class first loads.
 */
package com.jalvivio.messenger.uikit.business.push.appname;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

public class PushAppName {
    public static final String name = AppContextHolder.getContext().getString(R.string.bullet_opa_name);
}
