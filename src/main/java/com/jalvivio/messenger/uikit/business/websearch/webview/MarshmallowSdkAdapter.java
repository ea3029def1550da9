package com.jalvivio.messenger.uikit.business.websearch.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivio.messenger.uikit.business.websearch.WebSearchListener;

/**
 * The provider for Android 6 to 7: as the logging provider, but errors come through the
 * request-based callback, so the listener also hears of failed subresources (images, frames).
 */
public class MarshmallowSdkAdapter extends LoggingWebViewProvider {
    private WebSearchListener listener;

    @Override
    public void setWebListener(WebSearchListener listener) {
        super.setWebListener(listener);
        this.listener = listener;
    }

    @Override
    protected WebViewClient createViewClient() {
        final WebViewClient base = super.createViewClient();
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                base.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                base.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return base.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                base.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return base.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!listener.onReceivedError(request.getUrl().toString(), error.getErrorCode())) {
                    super.onReceivedError(view, request, error);
                }
            }
        };
    }
}
