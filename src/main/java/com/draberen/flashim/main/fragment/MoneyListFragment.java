/*
 * Shows a web page taken from RedPacketUrls inside a web layout wrapped by a pull-to-refresh
 * layout, and swaps to an error view when loading fails. onContentReady looks up the views, starts
 * the web layout on first use, loads the task URL and wires the listeners. Later loads go through
 * inflateContent, which either asks the loaded page to re-render through JavaScript or loads the
 * URL again. Web callbacks update the shared state: onProgress sets loadFinished and stops the
 * spinner, and onOverScrolled stores an offset that decides whether a pull may begin.
 */
package com.draberen.flashim.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketUrls;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserRefreshLayout;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLayout;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.WebErrorViewHelper;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.draberen.libstyle.NetworkUtil;

public class MoneyListFragment extends MainTabFragment implements ImBrowserWebLayout.WebViewListener {
    private ImBrowserWebLayout webLayout;
    private ImBrowserRefreshLayout refreshLayout;
    private View errorView;
    /**
     * Holds the last over-scroll Y offset, not the load progress; onProgress's parameter of the
     * same name shadows it.
     */
    private int progress;
    /**
     * Set once the page reports 100 and never cleared here, so after one full load inflateContent
     * always tries the in-place JavaScript reload.
     */
    private boolean loadFinished = false;

    @Override
    protected void onContentReady() {
        refreshLayout = getView().findViewById(R.id.ibr_fragment_money_list);
        errorView = getView().findViewById(smartisan.slide.R.id.ll_browser_error);
        errorView.setVisibility(View.GONE);

        // The web layout is looked up and started only the first time, but the URL is loaded again
        // on every call.
        if (webLayout == null) {
            webLayout = getView().findViewById(smartisan.slide.R.id.web_parent);
            webLayout.enableRedPacket = true;
            webLayout.start();
        }

        loadTaskUrl();

        bindListeners();
    }

    /**
     * Hides the error view first, so a reload puts the web layout back on screen; it needs
     * onContentReady to have set both views.
     */
    private void loadTaskUrl() {
        setErrorViewVisible(false);

        String url = RedPacketUrls.getTaskUrl();
        // A null or empty URL falls back to about:blank, so the web layout is always given an
        // address.
        if (TextUtils.isEmpty(url)) {
            url = "about:blank";
        }

        if (webLayout != null) {
            webLayout.loadUrl(url);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // run the tab selection once the main thread is idle
        Looper.myQueue().addIdleHandler(() -> loadOnIdle());
    }

    /**
     * Returning false removes the idle handler, so onTabSelected runs once per onActivityCreated
     * rather than on every idle pass.
     */
    private boolean loadOnIdle() {
        onTabSelected();
        return false;
    }

    private void bindListeners() {
        // web layout
        if (webLayout != null) {
            webLayout.setViewListener(this);
        }

        // refresh layout
        if (refreshLayout != null) {
            refreshLayout.setDelegate(() -> canLoadMore());
            refreshLayout.setOnRefreshListener(() -> scheduleReload());
        }
    }

    private boolean canLoadMore() {
        // The result is true only when the last over-scroll offset is 10 or less: 0 gives true, 40
        // gives false.
        if (progress <= 10) {
            return true;
        }
        return false;
    }

    private void scheduleReload() {
        // The reload runs 500 ms after the pull starts, on the fragment's handler.
        getHandler().postDelayed(() -> reloadDelayed(), 500L);
    }

    private void reloadDelayed() {
        inflateContent();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void onError(String error) {
        // Stops the spinner so that a failed refresh does not keep spinning behind the error view.
        if (refreshLayout != null) {
            refreshLayout.stopRefreshing();
        }

        setErrorViewVisible(true);
    }

    @Override
    public void onTitleChanged(String title) {
        setErrorViewVisible(false);
    }

    @Override
    public void onProgress(int progress) {
        // The spinner is stopped from 90 onward, before the page reports 100.
        if (progress >= 90 && refreshLayout != null) {
            refreshLayout.stopRefreshing();
        }

        if (progress == 100) {
            loadFinished = true;
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY) {
        this.progress = scrollY;
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onScrollChanged(int scrollY, int oldScrollY) {

    }

    /**
     * Shows exactly one of the error view and the web layout; when errors are shown, the texts
     * depend on whether a network connection exists.
     */
    private void setErrorViewVisible(boolean visible) {
        if (visible) {
            errorView.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);

            String errorText;
            String retryText;
            // Connected means the failure is shown as a connection error; with no connection, the
            // no-network texts are shown instead.
            if (NetworkUtil.isNetworkConnected(getContext())){
                errorText = getContext().getResources().getString(com.jalvivio.feed.R.string.error_connection);
                retryText = getContext().getResources().getString(com.jalvivio.feed.R.string.error_no_net_title);
                WebErrorViewHelper.setErrorTexts(errorView, errorText, retryText);
            } else {
                errorText = getContext().getResources().getString(com.jalvivio.feed.R.string.error_no_net);
                retryText = getContext().getResources().getString(com.jalvivio.feed.R.string.error_no_net_check);
                WebErrorViewHelper.setErrorTexts(errorView, errorText, retryText);
            }

        } else {
            errorView.setVisibility(View.GONE);
            webLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Content is reloaded every time the fragment becomes visible to the user once its content is ready.
        if (isVisibleToUser && errorView != null) {
            inflateContent();
        }
    }

    public void inflateContent() {
        // once the page has finished loading, reload its data in place; otherwise load the url again
        if (webLayout != null && refreshLayout != null && loadFinished && webLayout.getVisibility() == View.VISIBLE) {
            setErrorViewVisible(false);
            refreshLayout.setRefreshing(true);
            // The script's result is not read; the callback only stops the spinner and scrolls the
            // page to the top.
            webLayout.evaluateJs("window.rpcRender('reloadPageData')", (data) -> onReloadResult(data));
        } else {
            loadTaskUrl();
        }
    }

    private void onReloadResult(String result) {
        refreshLayout.stopRefreshing();
        webLayout.scrollToTop();
    }

    /**
     * Does nothing unless the host activity is a UI; otherwise it installs a title button for the
     * money tab into the toolbar.
     */
    public void setTitleBar(TitleBarActions.Builder builder) {
        if (getActivity() == null) {
            return;
        }
        if (!(getActivity() instanceof UI)) {
            return;
        }

        TitleBarTitleButton titleButton = new TitleBarTitleButton(getContext(), R.string.main_tab_money);
        builder.setTopAction(titleButton);

        UI ui = (UI) getActivity();
        ui.setToolBar(smartisan.lstablet.R.id.toolbar, builder.build());
    }
}
