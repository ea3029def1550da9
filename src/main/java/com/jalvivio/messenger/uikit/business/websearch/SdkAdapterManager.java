/*
 * Lazily created singleton, built with double-checked locking, that hands out a WebViewProvider
 * chosen by the device's API level. The Context given to the constructor is not kept.
 * getSdkAdapter builds a new provider on every call and stores it in sdkAdapter, replacing the one
 * before.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.content.Context;
import android.os.Build;

import com.jalvivio.messenger.uikit.business.websearch.webview.DefaultWebViewProvider;
import com.jalvivio.messenger.uikit.business.websearch.webview.DownloadWebViewProvider;
import com.jalvivio.messenger.uikit.business.websearch.webview.LoggingWebViewProvider;
import com.jalvivio.messenger.uikit.business.websearch.webview.MarshmallowSdkAdapter;
import com.jalvivio.messenger.uikit.business.websearch.webview.WebViewProvider;

public class SdkAdapterManager {

    private static SdkAdapterManager instance;
    WebViewProvider sdkAdapter;

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static SdkAdapterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkAdapterManager.class) {
                if (instance == null) {
                    instance = new SdkAdapterManager(context);
                }
            }
        }
        return instance;
    }

    private SdkAdapterManager(Context con) {
    }

    // Picks the adapter matching the running Android version.
    public WebViewProvider getSdkAdapter() {
        // Example: API 26 and up gets LoggingWebViewProvider, 23 to 25 gets MarshmallowSdkAdapter,
        // 21 to 22 gets DownloadWebViewProvider, and anything lower gets DefaultWebViewProvider
        // from both of the last two branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sdkAdapter = new LoggingWebViewProvider();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sdkAdapter = new MarshmallowSdkAdapter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sdkAdapter = new DownloadWebViewProvider();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sdkAdapter = new DefaultWebViewProvider();
        } else {
            sdkAdapter = new DefaultWebViewProvider();
        }
        return sdkAdapter;
    }

}
