/*
 * Forwards page, title, progress and error events to a WebListener, and adds mixed-content
 * settings, file-chooser requests and download starts. The callback objects are created once in
 * field initializers, and the init methods return them for the base class to cache.
 * onActivityResult hands a parsed picker result back to the listener, and parseIntent exposes the
 * platform parser to callers.
 */
package com.netease.nim.uikit.business.websearch.sdkadapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.nim.uikit.business.websearch.WebListener;

public class LollipopSdkAdapter extends IMultiSdkAdapter {
    private static final int REQUEST_SELECT_FILE = 100;

    private static ValueCallback<Uri[]> uploadMessage;
    /**
     * Must be set through setWebListener before any callback fires; none of the handlers checks it
     * for null.
     */
    private WebListener mListener;

    @Override
    public void setWebSetting(WebSettings webSettings) {
        // Compatibility mode allows some insecure subresources on HTTPS pages instead of blocking
        // all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void setWebListener(WebListener listener) {
        mListener = listener;
    }

    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mListener.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mListener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mListener.onPageFinishedBefore();
            super.onPageFinished(view, url);
            // The listener gets one call before the superclass hook and one after it.
            mListener.onPageFinishedAfter();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling rejects the page on any certificate error.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A false from the listener means it did not handle the error, so the default handling
            // runs.
            if (!mListener.onReceivedError(errorCode)){
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    };

    @Override
    protected WebViewClient initWebViewClient() {
        return mWebViewClient;
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mListener.onReceivedTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mListener.onProgressChanged(newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The listener decides whether to show the picker. Returning true obliges it to call
            // filePathCallback later, with null on cancel.
            return mListener.onShowFileChooser(fileChooserParams.createIntent(), filePathCallback);
        }

    };

    @Override
    protected WebChromeClient initWebChromeClient() {
        return mWebChromeClient;
    }

    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is passed on; the user agent, content disposition, MIME type and length
            // are dropped.
            mListener.onDownloadStart(url);
        }
    };

    @Override
    protected DownloadListener initDownloadListener() {
        return mDownloadListener;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The listener receives the parsed Uri array whatever the request code is. parseResult
        // gives null for a cancelled pick.
        mListener.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
    }

    @Override
    public Uri[] parseIntent(int requestCode, Intent intent) {
        return WebChromeClient.FileChooserParams.parseResult(requestCode, intent);
    }

}
