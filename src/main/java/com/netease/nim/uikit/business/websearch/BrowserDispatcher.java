/*
 * Opens a URL in a browser and swallows the failure if nothing can handle it. On desktop-sized
 * screens it uses the system browser package; otherwise it uses the in-app ImBrowserActivity. The
 * public overloads build the intent through getBrowserIntent, add optional icon and theater-mode
 * extras, then hand it to the private launcher.
 */
package com.netease.nim.uikit.business.websearch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.netease.nim.uikit.business.websearch.imbrowser.ImBrowserActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class BrowserDispatcher {
    private static Intent getBrowserIntent(Context context, String url) {
        Intent intent;
        // Desktop screens get an implicit VIEW intent pinned to one package; other screens get an
        // explicit intent carrying the URL as EXTRA_DATA.
        if (ScreenUtil.isDesktopScreen(context)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.browser");
        } else {

            intent = new Intent(context, ImBrowserActivity.class);
            intent.putExtra("EXTRA_DATA", url);
        }

        return intent;
    }

    private static void gotoBrowser(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("BrowserDispatcher", "Activity was not found for intent, " + intent.toString());
        }
    }


    public static void gotoBrowser(Context context, String url) {
        gotoBrowser(context, url, null);
    }


    public static void gotoBrowser(Context context, String url, String icon) {
        Intent intent = getBrowserIntent(context, url);
        // The icon extra goes on either kind of intent, and is null when reached through the
        // two-argument overload.
        intent.putExtra("EXTRA_ICON", icon);
        gotoBrowser(context, intent);
    }

    public static void gotoBrowser(Context context, String url, String icon, boolean theaterMode) {
        Intent intent = getBrowserIntent(context, url);
        intent.putExtra("EXTRA_ICON", icon);
        intent.putExtra("EXTRA_THEATER_MODE", theaterMode);
        gotoBrowser(context, intent);
    }
}
