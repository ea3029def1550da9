/*
 * Hosts the goods page in an ImBrowserWebLayout with pull-to-refresh, a progress bar and an error
 * view, and reports page state to the host fragment's TitleBarViewModel and BottomTabViewModel.
 * setHost must be called before any load, since it supplies the fragment scope for those models
 * and for the GoodsPageViewModel whose URL is the home page. Two listeners feed it: the view
 * listener handles progress, scrolling and load errors, and the guest listener sets the toolbar
 * style on each page start and hands Alipay payment URLs to the Alipay SDK. Reloads and URL loads
 * are posted to the view's message queue. A URL change is held as a pending refresh until
 * setShareEnabled runs.
 */
package com.draberen.flashim.goods;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.permission.PermissionMonitor;
import com.draberen.libstyle.NetworkUtil;
import com.jalvivio.messenger.uikit.business.websearch.WebSearchListener;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserRefreshLayout;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLayout;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.WebErrorViewHelper;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.toast.ToastUtils;

public class PddWebView extends ImBrowserRefreshLayout implements ShareablePage {
    /**
     * Set by each page URL delivery and cleared by setShareEnabled.
     */
    private boolean pendingRefresh = false;

    /**
     * Last scroll direction, so the bottom tab is updated only when the direction flips.
     */
    private boolean scrolledUp;
    /**
     * Last over-scroll offset, read by isScrollNearTop to decide whether a pull may refresh.
     */
    private int scrollY;
    private ImBrowserWebLayout webLayout;
    private View errorView;
    private ProgressBar progressBar;

    private Fragment host;
    private GoodsPageViewModel pageViewModel;

    private ImBrowserWebLayout.WebViewListener viewListener = new ImBrowserWebLayout.WebViewListener() {
        @Override
        public Activity getActivityContext() {
            return getActivity();
        }

        @Override
        public void onTitleChanged(final String title) {

        }

        @Override
        public void onProgress(int newProgress) {
            // From 90 percent the pull-to-refresh spinner stops; the bar itself hides only at 100,
            // and it reappears when a later load reports less.
            if (newProgress >= 90) {
                stopRefreshing();
            }
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onScrollChanged(int x, int y) {
            // A change between negative and non-negative y counts as a flip; on the home page a
            // flip leaves the bottom tab alone, and elsewhere a negative y shows it (0) while any
            // other y hides it (1).
            boolean newScrollUp = y < 0;
            if (scrolledUp != newScrollUp) {
                //根据判断URL逻辑处理是否是拼多多首页
                String url = webLayout.getCurrentPageUrl();
                if (!GoodsPageViewModel.isPddPage(url)) {
                    setBottomTabVisibility(newScrollUp ? 0 : 1);
                }
            }
            scrolledUp = newScrollUp;
        }

        @Override
        public void onOverScrolled(int x, int y) {
            scrollY = y;
        }

        @Override
        public void onPageStarted(String url) {

        }

        @Override
        public void onError(String url) {
            stopRefreshing();
            // The error view is shown first so that isErrorShown is true, and the following calls
            // get the plain title bar and a visible tab.
            setErrorViewVisible(true);
            setTitlebarStyle(0);
            setBottomTabVisibility(0);
        }
    };

    private WebSearchListener guestListener = new WebSearchListener() {
        // The home page shows the text title bar and the bottom tab
        @Override
        public void onPageStarted(final String url) {
            boolean isHomePage = GoodsPageViewModel.isPddPage(url);
            // Any other page gets the close style (1), and its bottom tab is left as the scroll
            // handler set it.
            setTitlebarStyle(isHomePage ? 0 : 1);
            if (isHomePage) {
                setBottomTabVisibility(0);
            }
        }

        @Override
        public void onDownloadStart(String url) {
        }

        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public void updateProgress(int progress) {

        }

        @Override
        public boolean onReceivedError(String errorCodeString, int errorCode) {
            return false;
        }

        @Override
        public boolean onShowFileChooser(Intent intent, ValueCallback<Uri[]> callback) {
            return false;
        }

        @Override
        public void hideLoading() {

        }

        //拦截支付调用支付宝sdk流程
        @Override
        public boolean shouldOverrideUrl(String url) {
            // Returns true when the Alipay SDK takes the URL, so the web view does not load it;
            // without an activity nothing is intercepted.
            if (GoodsPageViewModel.isAlipayUrl(url)) {
                Activity currentActivity = getActivity();
                if (currentActivity != null) {
                    //支付宝拦截链接是否支付
                    PayTask task = new PayTask(currentActivity);
                    boolean isIntercepted = task.payInterceptorWithUrl(url, false, h5PayResultModel -> onPayResult(h5PayResultModel));
                    AppLog.log("PddWebView", "intercepted? " + isIntercepted);
                    return isIntercepted;
                }
            }
            return false;
        }

        private void onPayResult(H5PayResultModel model) {
            String returnUrl = model.getReturnUrl();
            AppLog.log("PddWebView", "onPayResult: " + model.getResultCode() + ", " + returnUrl);
            if (!TextUtils.isEmpty(returnUrl)) {
                //如果有返回URL，把返回上一个URL
                loadUrl(returnUrl);
            } else {
                // Without a return URL the current page is reloaded.
                scheduleRefresh();
            }
        }

        @Override
        public void onGeolocationPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Answers the page's location request through a dialog; the callback is invoked when
            // one of its buttons is pressed.
            showGeoPermissionDialog(getContext(), origin, callback);
        }

        @Override
        public void onGeolocationPromptHide() {

        }

        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public WebResourceResponse interceptRequest(WebView view, String url) {
            return null;
        }
    };

