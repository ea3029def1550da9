/*
 * Forwards page, title, progress and error events, file-chooser requests and download starts to a
 * WebListener, and sets mixed-content mode. It uses the request-based error callback and passes a
 * text line to b_2.b at page start, page finish, SSL errors and resource errors. The callback
 * objects are built once in field initializers and returned by the init methods for the base class
 * to cache. onActivityResult reports a picker result to the listener only for its own request
 * code.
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.nim.uikit.business.websearch.WebListener;
import com.draberen.trackerlib.c.b_2;

public class OSdkAdapter extends IMultiSdkAdapter {
    /**
     * Only onActivityResult compares against this code.
     */
    private static final int REQUEST_SELECT_FILE = 100;

    private WebListener mListener;

    @Override
    public void setWebSetting(WebSettings webSettings) {
        // Compatibility mode lets HTTPS pages load some insecure subresources instead of blocking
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
            // The line includes the URL that is starting to load.
            b_2.b("onPageStarted url= " + url);
            mListener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            b_2.b("onPageFinished");
            // onPageFinishedBefore and onPageFinishedAfter bracket the superclass hook.
            mListener.onPageFinishedBefore();
            super.onPageFinished(view, url);
            mListener.onPageFinishedAfter();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            b_2.b("onReceivedSslError error = " + error.getPrimaryError());
            // Any certificate error cancels the load; the primary error code is only recorded.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only the error code reaches the listener. This overload also fires for subresource
            // failures, so a failed image can trigger it too.
            boolean success = mListener.onReceivedError(error.getErrorCode());
            b_2.b("onReceivedError errorcode = " + error.getErrorCode() + "   sucess = " + success);
            // A false from the listener lets the default error handling run.
            if (!success){
                super.onReceivedError(view, request, error);
            }
        }
    };

    @Override
    protected WebViewClient initWebViewClient() {
        return mWebViewClient;
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mListener.onProgressChanged(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mListener.onReceivedTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // If the listener returns true, it must later call filePathCallback, with null on
            // cancel, or the page cannot open the chooser again.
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
            // Only the URL is forwarded; the other download details are dropped.
            mListener.onDownloadStart(url);
        }
    };

    @Override
    protected DownloadListener initDownloadListener() {
        return mDownloadListener;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results from other activities are ignored, so the listener sees only the file-picker
        // outcome.
        if (requestCode == REQUEST_SELECT_FILE) {
            // parseResult receives the result code here, so a cancelled pick reaches the listener
            // as null.
            mListener.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        }
    }

    @Override
    public Uri[] parseIntent(int requestCode, Intent intent) {
        return WebChromeClient.FileChooserParams.parseResult(requestCode, intent);
    }

}
