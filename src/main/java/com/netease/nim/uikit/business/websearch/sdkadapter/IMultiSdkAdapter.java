/*
 * Base for WebView adapters: a subclass supplies settings, a listener and the three WebView
 * callback objects through its init methods. The public getters build each callback object through
 * the matching init method on first request and cache it. Subclass callbacks forward to the
 * listener, so setWebListener comes before the getters' results are handed to a WebView.
 */
package com.netease.nim.uikit.business.websearch.sdkadapter;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.netease.nim.uikit.business.websearch.WebListener;

/**
 * The subclasses in this package declare private fields with these same names, which hide the base
 * fields; the base fields hold only what the getters have cached.
 */
public abstract class IMultiSdkAdapter {
    /**
     * 内部处理web页面的逻辑
     */
    WebViewClient mWebViewClient;

    /**
     * 内部处理web页面的自定义显示逻辑(例如加载进度条)
     */
    WebChromeClient mWebChromeClient;

    /**
     * 内部处理文件下载的逻辑
     */
    DownloadListener mDownloadListener;

    /**
     * 设置webview配置
     */
    public abstract void setWebSetting(WebSettings webSettings);

    /**
     * 设置回调接口
     */
    public abstract void setWebListener(WebListener listener);

    /**
     * 初始化webviewClient
     */
    protected abstract WebViewClient initWebViewClient();

    /**
     * 初始化webChromeClient
     */
    protected abstract WebChromeClient initWebChromeClient();

    /**
     * 初始化downloadListener
     */
    protected abstract DownloadListener initDownloadListener();

    /**
     * 获取WebViewClient
     */
    public WebViewClient getWebViewClient(){
        // init runs only while the cached field is null, so an init that returns null is called
        // again on every get.
        if (mWebViewClient == null) {
            mWebViewClient = initWebViewClient();
        }
        return mWebViewClient;
    }

    /**
     * 获取WebChromeClient
     */
    public WebChromeClient getWebChromeClient() {
        if (mWebChromeClient == null) {
            mWebChromeClient = initWebChromeClient();
        }
        return mWebChromeClient;
    }

    /**
     * 获取DownloadListener
     */
    public DownloadListener getDownloadListener() {
        if (mDownloadListener == null) {
            mDownloadListener = initDownloadListener();
        }
        return mDownloadListener;
    }

    /**
     * 解析文件选择返回Intent
     */
    public abstract Uri[] parseIntent(int requestCode, Intent intent);

}
