/*
 * Wraps WebView and cookie calls whose API depends on the Android version: KitKat and later use
 * the newer calls, and older devices get a fallback.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebViewHelper {
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    public static void evaluateJs(WebView webView, String js, ValueCallback<String> callback) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, callback);
        } else {
            // Below KitKat the script goes through loadUrl, so js must be a javascript: URL to
            // run, and the callback is never invoked.
            webView.loadUrl(js);
        }
    }

    public static void setWebCookie(Context context,String url,String cookie){
        if(url==null) return;
        // Before Lollipop, CookieSyncManager must be created before CookieManager is used, while
        // later versions need no setup. A null url returns early and leaves the cookies unchanged.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);

    }
}
