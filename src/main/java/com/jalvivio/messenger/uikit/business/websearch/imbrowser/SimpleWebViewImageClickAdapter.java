/*
 * Bridges JavaScript in a WebView to native actions. Page scripts call the annotated methods to
 * open a native viewer for a list of clicked images, to download an image through Glide and then
 * notify the page through changeSrc, to report Wi-Fi state, or to log. Several callbacks are
 * empty. Every callback shares the activity and WebView given to the constructor.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.WebImgDisplayActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draberen.libstyle.NetworkUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 网页内部的图片点击后，使用该类的回调，打开图片浏览页面
 *
 */
public class SimpleWebViewImageClickAdapter implements KeepClass {

    private WebView    mWebView;
    private Activity mActivity;
    private String   mTag;

    /**
     * The activity starts the viewer, checks the network and scopes Glide requests, the WebView
     * receives the changeSrc call, and traceTag prefixes the log lines.
     */
    public SimpleWebViewImageClickAdapter(Activity activity, WebView web, String traceTag) {
        mActivity = activity;
        mWebView = web;
        mTag = traceTag;
    }

    /**
     * The page passes every image URL on it together with the index of the clicked one.
     */
    @JavascriptInterface
    public void onImageClick(String[] images, int anchor) {
        openImage(images, anchor);
    }

    @JavascriptInterface
    public void rewriteHtml(String html) {
        //nothing
    }

    @JavascriptInterface
    public void documentReady() {
        //nothing
    }

    @JavascriptInterface
    public void loadImage(String src, int index) {
        loadImageJava(src, index);
    }

    @JavascriptInterface
    public void javascriptLog(String s){
        FlashimLog.logMessage(mTag, "javascriptLog:" + s);
    }

    @JavascriptInterface
    public void onPageLoadFinish(String url, boolean isSuccess) {
        //nothing
    }

    @JavascriptInterface
    public void setShouldRewriteHtml(boolean rewriteUrl) {
        //nothing
    }

    /**
     * Lets page scripts choose behaviour by connection type, answered from the activity's network
     * state.
     */
    @JavascriptInterface
    public boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected(mActivity);
    }

    /**
     * Copies the array into an ArrayList so it can travel as a Serializable extra. For example,
     * three URLs with anchor 1 open the viewer on the second image, and an empty array returns
     * before any activity starts.
     */
    private void openImage(String[] imgs, int anchor) {
        final List<String> list = new ArrayList<>();

        for (int i = 0; i < imgs.length; i++) {
            list.add(imgs[i]);
        }

        FlashimLog.logMessage("openImage-JS", " url  Open image :" + list.size());
        if (list.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("imgList", (Serializable) list);
        intent.putExtra("anchor", anchor);
        intent.setClass(mActivity, WebImgDisplayActivity.class);
        mActivity.startActivity(intent);
        // Replaces the default transition with a fade-in for the viewer.
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fake_anim);
    }

    /**
     * Glide's downloadOnly fetches the image as a file. The local path is only logged; the page is
     * told just the original URL and index, so its changeSrc must map them itself.
     */
    private void loadImageJava(final String url, final int index) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Glide.with((Activity) mActivity).load(url).downloadOnly(new SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(File resource, Transition<? super File> anim) {
                        FlashimLog.logMessage(mTag, "url:" + url + ",downloadOnly Complete:"
                                + resource.getAbsolutePath());
                        // No call reaches the page when the file is missing.
                        if (resource != null && resource.exists()) {
                            String locale = resource.getAbsolutePath();
                            FlashimLog.logMessage(mTag, "onLoadingComplete, locale:" + locale);

                            // The index is sent as a quoted string, so index 2 arrives as "2".
                            String remole = "javascript:changeSrc(\"" + escapeJsString(url) + "\", \"" + index + "\")";
                            mWebView.loadUrl(remole);
                        }
                    }
                });
            }
        });
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '/' || c == ':' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
