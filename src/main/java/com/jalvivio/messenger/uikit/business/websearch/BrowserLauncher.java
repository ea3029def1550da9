/*
 * Opens a URL either in an in-app browser activity or, when ScreenUtil reports an extended screen,
 * in the com.android.browser package via ACTION_VIEW. Two builders choose the target, and the
 * public helpers differ in which builder they call and which extras they add: icon, theater mode,
 * option display, orientation and transparency. The extras go onto either kind of intent.
 * startBrowser logs a warning and returns normally when no activity can handle the intent, so
 * callers get no failure signal.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserActivity;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserNoSingleTaskActivity;

public class BrowserLauncher {

    public static void openUrl(Context context, String url) {
        // Uses the no-single-task activity with an empty icon, theater mode off, options hidden
        // and the orientation extra set to 1.
        Intent intent = buildNoSingleTaskIntent(context, url);
        intent.putExtra("EXTRA_ICON", "");
        intent.putExtra("EXTRA_THEATER_MODE", false);
        intent.putExtra("EXTRA_SHOW_OPTION", false);
        intent.putExtra("EXTRA_ORIENTATION", 1);

        startBrowser(context, intent);
    }

    public static void openUrlTransparent(Context context, String url, boolean transparent) {
        // Same extras as openUrl plus the transparency flag, but it targets the regular browser
        // activity.
        Intent intent = buildBrowserIntent(context, url);
        intent.putExtra("EXTRA_ICON", "");
        intent.putExtra("EXTRA_THEATER_MODE", false);
        intent.putExtra("EXTRA_SHOW_OPTION", false);
        intent.putExtra("EXTRA_ORIENTATION", 1);
        intent.putExtra("EXTRA_TRANSPARENT", transparent);

        startBrowser(context, intent);
    }

    public static void openUrlWithOption(Context context, final String url, final String iconUrl, boolean theaterMode) {
        // Shows options but leaves the orientation extra unset, unlike openUrl and
        // openUrlTransparent.
        Intent intent = buildBrowserIntent(context, url);
        intent.putExtra("EXTRA_ICON", iconUrl);
        intent.putExtra("EXTRA_THEATER_MODE", theaterMode);
        intent.putExtra("EXTRA_SHOW_OPTION", true);

        startBrowser(context, intent);
    }

    public static void openUrlDefault(Context context, final String url) {
        // Passes a null icon, so the EXTRA_ICON extra is put with a null value.
        openUrlWithIcon(context, url, null);
    }

    public static void openUrlWithIcon(Context context, final String url, final String iconUrl) {
        Intent intent = buildBrowserIntent(context, url);
        intent.putExtra("EXTRA_ICON", iconUrl);
        intent.putExtra("EXTRA_SHOW_OPTION", true);

        startBrowser(context, intent);
    }

    public static void startBrowser(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The warning uses the tag BrowserDispatcher, not this class's name.
            Log.w("BrowserDispatcher", "Activity was not found for intent, " + intent.toString());
        }
    }

    // On an extended screen the system browser is used instead of the in-app one.
    public static Intent buildBrowserIntent(Context context, String url) {
        Intent intent;
        if (ScreenUtil.isExtendScreen(context)) {
            // The URL travels as the intent data for the system browser but as the EXTRA_DATA
            // string for the in-app activity.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.browser");
        } else {
            intent = new Intent(context, ImBrowserActivity.class);
            intent.putExtra("EXTRA_DATA", url);
        }
        return intent;
    }

    /**
     * Differs from buildBrowserIntent only in the in-app target class; the extended-screen branch
     * is identical.
     */
    public static Intent buildNoSingleTaskIntent(Context context, String url) {
        Intent intent;
        if (ScreenUtil.isExtendScreen(context)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.browser");
        } else {
            intent = new Intent(context, ImBrowserNoSingleTaskActivity.class);
            intent.putExtra("EXTRA_DATA", url);
        }
        return intent;
    }
}
