/*
 * Connects a WebView to a WebSearchListener, forwarding page lifecycle, URL overrides, errors,
 * request interception, progress, titles, geolocation prompts, file chooser requests and
 * downloads. The clients are built once as fields and handed out through WebViewProvider's cached
 * getters. setWebListener has to come before the WebView starts loading, because the callbacks
 * call listener unconditionally. Certificate errors cancel the load.
 */
package com.jalvivio.messenger.uikit.business.websearch.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivio.messenger.uikit.business.websearch.WebSearchListener;

public class DownloadWebViewProvider extends WebViewProvider {
    private WebSearchListener listener;
    private WebViewClient forwardingViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            listener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // hideLoading runs first, then the platform handler, then onPageFinished with the
            // final URL.
            listener.hideLoading();
            super.onPageFinished(view, url);
            listener.onPageFinished(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (listener.shouldOverrideUrl(url)) {
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A true result from the listener suppresses the platform's default error handling.
            if (!listener.onReceivedError(failingUrl, errorCode)) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // refuse pages whose certificate can't be verified
            handler.cancel();
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Runs on a WebView background thread; a non-null listener response replaces the
            // network load, and null keeps the default.
            WebResourceResponse response = listener.interceptRequest(view, url);
            return response != null ? response : super.shouldInterceptRequest(view, url);
        }
    };
    private WebChromeClient forwardingChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            listener.updateProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            listener.onReceivedTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The listener gets an Intent built from the page's chooser parameters and the
            // callback it must complete; returning true tells WebView it will. The activity result
            // then goes through parseFileChooserResult.
            return listener.onShowFileChooser(fileChooserParams.createIntent(), filePathCallback);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The callback is passed through so the listener can grant or deny the origin's
            // location request.
            listener.onGeolocationPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            listener.onGeolocationPromptHide();
        }
    };
    private DownloadListener forwardingDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Only the URL is forwarded; user agent, content disposition, MIME type and length are
            // dropped.
            listener.onDownloadStart(url);
        }

    };

    @Override
    public void setWebListener(WebSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWebSetting(WebSettings webSetting) {
        // Compatibility mode lets a secure page load some insecure subresources, such as images,
        // instead of blocking all of them.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public Uri[] parseFileChooserResult(int resultCode, Intent data) {
        // Turns an activity result into the Uri array for the chooser callback; a cancelled result
        // gives null.
        return WebChromeClient.FileChooserParams.parseResult(resultCode, data);
    }

    @Override
    protected DownloadListener createDownloadListener() {
        return forwardingDownloadListener;
    }

    @Override
    protected WebChromeClient createChromeClient() {
        return forwardingChromeClient;
    }

    @Override
    protected WebViewClient createViewClient() {
        return forwardingViewClient;
    }

}
