/*
 * Callbacks that the WebViewProvider clients use to hand page load, progress, title, error,
 * permission, file chooser, download and request events to the screen that owns the web view.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebSearchListener {
    void hideLoading();

    void updateProgress(int progress);

    void onPageStarted(String url);

    void onGeolocationPrompt(String origin, GeolocationPermissions.Callback callback);

    boolean onShowFileChooser(Intent intent, ValueCallback<Uri[]> uris);

    void onGeolocationPromptHide();

    void onPageFinished(String currentUrl);

    void onReceivedTitle(String title);

    void onDownloadStart(String url);

    /**
     * Returning true makes the provider report the URL load as handled.
     */
    boolean shouldOverrideUrl(String url);

    boolean onReceivedError(String failingUrl, int errorCode);

    WebResourceResponse interceptRequest(WebView webView, String url);
}
