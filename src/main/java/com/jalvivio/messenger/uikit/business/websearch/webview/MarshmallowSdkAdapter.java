/*
 * Adapts a WebView's platform callbacks to a WebSearchListener. Page-load events, progress,
 * titles, errors, file-chooser requests and downloads each go to the one listener stored by
 * setWebListener. The WebViewClient, WebChromeClient and DownloadListener are built once per
 * instance in field initializers, and the create methods return those same objects, so all three
 * share that listener field. setWebListener must run before the WebView fires any callback,
 * because every handler uses the listener without a null check.
 */
package com.jalvivio.messenger.uikit.business.websearch.webview;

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

import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.messenger.uikit.business.websearch.WebSearchListener;

public class MarshmallowSdkAdapter extends WebViewProvider {
    private static final String TAG = "MarshmallowSdkAdapter";
    private WebSearchListener mListener;

    @Override
    public void setWebSetting(WebSettings webSettings) {
        // Compatibility mode lets an HTTPS page load some insecure subresources, such as images,
        // and blocks others, instead of using the platform's stricter default.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void setWebListener(WebSearchListener listener) {
        mListener = listener;
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The listener's answer is returned as is: true stops the WebView from loading the URL
            // itself, and false lets it navigate.
            return mListener.shouldOverrideUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.d(TAG, "onPageStarted url= " + url);
            mListener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d(TAG, "onPageFinished");
            // hideLoading runs before the superclass hook and onPageFinished runs after it, so the
            // listener clears its loading indicator ahead of the page-done notice.
            mListener.hideLoading();
            super.onPageFinished(view, url);
            mListener.onPageFinished(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.d(TAG, "onReceivedSslError error = " + error.getPrimaryError());
            // Cancelling aborts the load on any SSL error, whatever error.getPrimaryError()
            // reports; the error code is only logged.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This request-based overload is raised for subresources as well as the main page, so
            // the URL passed on may be that of an image or a script.
            boolean success = mListener.onReceivedError(request.getUrl().toString(), error.getErrorCode());
            LogUtil.d(TAG, "onReceivedError errorcode = " + error.getErrorCode() + "   sucess = " + success);
            // A true from the listener means it handled the error, and the default error handling
            // is skipped.
            if (!success){
                super.onReceivedError(view, request, error);
            }
        }
    };

    @Override
    protected WebViewClient createViewClient() {
        return mWebViewClient;
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mListener.updateProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mListener.onReceivedTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // createIntent builds a picker intent from the page's accept types and options. If the
            // listener returns true, the platform expects filePathCallback to be called later,
            // with null on cancel; otherwise the page cannot open a chooser again.
            return mListener.onShowFileChooser(fileChooserParams.createIntent(), filePathCallback);
        }

    };

    @Override
    protected WebChromeClient createChromeClient() {
        return mWebChromeClient;
    }

    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is forwarded; the user agent, content disposition, MIME type and length
            // are dropped.
            mListener.onDownloadStart(url);
        }
    };

    @Override
    protected DownloadListener createDownloadListener() {
        return mDownloadListener;
    }

    @Override
    public Uri[] parseFileChooserResult(int requestCode, Intent intent) {
        // Converts the picker's returned intent into the Uri array form that the file-path
        // callback takes.
        return WebChromeClient.FileChooserParams.parseResult(requestCode, intent);
    }

}