    public PddWebView(Context context) {
        super(context);
        initView(context);
    }

    public PddWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onBackPressed() {
        // GoodsFragment calls this from onResume and onTabShown, so the web layout resumes then.
        webLayout.onResume();
    }

    @Override
    public void onRefresh() {
        // Called from onPause and onTabHidden to pause the web layout.
        webLayout.onPause();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {
        // Called from the fragment's onDestroy.
        webLayout.destroy();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Only Bundle states are passed on to the web layout.
        if (state instanceof Bundle) {
            webLayout.restoreState((Bundle) state);
        }
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        webLayout.onFileChooserResult(resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key down is consumed when isShareEnabled navigated; on the home page with no
        // history it returns false, so the key falls through. Key up and all other keys go through
        // the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return isShareEnabled();
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(com.jalvivio.messenger.R.layout.pdd_web_view, this, true);
        webLayout = findViewById(smartisan.slide.R.id.web_parent);
        errorView = findViewById(com.jalvivio.messenger.R.id.web_loading_error);
        progressBar = findViewById(com.jalvivio.messenger.R.id.web_loading_progress);
        webLayout.setViewListener(viewListener);
        webLayout.setGuestWebListener(guestListener);
        webLayout.init(false);

        //实现上拉下拉操作
        setDelegate(() -> isScrollNearTop());
        // A pull schedules a reload of the current page; the delegate above allows a pull only
        // near the top.
        setOnRefreshListener(() -> scheduleRefresh());
    }

    private boolean isScrollNearTop() {
        // Example: a scrollY of 10 allows a pull, and 11 does not.
        return scrollY <= 10;
    }

    private void setErrorViewVisible(boolean visible) {
        if (visible) {
            errorView.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);

            // The texts depend on connectivity: a connection error when online, and a no-network
            // message when offline.
            boolean isNetConnect = NetworkUtil.isNetworkConnected(getContext());
            if (isNetConnect) {
                String errorTitle = getResources().getString(com.jalvivio.feed.R.string.error_connection);
                String errorContent = getResources().getString(com.jalvivio.feed.R.string.error_no_net_title);
                WebErrorViewHelper.setErrorTexts(errorView, errorTitle, errorContent);
            }else{
                String errorTitle = getResources().getString(com.jalvivio.feed.R.string.error_no_net);
                String errorContent = getResources().getString(com.jalvivio.feed.R.string.error_no_net_check);
                WebErrorViewHelper.setErrorTexts(errorView, errorTitle, errorContent);
            }
        } else {
            errorView.setVisibility(View.GONE);
            webLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置titleBar样式
     *
     * @param style 0 表示text, 1 表示close
     */
    private void setTitlebarStyle(int style) {
        //是否显示错误页面，错误页面统一显示基本样式
        int showStyle = isErrorShown() ? 0 : style;
        // Scoped to the host fragment, so this reaches the observer that GoodsFragment registered;
        // setHost must have run first.
        TitleBarViewModel viewModel = ViewModelProviders.of(host).get(TitleBarViewModel.class);
        viewModel.setStyle(showStyle);
    }

    /**
     * 设置底部Tab显示隐藏
     *
     * @param visibility 0 表示显示, 1 表示隐藏
     */
    private void setBottomTabVisibility(int visibility) {
        //是否显示错误页面，错误页面统一显示底部Tab
        int showVisibility = isErrorShown() ? 0 : visibility;
        BottomTabViewModel viewModel = ViewModelProviders.of(host).get(BottomTabViewModel.class);
        viewModel.setVisibility(showVisibility);
    }

    /**
     * Posting defers the reload until the current event or callback has returned.
     */
    private void scheduleRefresh() {
        post(() -> refreshPage());
    }

    /**
     * Hides the error view first, reloads the current page, and shows the spinner until progress
     * reaches 90 or an error arrives.
     */
    private void refreshPage() {
        setErrorViewVisible(false);
        //刷新页面
        webLayout.reloadPage(false);
        setRefreshing(true);
    }

    private void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    private boolean isPendingRefresh() {
        return pendingRefresh;
    }

    @Override
    public void setHost(@NonNull Fragment host) {
        this.host = host;
        pageViewModel = ViewModelProviders.of(host).get(GoodsPageViewModel.class);
        // Observed with the host's lifecycle. Every delivered URL, including the first, only marks
        // a pending refresh, and the next setShareEnabled then reloads the current page.
        pageViewModel.getPageUrlData().observe(host, url -> onPageUrlChanged(url));
    }

    private void onPageUrlChanged(String url) {
        setPendingRefresh(true);
    }

    @Override
    public void resetShare() {
        // Loads the URL currently held by GoodsPageViewModel; an unset or empty value loads
        // nothing.
        String url = pageViewModel.getPageUrlData().getValue();
        loadUrl(url);
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Posted so the load and the hiding of the error view run after the current event; an
        // empty URL returns before anything is posted.
        post(() -> loadUrlInternal(url));
    }

    private void loadUrlInternal(String url) {
        webLayout.loadUrl(url);
        setErrorViewVisible(false);
    }

    @Override
    public boolean isShareEnabled() {
        // Returns true when it handled navigation, either by going back in history and hiding the
        // error view, or by loading the home page from a page that is not the home page. Returns
        // false on the home page with no history, or before the layout exists.
        if (webLayout != null) {
            if (webLayout.canGoBack()) {
                webLayout.goBack();

                //隐藏错误页面
                setErrorViewVisible(false);
                return true;
            } else if (!GoodsPageViewModel.isPddPage(webLayout.getCurrentPageUrl())) {
                resetShare();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public String getShareUrl() {
        // An empty current URL is shared as about:blank.
        return !TextUtils.isEmpty(webLayout.getCurrentPageUrl()) ? webLayout.getCurrentPageUrl() : "about:blank";
    }

    @Override
    public String getShareTitle() {
        // An empty page title falls back to the generic share text.
        return !TextUtils.isEmpty(webLayout.getCurrentPageTitle()) ? webLayout.getCurrentPageTitle() :
                getContext().getString(com.jalvivio.feed.R.string.share_text);
    }

    @Override
    public void setShareEnabled(boolean shareEnabled) {
        // Reloads when forced, when the error view is showing, or when a URL change is pending,
        // and the pending flag is cleared in every case. Example: false with no error and nothing
        // pending does nothing.
        if (shareEnabled || isErrorShown() || isPendingRefresh()) {
            scheduleRefresh();
        }
        setPendingRefresh(false);
    }

    private boolean isErrorShown() {
        // The error state is read from the view's visibility, not stored separately.
        return errorView.getVisibility() == View.VISIBLE;
    }

    private static void showGeoPermissionDialog(Context context, String origin, GeolocationPermissions.Callback callback) {
        // Without a context or a callback no dialog is shown and the request gets no answer.
        if (context == null || callback == null) {
            return;
        }
        BulletAlertMessageDialog.MessageBuilder2 builder = new BulletAlertMessageDialog.MessageBuilder2(context);
        String geoPermissionRequest = context.getString(smartisan.slide.R.string.webview_geo_permission_request);
        builder.setCancelable(false)
                .setTitleRes(smartisan.slide.R.string.auto_start_dialog_title)
                .setMessage(geoPermissionRequest)
                .setNegativeButtonRes(smartisan.slide.R.string.allow, (dialog, which) -> grantGeoPermission(context, callback, origin, dialog, which))
                .setPositiveButton(smartisan.slide.R.string.deny, (dialog, which) -> denyGeoPermission(callback, origin, dialog, which))
                .setCanceledOnTouchOutside(true)
                .build()
                .show();
    }

    private static void grantGeoPermission(Context context, GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        // The permission check only shows a toast when location is denied; the origin is granted
        // and remembered in every case.
        checkLocationPermission(context);
        callback.invoke(origin, true, true);
    }

    private static void denyGeoPermission(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        // Refuses the origin without remembering the choice.
        callback.invoke(origin, false, false);
    }

    private static boolean checkLocationPermission(final Context context) {
        final PermissionMonitor permissionMonitor = new PermissionMonitor(context);
        final String perm = Manifest.permission.ACCESS_FINE_LOCATION;
        boolean permDenied = permissionMonitor.anyDenied(perm);
        if (permDenied) {
            ToastUtils.showToastText(context, context.getString(smartisan.slide.R.string.no_location_permission), Toast.LENGTH_LONG).show();
        }
        // True when the fine location permission is denied.
        return permDenied;
    }

    @Nullable
    private Activity getActivity() {
        final Context context = getContext();
        // Null when the view's context is not an Activity, in which case payment URLs are not
        // intercepted.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }
}
