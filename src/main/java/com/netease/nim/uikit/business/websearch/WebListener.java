/*
 * Callbacks that a web view host reports to its owner: load progress and start, page title, finish
 * split into before and after steps, URL overrides, downloads, file chooser requests with their
 * returned URIs, and load errors.
 */
package com.netease.nim.uikit.business.websearch;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebListener {

    void onProgressChanged(int newProgress);

    void onPageStarted(String url);

    void onReceivedTitle(String title);

    void onPageFinishedBefore();

    void onPageFinishedAfter();

    boolean shouldOverrideUrlLoading(String url);

    void onDownloadStart(String url);

    boolean onShowFileChooser(Intent intent, ValueCallback<Uri[]> filePathCallback);

    boolean onReceivedError(int errorCode);

    void onReceiveValue(Uri[] uri);

}
