/*
 * Base for strategies that supply a WebView's client, chrome client and download listener, along
 * with settings tweaks and file chooser result parsing. Each getter creates its object through a
 * subclass hook on the first call and caches any non-null result, so later calls return the same
 * instance.
 */
package com.jalvivio.messenger.uikit.business.websearch.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.jalvivio.messenger.uikit.business.websearch.WebSearchListener;

public abstract class WebViewProvider {
    /**
     * Package-private caches that the getters below fill lazily.
     */
    WebViewClient viewClient;
    WebChromeClient chromeClient;
    DownloadListener downloadListener;

    protected abstract WebViewClient createViewClient();

    protected abstract WebChromeClient createChromeClient();

    protected abstract DownloadListener createDownloadListener();

    public abstract void setWebSetting(WebSettings webSetting);

    public abstract void setWebListener(WebSearchListener listener);

    public abstract Uri[] parseFileChooserResult(int resultCode, Intent data);

    public WebViewClient getWebViewClient() {
        if (viewClient == null) {
            viewClient = createViewClient();
        }
        return viewClient;
    }

    public WebChromeClient getWebChromeClient() {
        if (chromeClient == null) {
            chromeClient = createChromeClient();
        }
        return chromeClient;
    }

    /**
     * A null from createDownloadListener isn't cached, so the hook is called again on each
     * request.
     */
    public DownloadListener getDownloadListener() {
        if (downloadListener == null) {
            downloadListener = createDownloadListener();
        }
        return downloadListener;
    }
}
