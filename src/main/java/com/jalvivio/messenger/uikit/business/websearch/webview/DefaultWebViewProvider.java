/*
 * Adapts WebView callbacks to a WebSearchListener. Page start and finish, URL overrides, load
 * errors, request interception, progress, titles and geolocation prompts are forwarded; downloads
 * and file chooser requests are not. Certificate errors cancel the load. setWebListener must be
 * called before the WebView fires any event, because the forwarding callbacks use listener without
 * a null check.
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
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivio.messenger.uikit.business.websearch.WebSearchListener;

public class DefaultWebViewProvider extends WebViewProvider {
    private WebSearchListener listener;
    private WebViewClient forwardingViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            listener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Loading is hidden before the platform handler runs and before the listener learns
            // the final URL.
            listener.hideLoading();
            super.onPageFinished(view, url);
            listener.onPageFinished(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL; false lets it load normally.
            if (listener.shouldOverrideUrl(url)) {
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The listener returns true to take over error handling; otherwise the default
            // handling runs.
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
            // WebView calls this off the UI thread; a null from the listener falls back to the
            // default, which loads the resource normally.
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
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            listener.onGeolocationPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            listener.onGeolocationPromptHide();
        }
    };

    /**
     * Leaves all settings at their defaults.
     */
    @Override
    public void setWebSetting(WebSettings webSetting) {

    }

    @Override
    public void setWebListener(WebSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public Uri[] parseFileChooserResult(int resultCode, Intent data) {
        // Without an onShowFileChooser override, no chooser result reaches this provider; null is
        // returned.
        return null;
    }

    @Override
    protected DownloadListener createDownloadListener() {
        // A null listener means WebView downloads are not reported; WebViewProvider's getter calls
        // this again on each request, since null isn't cached.
        return null;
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
