/*
 * An adapter for the older WebView callbacks: page-load events, titles, progress and errors go to
 * a WebListener. It offers no download listener and no file-chooser result parsing. The callback
 * objects are built in field initializers and returned by the init methods, so the base getters
 * cache these same instances.
 */
package com.netease.nim.uikit.business.websearch.sdkadapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.nim.uikit.business.websearch.WebListener;

public class KitkatSdkAdapter extends IMultiSdkAdapter {
    /**
     * Set by setWebListener. Every callback uses it without a check, so it must be set before the
     * WebView is used.
     */
    private WebListener mListener;
    @Override
    public void setWebSetting(WebSettings webSettings) {

    }

    @Override
    public void setWebListener(WebListener listener) {
        mListener = listener;
    }

    /**
     * This private field hides the base class field of the same name; only the base copy is
     * filled, by getWebViewClient.
     */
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
            // onPageFinishedBefore and onPageFinishedAfter bracket the superclass hook, which
            // gives the listener a step on each side of it.
            mListener.onPageFinishedBefore();
            super.onPageFinished(view, url);
            mListener.onPageFinishedAfter();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error aborts the load.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older overload reports main-frame failures with an int code. A false from the
            // listener falls back to the default handling.
            if (!mListener.onReceivedError(errorCode)){
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    };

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
    };

    @Override
    protected WebViewClient initWebViewClient() {
        return mWebViewClient;
    }

    @Override
    protected WebChromeClient initWebChromeClient() {
        return mWebChromeClient;
    }

    @Override
    protected DownloadListener initDownloadListener() {
        // Returning null leaves downloads without a listener. Because the cache stays null,
        // getDownloadListener calls this method again every time.
        return null;
    }

    @Override
    public Uri[] parseIntent(int requestCode, Intent intent) {
        // There is no file-chooser support in this adapter, so it never returns a Uri array.
        return null;
    }


}
