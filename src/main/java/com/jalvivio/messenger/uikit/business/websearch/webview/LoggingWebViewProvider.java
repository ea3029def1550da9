/*
 * Forwards WebView events to a WebSearchListener and logs page starts, page finishes and
 * certificate errors at debug level under a fixed tag. The forwarded events are page lifecycle,
 * URL overrides, load errors, request interception, progress, titles, file chooser, geolocation
 * and downloads. The clients are created with the instance, and listener must be set before
 * loading begins, because they use it without null checks.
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

import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.messenger.uikit.business.websearch.WebSearchListener;

public class LoggingWebViewProvider extends WebViewProvider {
    /**
     * Used as the log tag for every message this provider writes.
     */
    private static final String TAG = "com.jalvivio.messenger.uikit.business.websearch.a.e";
    private WebSearchListener listener;
    private WebViewClient forwardingViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The super call runs first, then the URL is logged before the listener sees it.
            LogUtil.d(TAG, "onPageStarted url= " + url);
            listener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d(TAG, "onPageFinished");
            // The listener hides loading before the platform handler runs, and gets onPageFinished
            // after it.
            listener.hideLoading();
            super.onPageFinished(view, url);
            listener.onPageFinished(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True from the listener keeps the WebView from loading this URL itself.
            if (listener.shouldOverrideUrl(url)) {
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Default error handling runs only when the listener declines by returning false.
            if (!listener.onReceivedError(failingUrl, errorCode)) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // refuse pages whose certificate can't be verified
            LogUtil.d(TAG, "onReceivedSslError error = " + error.getPrimaryError());
            // Cancelling stops the load for any certificate error; nothing here lets the user
            // proceed.
            handler.cancel();
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Called on a background thread; the listener's response is served when non-null,
            // otherwise default request handling applies.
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
            // createIntent builds the chooser Intent from the page's accept types; when the
            // listener returns true it must later complete filePathCallback.
            return listener.onShowFileChooser(fileChooserParams.createIntent(), filePathCallback);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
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
            // Only the download URL reaches the listener.
            listener.onDownloadStart(url);
        }

    };


    @Override
    public void setWebListener(WebSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWebSetting(WebSettings webSetting) {
        // Allows mixed content in compatibility mode, so some HTTP subresources still load on
        // HTTPS pages.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public Uri[] parseFileChooserResult(int resultCode, Intent data) {
        // Converts the chooser activity's result into URIs; gives null when the result is not
        // RESULT_OK.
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
