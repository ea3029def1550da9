/*
 * Hosts a news article inside a WebView that is inflated only when first needed, and adds sharing,
 * favoriting, saved reading positions and a timed read-for-reward flow. setNews takes the URL and
 * share fields from one of three feed bean types. On first use it inflates the WebView stub after
 * a 300 ms delay, and it loads the page through loadPageWithShareInfo. The WebViewClient and
 * scroll listener drive the rest: link clicks move sharing from the feed item to the live page,
 * page events refresh the favorite star and scroll position, and scrolling on m.uczzd.cn pages
 * starts the reward timer. The timer's completion is reported over gRPC, and the server's replies
 * can pause it or show tips. The static isShowing flag and the Handler-posted tip and
 * reading-too-long tasks are shared by these paths, so visibility changes, onPause and onDestroy
 * stop or cancel them.
 */
package com.draberen.flashim.main.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.feed.INews;
import com.jalvivio.feed.db.FeedDBHelper;
import com.jalvivio.feed.db.FeedUrlReadingBean;
import com.jalvivio.feed.netease.bean.NeteaseNewsItem;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedArticleListBean;
import com.jalvivio.feed.uc.UCApiClient;
import com.jalvivio.feed.uc.model.UcArticle;
import com.jalvivio.feed.uc.model.UcLogInfo;
import com.jalvivio.feed.uc.model.response.UcClientEventResponse;
import com.jalvivio.libcommonutil.CommonLib;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.HintPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteChangedEvent;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteRemovedEvent;
import com.jalvivio.messenger.uikit.business.forward.ForwardInfo;
import com.jalvivio.messenger.uikit.business.point.view.RewardProgressBar;
import com.jalvivio.messenger.uikit.business.point.view.RewardProgressView;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.PhoneContactMessageSender;
import com.jalvivio.messenger.uikit.business.websearch.WebSearchScraper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserActivity;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserContactSelectView;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.SimpleWebViewImageClickAdapter;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.WebErrorViewHelper;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarAction;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.widget.TipsBar;
import com.jalvivio.messenger.uikit.common.util.ShareUtils;
import com.jalvivio.messenger.uikit.impl.database.FavoriteHistoryEntity;
import com.jalvivio.messenger.uikit.impl.cache.FavoriteHistory;
import com.jalvivio.invite.RewardInfo;
import com.jalvivio.invite.TimeStatus;
import com.jalvivio.invite.TimerInfo2;
import com.jalvivio.invite.TimerInfo3;
import com.jalvivio.invite.TimerSource;
import com.jalvivio.invite.TimerType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.common.share.ShareDialog;
import com.draberen.common.share.model.ShareContent;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.webview.ScrollWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.executor.TaskRunner;

/**
 * Implements OnClickListener for the three title-bar buttons: in-app share, external share and
 * favorite.
 */
public class WebViewFragment extends TFragment implements View.OnClickListener {
    private static final String TAG = "WebViewFragment";
    /**
     * Static, so one value is shared by every instance. setNews and becoming visible set it;
     * closeWebPage, onDestroy and becoming hidden clear it. It is checked before the main bar is
     * toggled, before the reward timer is started or paused, and before the scroll tip is shown.
     */
    public static boolean isShowing = false;
    private RelativeLayout rootView;

    private ScrollWebView webView;
    private ViewStub webViewStub;
    private NimTitleBar titleBar;
    private TipsBar tipsBar;
    private ProgressBar progressBar;
    /**
     * UC article being read, with articleStartTime holding the moment it was set; logClientEvent
     * reports the elapsed time once and then clears both, so a second call for the same article
     * sends nothing.
     */
    private UcArticle currentArticle;
    private long articleStartTime;
    private View errorView;
    private View shadowView;
    /**
     * Obtained lazily from ReadRewardManager.getInstance in setupRewardTimer; it stays null until
     * then, and every reward helper checks for null first.
     */
    private com.jalvivio.messenger.uikit.business.point.ReadRewardManager rewardTimer;
    private RewardProgressView rewardView;
    /**
     * Wall-clock millis of the last scroll, link click or timer start; rewardListener pauses the
     * timer once 6000 ms pass without an update.
     */
    private long lastInteractionTime;

    /**
     * Limits the first-launch cache clear to once per fragment, even if initWebView runs again.
     */
    private boolean cacheCleared = false;
    /**
     * URL of the last finished page and the key for the saved scroll position in FeedDBHelper, so
     * positions are only saved or restored after the first onPageFinished.
     */
    private String lastPageUrl = null;
    private boolean pageLoadOk = true;//网页是否可以正常加载，收到网络错误时改为false，页面无错误加载完成时改为true;
    private boolean loadError = false;//当前页面加载收到网络错误置为true,当前页面加载完成置为false;
    /**
     * Set when setNews schedules the delayed stub inflation, so further setNews calls made before
     * the WebView exists do not schedule another one; no shown code resets it.
     */
    private boolean loadScheduled = false;
    /**
     * True from a programmatic load until the finished URL matches pageUrl; while true,
     * shouldOverrideUrlLoading leaves sharing on the feed item.
     */
    private boolean firstPage = true;
    /**
     * When true, sharing and sending use the live WebView title and URL instead of shareTitle and
     * shareUrl from the feed bean.
     */
    private boolean shareFromWebPage;
    /**
     * Maps a requested file name to an asset path; shouldInterceptRequest serves matching scripts
     * from the app's assets instead of the network.
     */
    Map<String, String> jsResources = new HashMap<>();
    private int articleType = 2;//2 smartisan//1 netease,3uc;

    void initJsResources(){
        jsResources.put("zepto.min.js", "js/zepto.min.js");
        jsResources.put("image.js", "js/image.js");
        jsResources.put("app.js", "js/app.js");
        jsResources.put("jquery_highlight.js", "js/jquery_highlight.js");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onMoonEvent receives FavoriteRemovedEvent posts
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_webview, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the title bar before initViews; building it also assigns rewardView and
        // favoriteButton, which onClick and the reward helpers rely on.
        setWebViewFragmentTitleBar("");
        initViews();
    }

    private void initViews() {
        progressBar = rootView.findViewById(smartisan.slide.R.id.pb_im_web_browser);
        // The progress bar starts visible and the error view hidden; the WebView itself stays in
        // its ViewStub until setNews inflates it.
        progressBar.setVisibility(View.VISIBLE);
        errorView = rootView.findViewById(R.id.ll_fragment_web_error);
        errorView.setVisibility(View.GONE);
        shadowView = rootView.findViewById(R.id.shadow_view);
        webViewStub = rootView.findViewById(R.id.scroll_web_view_stub);
        tipsBar = rootView.findViewById(R.id.tipsbar);
        initJsResources();
    }

    /**
     * Both safe getters return an empty string before the WebView is inflated or after onDestroy
     * nulls it, instead of dereferencing null.
     */
    private String getWebViewUrlSafe() {
        return webView != null ? webView.getUrl() : "";
    }

    private String getWebViewTitleSafe() {
        return webView != null ? webView.getTitle() : "";
    }

    //初始化webView，包含Scrollview
    private void initWebView(){
        // Only valid after webViewStub.inflate(), which initWebViewAndLoad calls first; before
        // that the ScrollWebView is not in the hierarchy.
        webView = (ScrollWebView) (rootView.findViewById(R.id.scroll_web_view));
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Works with the cache-first mode set below: on the app's first launch the cache is
        // emptied once, and marking the launch done stops it from happening on later launches.
        if (!cacheCleared && HintPreferences.getInstance().isFirstLaunch(getActivity())) {
            HintPreferences.getInstance().setFirstLaunchDone(getActivity());
            webView.clearCache(true);
            cacheCleared = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CommonLib.isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        final WebSettings webSettings = webView.getSettings();
        // Cached responses are used whenever present, even if expired; the network is used only on
        // a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Follows the system font size: a fontScale of 1.15 gives a text zoom of 115 percent, and
        // the int cast truncates, so 1.125 gives 112.
        webSettings.setTextZoom((int) (rootView.getResources().getConfiguration().fontScale * 100));
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Exposed to page JavaScript as mWebViewImageListener in loadPageWithShareInfo; the script
        // injected in onPageFinished calls its onImageClick.
        imageClickAdapter = new SimpleWebViewImageClickAdapter(getActivity(), webView, TAG);

        webView.setDownloadListener(new WebDownloadListener());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // At 100 the bar hides, and any later value below 100, as when a new page starts,
                // shows it again. onClick also reads this progress and only allows favoriting at
                // 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }else{
                    if(progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.debug(TAG, "shouldOverrideUrlLoading = " + url + "/ " + firstPage);
                // A navigation after the first page counts as a click inside the article. Sharing
                // switches to the live page and the feed image is dropped, so shareWithImage falls
                // back to the default icon.
                if(firstPage == false){
                    shareFromWebPage = true;
                    imageUrl = null;
                }
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Each in-page navigation ends the UC article's dwell period and logs it once. It
                // also counts as interaction and hides any reward tip.
                logClientEvent();
                lastInteractionTime = System.currentTimeMillis();
                showRewardTips(false, null);
                // Only m.uczzd.cn pages take part in rewards. A new click clears the
                // reading-too-long block, restarts the 18 s scroll tip and pauses the timer until
                // the server answers. It then reports the new URL through reportReadTimer, whose
                // callback either restarts the timer or keeps it paused.
                if (isUczzdUrl(url)) {
                    if (readingTooLong) {
                        readingTooLong = false;//有后续操作了，取消停留太久的判断
                    }
                    scheduleRewardTimeout();
                    pauseRewardTimer();
                    reportReadTimer(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLog.debug(TAG, "receive error:" + error.getErrorCode() + "  " + error.getDescription() + "  url:" + request.getUrl());
                loadError = true;
                pageLoadOk = false;
                // Every error marks the load as failed, but the error view replaces the WebView
                // only when the device is offline; after other errors the page stays visible.
                if (!NetworkUtil.isConnected(getContext())) {
                    String errorText = getContext().getResources().getString(com.jalvivio.feed.R.string.error_no_net);
                    String errorHintText = getContext().getResources().getString(com.jalvivio.feed.R.string.error_no_net_check);
                    WebErrorViewHelper.setErrorTexts(errorView, errorText, errorHintText);
                    errorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                AppLog.debug(TAG, "onPageFinished = " + url);
                // A clean finish restores the WebView and rebuilds the title bar; loadError is
                // then reset, so it only ever covers the load that just ended.
                if(loadError == false){
                    pageLoadOk = true;
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    setWebViewFragmentTitleBar("");
                }
                loadError = false;
                // While firstPage holds, a finished URL that is non-empty, not about:blank and
                // different from pageUrl, such as a redirect target, keeps it true. Reaching
                // pageUrl itself or a blank URL turns it false, and after that link clicks switch
                // sharing to the live page.
                if(firstPage ){
                    if (!TextUtils.isEmpty(url) && !"about:blank".equals(url) && !url.equals(pageUrl)) {
                        firstPage = true;
                    } else {
                        firstPage = false;
                    }
                }
                // NetEase articles only: the script collects every img src under each article
                // element and binds a click to each image. The click passes the whole src array
                // and the tapped index to mWebViewImageListener.onImageClick.
                if(articleType == 1){
                    String imageJs = "javascript:(function(){ var articles = document.getElementsByTagName('article');  for( var j = 0 ; j < articles.length ; j++ ){    var article = articles[j];   var objs = article.getElementsByTagName('img');  var picArray = new Array();  for(var i=0;i<objs.length;i++)  {  picArray[i] = objs[i].src;  }  for(var i=0;i<objs.length;i++)   { objs[i].index = i;  objs[i].onclick=function()  {  window.mWebViewImageListener.onImageClick(picArray,this.index);  }  } } })()";
                    webView.loadUrl(imageJs);
                }
                super.onPageFinished(view, url);
                // Recorded before restoring, so the scroll position looked up is the one saved for
                // this exact URL.
                lastPageUrl = url;
                restoreReadingPosition();
                // Looks up the favorite history off the main thread and posts the result back
                // through the WebView to set the star; unlike checkFavoriteState, this uses local
                // data only.
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        final List<FavoriteHistoryEntity> temp = FavoriteHistory.getFavoriteHistoryByUrl(url);
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                favoriteButton.setSelected(temp != null && temp.size() > 0);
                            }
                        });
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Refreshes favorites from FavoriteManager first, so the star reflects the fetched
                // state once the fetch succeeds.
                checkFavoriteState(url);
            }
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
                // The file name is the text after the last slash. For .../static/app.js the key is
                // app.js, which is served from assets js/app.js as UTF-8 JavaScript. A URL ending
                // in a slash is skipped, and if the asset cannot be opened the default response is
                // kept.
                int index = url.lastIndexOf('/');
                if(index > -1 && index < url.length() - 1) {
                    String filename = url.substring(index + 1);
                    if (jsResources.containsKey(filename)) {
                        String name = jsResources.get(filename);
                        try {
                            webResourceResponse = new WebResourceResponse("application/javascript", "UTF8", getActivity().getAssets().open(name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return webResourceResponse;
            }
        });

        webView.setOnScrollListener(new ScrollWebView.OnScrollListener() {
            // Per-listener timestamp that limits position saves to at most one per 10 s of
            // continuous scrolling.
            long lastReportTime = System.currentTimeMillis();
            @Override
            public void onScrollPosition(int x, int y) {
            }

            @Override
            public void onScrollDelta(int dx, int dy) {
                // Any scroll counts as reading: it refreshes the inactivity clock, pushes back the
                // 18 s tip and restarts a paused reward timer, subject to the checks in
                // startRewardTimer.
                lastInteractionTime = System.currentTimeMillis();
                scheduleRewardTimeout();
                if (!isRewardTimerRunning()) {
                    startRewardTimer();
                }
                if (isShowing) {
                    // A negative dy, scrolling toward the top, shows the host's main bar; a
                    // positive dy hides it.
                    updateMainActivityBar(dy < 0);
                }
                if (System.currentTimeMillis() - lastReportTime > 10 * 1000) {
                    saveReadingPosition();
                    lastReportTime = System.currentTimeMillis();
                }
            }
        });

        // Saves on pause and restores on resume, so the reading position survives the WebView
        // being paused.
        webView.setOnWebViewProcessListener(new ScrollWebView.OnWebViewProcessListener() {
            @Override
            public void onWebViewPause() {
                saveReadingPosition();
            }

            @Override
            public void onWebViewResume() {
                restoreReadingPosition();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.debug(TAG, "webpage pause");
        // Saving here and cancelling the Handler tasks keeps the tip and reading-too-long
        // callbacks from firing after the fragment leaves the screen.
        saveReadingPosition();
        pauseRewardTimer();
        cancelRewardCallbacks();
    }

    /**
     * Only a MainActivity host has the bar; other hosts are ignored.
     */
    private void updateMainActivityBar(boolean visible){
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).setMainBarEnabled(visible);
        }
    }

    /**
     * Opens the contact selector with a link ForwardInfo. The result comes back to
     * onActivityResult under REQUEST_CODE_TO_CONTACTS, which sends it through ShareContactTask.
     */
    public void shareToContacts() {
        ContactSelectConfig contactSelectOption = ImBrowserActivity.getCreateIMContactSelectOption()
                .addInterceptors(new ContactSelectInterceptor[]{ContactSelectors.viewClassInterceptor(null)});
        Intent intentSource = new Intent();
        ForwardInfo shareModel = new ForwardInfo();
        // Same rule as in showShareDialog and sendToContacts: after in-page navigation the live
        // page is shared, otherwise the feed item's title and URL.
        if (shareFromWebPage) {
            shareModel.title = getWebViewTitleSafe();
            shareModel.subject = getWebViewUrlSafe();
        } else {
            shareModel.title = shareTitle;
            shareModel.subject = shareUrl;
        }
        shareModel.type = ForwardInfo.ForwardType.Link;
        intentSource.putExtra("message_share_model", shareModel);
        ContactSelectLauncher.launchFromFragment(this, ImBrowserContactSelectView.class, contactSelectOption, intentSource, REQUEST_CODE_TO_CONTACTS);
    }

    private void resetArticleState() {
        currentArticle = null;
        articleStartTime = 0;
    }

    /**
     * Sends one UcLogInfo whose duration is now minus articleStartTime; an article opened at 10
     * 000 and logged at 25 000 reports 15 000 ms. State is reset right after posting, without
     * waiting for the response, so the event is sent at most once per article.
     */
    private void logClientEvent() {
        if (currentArticle != null) {
            UcLogInfo info = new UcLogInfo(1, System.currentTimeMillis(), currentArticle.getId(), currentArticle.getRecoid(), System.currentTimeMillis() - articleStartTime, currentArticle.getChannelId(), currentArticle.getItem_type());
            ArrayList<UcLogInfo> infoList = new ArrayList<>();
            infoList.add(info);
            UCApiClient.getInstance(getContext()).postClientEvent(infoList, new Callback<UcClientEventResponse>() {
                @Override
                public void onResponse(Call<UcClientEventResponse> call, Response<UcClientEventResponse> response) {
                    AppLog.debug(TAG, "log client event success:" + response.body());
                }

                @Override
                public void onFailure(Call<UcClientEventResponse> call, Throwable t) {
                  AppLog.debug(TAG, "log client event fail:" + t);
                }
            });
            resetArticleState();
        }
    }

    private String pageUrl;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String imageUrl;

    /**
     * Entry point for opening an article. It resets UC logging and reward state, derives image,
     * URL and share fields from the bean type, then loads at once or, on first use, after
     * inflating the WebView. A null bean only resets the article state and reading-too-long flag
     * and sets isShowing.
     */
    public void setNews(INews bean) {
        resetArticleState();
        readingTooLong = false;
        isShowing = true;
        String image = "";
        // These locals shadow the fields of the same name; the fields are only written in
        // loadPageWithShareInfo, which skips them when a load has failed and the device is still
        // offline.
        String pageUrl = "";
        String shareUrl = "";
        String shareTitle = "";
        String shareDesc = "";

        if (bean != null) {
            // Only UC articles can be political; the flag blocks the reward timer, the read-timer
            // report and the reward-view visibility check.
            isPoliticalNews = false;
            if (bean instanceof UcArticle) {
                articleType = 3;
                UcArticle article = (UcArticle) bean;
                isPoliticalNews = article.isPolitical();
                currentArticle = article;
                articleStartTime = System.currentTimeMillis();
                ArrayList<UcArticle.Thumbnail> thumbnails = article.getThumbnails();
                // Image order of preference: the first thumbnail, else for videos the first
                // video's poster. A null URL becomes empty, so shareWithImage uses the default
                // icon.
                if (thumbnails != null && thumbnails.size() > 0) {
                    image = thumbnails.get(0).url;
                } else if (article.isVideo()) {
                    ArrayList<UcArticle.Video> videos = article.getVideos();
                    if (videos != null && videos.size() > 0) {
                        UcArticle.Thumbnail poster = videos.get(0).poster;
                        if (poster != null) {
                            image = poster.url;
                        }
                    }
                }
                if (image == null) {
                    image = "";
                }
                pageUrl = article.getUrl();
                shareTitle = article.getTitle();
                shareUrl = pageUrl;
            } else if (bean instanceof SmartisanFeedArticleListBean) {
                articleType = 2;
                SmartisanFeedArticleListBean item = (SmartisanFeedArticleListBean) bean;
                image = item.getHeadpic();
                pageUrl = item.getOrigin_url();
                shareUrl = item.getOrigin_url();
                shareTitle = item.getTitle();
                shareDesc = item.getBrief();
            } else if (bean instanceof NeteaseNewsItem) {
                articleType = 1;
                NeteaseNewsItem item = (NeteaseNewsItem) bean;
                // First image of the list, or empty when the list is empty.
                image = item.getImgList().size() > 0 ? (String) item.getImgList().get(0) : "";
                pageUrl = item.getLink();
                shareUrl = item.getLink();
                shareTitle = item.getTitle();
                shareDesc = item.getDigest();
            }

            // For the first article, inflation is delayed 300 ms on the stub's message queue,
            // carrying this bean's values in final copies; later articles load directly into the
            // existing WebView.
            if (webView == null) {
                if (!loadScheduled) {
                    loadScheduled = true;
                    final String finalImage = image;
                    final String finalPageUrl = pageUrl;
                    final String finalShareUrl = shareUrl;
                    final String finalShareTitle = shareTitle;
                    final String finalShareDesc = shareDesc;
                    webViewStub.postDelayed(
                        ()-> initWebViewAndLoad(finalImage, finalPageUrl, finalShareUrl, finalShareTitle, finalShareDesc),
                        300);
                }
            } else {
                loadPageWithShareInfo(image, pageUrl, shareUrl, shareTitle, shareDesc);
            }

            // Drops pending tip and reading-too-long tasks from the previous article. The tip bar
            // then shows the political warning for political UC articles and is hidden otherwise.
            cancelRewardCallbacks();
            showRewardTips(isPoliticalNews, getString(R.string.no_reward_warning_for_political_news));
        }
    }

    private void initWebViewAndLoad(String image, String pageUrl, String shareUrl, String shareTitle, String shareDesc) {
        // The stub is null only after onDestroy; inflating replaces it with the ScrollWebView that
        // initWebView looks up.
        if (webViewStub != null) {
            webViewStub.inflate();
        }
        initWebView();
        loadPageWithShareInfo(image, pageUrl, shareUrl, shareTitle, shareDesc);
    }

    private SimpleWebViewImageClickAdapter imageClickAdapter;

    /**
     * After a failed load while still offline, the new article is ignored entirely, keeping the
     * error view and the previous share fields.
     */
    private void loadPageWithShareInfo(String image, String pageUrl, String shareUrl, String shareTitle, String shareDesc) {
        if (pageLoadOk == false && !NetworkUtil.isConnected(getContext())) {
            return;
        }
        this.pageUrl = pageUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        imageUrl = image;


        // Resets navigation tracking so the next page finish and clicks are measured against this
        // pageUrl, and sharing goes back to the feed item.
        firstPage = true;
        AppLog.debug(TAG, "mUrl = " + this.pageUrl);
        webView.loadUrl(this.pageUrl);
        shareFromWebPage = false;
        webView.addJavascriptInterface(imageClickAdapter,"mWebViewImageListener");
        // Reports the article URL to the read-timer service, whose callback decides whether the
        // reward timer may start; political articles are skipped.
        reportReadTimer(pageUrl);
    }

    /**
     * Runs on every page start. After the fetch succeeds, FavoriteHistory is queried on TaskRunner
     * and the star is set through the WebView; a fetch failure leaves the star unchanged.
     */
    private void checkFavoriteState(String url) {
        FavoriteManager.getInstance().fetchFavorites(new FavoriteManager.FavoriteCallback() {
            @Override
            public void onSuccess() {
                TaskRunner.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        final List<FavoriteHistoryEntity> temp = FavoriteHistory.getFavoriteHistoryByUrl(url);
                        if (webView != null) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    favoriteButton.setSelected(temp != null && temp.size() > 0);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Glide downloads the image to a local file first, so the dialog receives a File; without an
     * image URL the bundled default link icon is used.
     */
    public void shareWithImage() {
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).downloadOnly()
                    .load(imageUrl)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            showShareDialog(resource);
                        }
                    });
        } else {
            Glide.with(this).downloadOnly()
                    .load(com.jalvivio.feed.R.drawable.default_share_link_icon).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    showShareDialog(resource);
                }
            });
        }
    }

    private void showShareDialog(File icon) {
        ShareContent shareContent;
        // Web-page shares have an empty description; feed shares carry the bean's brief or digest.
        if(shareFromWebPage){
            shareContent = ShareUtils.buildShareParams(AppContextHolder.getContext(), getWebViewTitleSafe(), "", icon, getWebViewUrlSafe());
        }else{
            shareContent = ShareUtils.buildShareParams(AppContextHolder.getContext(), shareTitle, shareDesc, icon, shareUrl);
        }
        ShareDialog dialog = new ShareDialog(getActivity(), ShareDialog.ShareMode.TEXT_AND_IMG
                , shareContent);
        dialog.setShareCallback(new ShareDialog.ShareCallback() {
            @Override
            public void shareCallback(@Nullable ComponentName componentName) {
            }
        });
        dialog.show();
    }

    private static final int REQUEST_CODE_TO_CONTACTS = 1;

    /**
     * Only a successful result with data is handled, and an empty selection shows a toast instead
     * of sending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_TO_CONTACTS:
                ArrayList<SelectContactItem> results = data.getParcelableArrayListExtra("RESULT_DATA");
                String commentMessage = data.getStringExtra("message_remarks");
                if (CollectionUtil.isNotEmpty(results)) {
                    sendToContacts(results, commentMessage);
                } else {
                    ToastUtils.showToastText(getActivity(), "请选择至少一个联系人！", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    private boolean isPoliticalNews;

    /**
     * Takes the URL and title now, on the calling thread, then sends on AsyncTask's serial
     * executor.
     */
    public void sendToContacts(List<SelectContactItem> results,String message) {
        if (shareFromWebPage) {
            AsyncTask.execute(new ShareContactTask(results, getWebViewUrlSafe(), getWebViewTitleSafe(), message));
        } else {
            AsyncTask.execute(new ShareContactTask(results, shareUrl, shareTitle, message));
        }
    }

    @Override
    public void onDestroy() {
        // Removes the JavaScript bridge and destroys the WebView before the views are detached;
        // nulling it makes the posted runnables and null checks elsewhere skip it.
        if (webView != null) {
            webView.removeJavascriptInterface("mWebViewImageListener");
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
        webViewStub = null;
        super.onDestroy();
        // Shows the host's main bar again, since scrolling here may have hidden it, and clears the
        // shared isShowing flag.
        updateMainActivityBar(true);
        isShowing = false;

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FavoriteRemovedEvent event) {
        FavoriteProto favorite = event.getFavoriteProto();
        if (favorite.getUrl() != null && TextUtils.equals(favorite.getUrl().getUrl(), getWebViewUrlSafe())) {
            favoriteButton.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button requires a network check first.
        if(!NetworkUtil.checkNetwork(getContext())){
            return;
        }

        if (v.getId() == R.id.news_share_inside_btn) {
            shareToContacts();
        } else if (v.getId() == R.id.news_share_outside_btn) {
            shareWithImage();
        } else if (v.getId() == R.id.news_favorite) {
            // Favoriting waits for the page to finish loading and for any earlier toggle to
            // complete; the add or remove callbacks clear favoriteBusy.
            if (progressBar.getProgress() == 100 && !favoriteBusy) {
                favoriteBusy = true;
                toggleFavorite(favoriteButton.isSelected());
            }
        }
    }

    private View favoriteButton;
    private FavoriteProto favoriteProto;
    private boolean favoriteBusy = false;
    private Handler handler = new Handler();

    /**
     * isSelected is the star's state before the tap: false adds a favorite and true removes it.
     * The star flips at once and is set back if the server call fails.
     */
    private void toggleFavorite(final boolean isSelected) {
        final String url = getWebViewUrlSafe();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String title = getWebViewTitleSafe();
        favoriteButton.setSelected(!isSelected);
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Add path: builds a web IM message from the page title, scraped avatar URL and
                // page URL, then wraps it as a FavoriteProto with favorite id 0. The proto is kept
                // so a later removal in this session can reuse it.
                if (!isSelected) {
                    String mediaInfoUrl = WebSearchScraper.getMediaInfoUrl(url);
                    mediaInfoUrl = WebSearchScraper.getAvatarUrl(mediaInfoUrl);
                    IMMessage message = MessageSender.buildWebMessage(AppContextHolder.getAccount(), SessionTypeEnum.P2P,
                            title, mediaInfoUrl, url);
                    favoriteProto = FavoriteManager.getInstance().buildFavoriteProto(message, false,
                            null, true, 0, 0);
                    FavoriteManager.getInstance().updateFavorite(favoriteProto, new UserCallback<BatchUpdateResponse>() {
                        @Override
                        public void onSuccess(BatchUpdateResponse arg) {
                            super.onSuccess(arg);
                            handler.post(()->showFavoriteAdded());
                        }

                        private void showFavoriteAdded() {
                            favoriteBusy = false;
                            EventBus.getDefault().post(new FavoriteChangedEvent("favoriteItem"));
                            ToastUtils.showToastText(CommonLib.getAPPContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(int errCode, String message) {
                            super.onError(errCode, message);
                            favoriteBusy = false;
                            handler.post(()->showFavoriteAddFailed());
                        }

                        private void showFavoriteAddFailed() {
                            favoriteButton.setSelected(false);
                            ToastUtils.showToastText(CommonLib.getAPPContext(), "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Remove path without a proto from this session: rebuilds one from the first
                    // local history entry for the URL, carrying that entry's stored favorite id.
                    if (favoriteProto == null) {
                        List<FavoriteHistoryEntity> temp = FavoriteHistory.getFavoriteHistoryByUrl(url);
                        if (temp != null && temp.size() > 0) {

                            String mediaInfoUrl = WebSearchScraper.getMediaInfoUrl(url);
                            mediaInfoUrl = WebSearchScraper.getAvatarUrl(mediaInfoUrl);
                            IMMessage message = MessageSender.buildWebMessage(AppContextHolder.getAccount(), SessionTypeEnum.P2P,
                                    title, mediaInfoUrl, url);
                            favoriteProto = FavoriteManager.getInstance().buildFavoriteProto(message, false,
                                    null, true, 0,
                                    temp.get(0).getFavorite_id());
                        }
                    }

                    FavoriteManager.getInstance().deleteFavorite(favoriteProto, new UserCallback<BatchUpdateResponse>() {
                        @Override
                        public void onSuccess(BatchUpdateResponse arg) {
                            super.onSuccess(arg);
                            favoriteBusy = false;
                            handler.post(()->showFavoriteRemoved());
                        }

                        private void showFavoriteRemoved() {
                            favoriteButton.setSelected(false);
                            ToastUtils.showToastText(CommonLib.getAPPContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
                            // Notifies listeners, including this fragment's onMoonEvent, so any
                            // screen showing the same URL clears its star.
                            EventBus.getDefault().post(new FavoriteRemovedEvent(favoriteProto));
                        }

                        @Override
                        public void onError(int errCode, String message) {
                            super.onError(errCode, message);
                            favoriteBusy = false;
                            handler.post(()->showFavoriteRemoveFailed());
                        }

                        private void showFavoriteRemoveFailed() {
                            favoriteButton.setSelected(true);
                            ToastUtils.showToastText(CommonLib.getAPPContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    public void setShareButtonVisible(boolean isVisible) {
        int state = isVisible ? View.GONE : View.VISIBLE;
        if(shadowView != null) {
            shadowView.setVisibility(state);
        }
    }

    /**
     * Restores the scroll offset saved for lastPageUrl. The scroll runs 250 ms later and checks
     * the WebView again, since onDestroy may have nulled it in the meantime.
     */
    private void restoreReadingPosition() {
        if (lastPageUrl != null && webView != null) {
            final FeedUrlReadingBean bean = FeedDBHelper.getInstance().queryUrlReadingPosition(lastPageUrl);
            if (bean != null) {
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.scrollTo(0, bean.getReadingPos());
                        }
                    }
                }, 250);
            }
        }
    }

    /**
     * Stores the current vertical scroll for lastPageUrl; it is called on fragment pause, on
     * WebView pause and every 10 s while scrolling.
     */
    private void saveReadingPosition() {
        if (lastPageUrl != null && webView != null) {
            FeedUrlReadingBean bean = new FeedUrlReadingBean(lastPageUrl, webView.getScrollY());
            FeedDBHelper.getInstance().updateFeedUrlReadingPosition(bean);
        }
    }

    /**
     * Closing only happens inside MainActivity. The reward timer pauses, the UC dwell event is
     * logged and isShowing is cleared at once; the page is blanked and the star cleared 200 ms
     * later.
     */
    public void closeWebPage(){
        if(getActivity() instanceof MainActivity){
            pauseRewardTimer();
            ((MainActivity) getActivity()).requestPermission();
            logClientEvent();
            isShowing = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != webView) {
                        webView.loadUrl("about:blank");
                    }
                    favoriteButton.setSelected(false);
                }
            }, 200L);
        }
    }

    /**
     * Holds a snapshot of the share target and sends it to every selected contact; sendToContacts
     * runs it on AsyncTask's executor, so the scraping calls run off the main thread.
     */
    private static class ShareContactTask implements Runnable {
        private List<SelectContactItem> list;
        private String url;
        private String title;
        private String message;

        public ShareContactTask(List<SelectContactItem> list, String url, String title,String message) {
            this.list = list;
            this.url = url;
            this.title = title;
            this.message = message;
        }

        @Override
        public void run() {
            // When the title equals the localized source_tencent string, it is replaced by a title
            // scraped from the URL.
            if (TextUtils.equals(this.title, AppContextHolder.getContext().getString(R.string.source_tencent))) {
                this.title = WebSearchScraper.getTitle(url);
            }
            // An empty list sends nothing, since sendMessages also checks the list.
            if (!CollectionUtil.isNotEmpty(list)) {
                sendMessages("");
                return;
            }
            // The avatar URL is derived in two steps: the media info URL for the page, then the
            // avatar URL from that.
            String mediaInfoUrl = WebSearchScraper.getMediaInfoUrl(url);
            mediaInfoUrl = WebSearchScraper.getAvatarUrl(mediaInfoUrl);
            sendMessages(mediaInfoUrl);
        }

        private void sendMessages(String mediaInfoUrl) {
            if (CollectionUtil.isNotEmpty(list)) {
                for (SelectContactItem select : list) {
                    // Type 1 sends as P2P and type 2 as Team. Types 5 and 6 go out as SMS on the
                    // main thread, and any other type is logged and skipped.
                    final int type = select.getItemType();
                    switch (type) {
                        case 1:
                            // Each send posts its own result toast, so three selected contacts can
                            // show three toasts; the optional remark follows as a separate text
                            // message.
                            IMMessage webMessage = MessageSender.buildWebMessage(select.getAccount(), SessionTypeEnum.P2P,
                                    title, mediaInfoUrl, url);
                            MessageSender.sendMessage(webMessage, null, new RequestCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    postSendResultToast(true);
                                }

                                @Override
                                public void onFailed(int code) {
                                    postSendResultToast(false);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    postSendResultToast(false);
                                }
                            });
                            if (!TextUtils.isEmpty(message)){
                                IMMessage msg = MessageBuilder.createTextMessage(select.getAccount(), SessionTypeEnum.P2P, message);
                                MessageSender.sendMessageWithFlags(msg, null, false, false,true, null);
                            }
                            break;
                        case 2: {
                            IMMessage teamMessage = MessageSender.buildWebMessage(select.getAccount(), SessionTypeEnum.Team,
                                    title, mediaInfoUrl, url);
                            MessageSender.sendMessage(teamMessage, null, new RequestCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    postSendResultToast(true);
                                }

                                @Override
                                public void onFailed(int code) {
                                    postSendResultToast(false);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    postSendResultToast(false);
                                }
                            });
                            if(!TextUtils.isEmpty(message)){
                                IMMessage msg = MessageBuilder.createTextMessage(select.getAccount(), SessionTypeEnum.Team, message);
                                MessageSender.sendMessageWithFlags(msg, null, false, false,true, null);
                            }
                            break;
                        }
                        case 5:
                        case 6:
                            // 通过手机号发送
                            HandlerUtils.post(() -> sendPhoneSms(select));
                            break;
                        default:
                            AppLog.debug(TAG, "type is illegal: " + type);
                            break;
                    }
                }
            }
        }

        /**
         * Sends the link as one SMS and the remark, if any, as a second.
         */
        private void sendPhoneSms(SelectContactItem select) {
            PhoneContactMessageSender sender = new PhoneContactMessageSender();
            sender.sendPhoneMessage(select.getPhoneNumber(), url);
            if(!TextUtils.isEmpty(message)){
                sender.sendPhoneMessage(select.getPhoneNumber(), message);
            }
        }

    }

    /** 在主线程提示发送结果（成功/失败），true为成功 */
    private static void postSendResultToast(boolean isSuccess) {
        HandlerUtils.post(() -> showSendResultToast(isSuccess));
    }

    /** 显示发送结果Toast */
    private static void showSendResultToast(boolean isSuccess) {
        ToastUtils.showToastRes(AppContextHolder.getContext(), isSuccess ? smartisan.slide.R.string.message_already_send
                : smartisan.slide.R.string.send_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Queues downloads started by the page with the system DownloadManager into the public
     * Downloads directory, skipping a URL that already has a running download.
     */
    class WebDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (url == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            if (isUrlDownloading(uri.toString(), dm)) {
                AppLog.debug(TAG, "Url is already in downloading, skip");
                return;
            }
            String mime = guessMimeType(url, mimetype);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName = uri.getLastPathSegment();
            request.setTitle(fileName);
            request.setDescription(fileName);
            request.setVisibleInDownloadsUi(true);
            request.setMimeType(mime);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.allowScanningByMediaScanner();
            dm.enqueue(request);
            AppLog.info(TAG, "start download url" + url + " already in downloading, skip");
        }

        /**
         * Falls back to the file extension when no MIME type is given: report.pdf maps to
         * application/pdf, and an unknown extension yields null.
         */
        private String guessMimeType(String url, String mimetype) {
            if (mimetype == null || "".equals(mimetype)) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            return mimetype;
        }

        /**
         * Only running downloads are checked, so pending or paused entries for the same URI do not
         * block a new request; try-with-resources closes the cursor.
         */
        private boolean isUrlDownloading(String url, DownloadManager dm) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
            try (Cursor cursor = dm.query(query)) {
                int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
                while (cursor.moveToNext()) {
                    String uri = cursor.getString(uriIndex);
                    if (url.equals(uri)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Delay after the last scroll or click before the scroll-to-read toast, 18 000 ms.
     */
    private static final long SHOW_REWARD_VIEW_TIPS_TIMEOUT_MILLIS = 18 * 1000;
    private RewardProgressBar.ProgressListener rewardListener = new RewardProgressBar.ProgressListener() {

        @Override
        public void onProgress(float progress) {
            // With lastInteractionTime at t, the first progress tick at or after t + 6000 ms
            // pauses the timer; the next scroll restarts it.
            if (System.currentTimeMillis() - lastInteractionTime >= 6000L) {
               pauseRewardTimer();
            }
        }

        @Override
        public void onFinish() {
            // Completion is reported for the current URL unless closeWebPage has already blanked
            // the page.
            if (webView != null) {
                AppLog.debug(TAG, "request receive reward for url:" + getWebViewUrlSafe());
                if(!"about:blank".equals(getWebViewUrlSafe())) {
                    reportReward(getWebViewUrlSafe());
                }
            }
        }
    };
    /**
     * Kept as fields so the Handler can remove exactly these tasks in scheduleRewardTimeout,
     * scheduleReadingTooLong and cancelRewardCallbacks.
     */
    private Runnable rewardTimeoutTask = () -> showScrollToReadTip();
    private Runnable readingTooLongTask = () -> onReadingTooLong();

    /**
     * The manager is a shared instance, so the listener and the current rewardView are bound again
     * on every start; rewardView must already have been set by the title bar.
     */
    private void setupRewardTimer() {
        if (rewardTimer == null) {
            rewardTimer = com.jalvivio.messenger.uikit.business.point.ReadRewardManager.getInstance(getContext());
        }
        rewardTimer.setProgressListener(rewardListener);
        rewardTimer.bindView(rewardView);
    }

    private boolean readingTooLong;

    private boolean isUczzdUrl(String url) {
        if (TextUtils.isEmpty(url) || "about:blank".equals(url)) return false;

        String host = Uri.parse(url).getHost();
        return "m.uczzd.cn".equals(host);
    }

    /**
     * All checks must pass: a manager exists, the article is not political, the reading-too-long
     * block is off, the WebView exists, the current page is on m.uczzd.cn and the fragment is
     * showing. Starting also resets the inactivity clock and the 18 s tip.
     */
    private void startRewardTimer() {
        if (rewardTimer != null && !isPoliticalNews && !readingTooLong && webView != null
                && isUczzdUrl(getWebViewUrlSafe()) && isShowing) {
            lastInteractionTime = System.currentTimeMillis();
            scheduleRewardTimeout();
            setupRewardTimer();
            AppLog.debug(TAG, "web startRewardTimer");
            rewardTimer.start();
        }
    }

    private boolean isRewardTimerRunning() {
        return rewardTimer != null && rewardTimer.isCounting();
    }

    /**
     * Skipped while isShowing is false; closeWebPage calls it before clearing the flag.
     */
    private void pauseRewardTimer() {
        if (rewardTimer != null && isShowing) {
            AppLog.debug(TAG, "web pauseRewardTimer");
            rewardTimer.pause();
        }
    }

    private void setRewardGold(int gold) {
        if (rewardTimer != null) {
            rewardTimer.showReward(gold);
        }
    }

    private void reportReadTimer(String url) {
        sendReadTimerRequest(url, readTimerCallback);
    }

    /**
     * Reports the URL as a UC read-timer event over the dz stub on GrpcClient's executor and
     * delivers the TimerInfo3 to callback; nothing is sent for political articles.
     */
    private void sendReadTimerRequest(final String url, final UserCallback callback) {
        if (isPoliticalNews) return ;
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

            @Override
            public Object call() {
                return requestTimer();
            }

            public TimerInfo3 requestTimer() {
                TimerInfo2 request = TimerInfo2.newBuilder().setContentId(url)
                        .setSource(TimerSource.READ_UC)
                        .setType(TimerType.TIMER_READ)
                        .build();
                return GrpcClientManager.getInstance().getDzStub().report(request);
            }

            @Override
            public UserCallback<TimerInfo3> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * NORMAL lets the timer start. Any other status pauses it and shows the server's tip: the
     * max-time tip for REACH_LIMIT, the status tip otherwise. Errors are only logged.
     */
    private UserCallback<TimerInfo3> readTimerCallback = new UserCallback<TimerInfo3>() {
        @Override
        public void onSuccess(TimerInfo3 result) {
            super.onSuccess(result);
            AppLog.debug(TAG, "report result:" + result.getMaxTimeTips()
                    + "  rewardTime:" + result.getRewardTime()
                    + "  status:" + result.getStatus());
            TimeStatus status = result.getStatus();
            if (result.getStatus() == TimeStatus.NORMAL) {
                startRewardTimer();
            } else {
                pauseRewardTimer();
                if (status == TimeStatus.REACH_LIMIT) {
                    showRewardTips(true, result.getMaxTimeTips());
                } else {
                    showRewardTips(true, result.getStatusTips());
                }
            }
        }

        @Override
        public void onError(int errCode, String message) {
            super.onError(errCode, message);
            AppLog.error(TAG, "report failed, code:" + errCode + "   errMsg:" + message);
        }

    };

    /**
     * The bar shows only when show is true and tips is non-empty. Non-null tips replace the text
     * even when the bar is hidden, while null leaves the previous text.
     */
    private void showRewardTips(boolean show, String tips) {
        tipsBar.setVisibility((show && !TextUtils.isEmpty(tips)) ? View.VISIBLE : View.GONE);
        if (tips != null) {
            tipsBar.setTipsMsg(tips);
        }
    }

    /**
     * Political articles never count the reward view as visible, so no scroll tip is scheduled for
     * them.
     */
    private boolean isRewardViewVisible() {
        if(isPoliticalNews){
            return false;
        }
        return rewardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Removing before posting keeps a single pending tip, which each interaction moves to 18 s
     * after the latest one.
     */
    private void scheduleRewardTimeout() {
        if (isRewardViewVisible()) {
            handler.removeCallbacks(rewardTimeoutTask);
            handler.postDelayed(rewardTimeoutTask, SHOW_REWARD_VIEW_TIPS_TIMEOUT_MILLIS);
        }
    }

    private void showScrollToReadTip() {
        if(isShowing) {
            ToastUtils.showToastRes(getContext(), R.string.scroll_to_read_for_award, Toast.LENGTH_SHORT).show();
        }
    }

    private static final long SHOW_READING_TOO_LONG_TIPS_TIMEOUT_MILLIS = 10 * 1000;

    /**
     * Scheduled from reportReward when the server reports NORMAL; after 10 s it blocks the reward
     * timer until the next m.uczzd.cn link click or a new article.
     */
    private void scheduleReadingTooLong() {
        handler.removeCallbacks(readingTooLongTask);
        handler.postDelayed(readingTooLongTask, SHOW_READING_TOO_LONG_TIPS_TIMEOUT_MILLIS);
    }

    private void onReadingTooLong() {
        readingTooLong = true;
        pauseRewardTimer();
        showRewardTips(true, getString(R.string.tips_reading_too_long_on_one_article));
    }

    /**
     * Cancels both Handler tasks; used when switching articles, on pause and when hidden.
     */
    private void cancelRewardCallbacks() {
        handler.removeCallbacks(rewardTimeoutTask);
        handler.removeCallbacks(readingTooLongTask);
    }


    /**
     * Claims the reward for url through rewardTimer.reportUc on GrpcClient's executor and acts on
     * the reply in the callback.
     */
    private void reportReward(String url) {
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

            @Override
            public Object call() {
                return requestReward();
            }

            public RewardInfo requestReward() {
                return rewardTimer.reportUc(url);
            }

            @Override
            public UserCallback<RewardInfo> getUserCallback() {
                return new UserCallback<RewardInfo>() {
                    @Override
                    public void onSuccess(RewardInfo rewardInfo) {
                        super.onSuccess(rewardInfo);
                        AppLog.debug(TAG, "receive reward result:" + rewardInfo.getRewardGold()
                                + "  status:" + rewardInfo.getStatus()
                                + "  nextTime:" + rewardInfo.getNextTime());

                        int gold = rewardInfo.getRewardGold();
                        // A positive reward shows the gold and sets the next goal to nextTime with
                        // progress 0, also saved in prefs. It then restarts the timer if the
                        // fragment is still showing.
                        if (gold > 0) {
                            // 给奖励金
                            setRewardGold(gold);
                            rewardTimer.setMaxProgress(rewardInfo.getNextTime());
                            rewardTimer.setProgress(0);
                            MessengerPrefs.setReadForRewardProgress(0.f);
                            if (isShowing) {
                                startRewardTimer();
                            }
                            // For a reward of 1 or 2 the read-timer status is queried again.
                            // NORMAL schedules the reading-too-long block and pauses; REACH_LIMIT
                            // shows the daily-limit tip and pauses.
                            if (gold <= 2) {
                                // 更新读文章统计信息
                                sendReadTimerRequest(url, new UserCallback<TimerInfo3>() {

                                    @Override
                                    public void onSuccess(TimerInfo3 timerInfo) {
                                        super.onSuccess(timerInfo);
                                        TimeStatus status = timerInfo.getStatus();
                                        AppLog.debug(TAG, "status:" + status);
                                        if (status == TimeStatus.NORMAL) {
                                            scheduleReadingTooLong();
                                            pauseRewardTimer();
                                        } else if (status == TimeStatus.REACH_LIMIT) {
                                            showRewardTips(true, getString(R.string.tips_reach_daily_reward_limit));
                                            pauseRewardTimer();
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode, String message) {
                                        super.onError(errCode, message);
                                        AppLog.debug(TAG, "report failed  errCode:" + errCode + "  errMsg:" + message);
                                    }
                                });
                            }
                        } else {
                            // No reward pauses the timer; REACH_LIMIT then shows the daily-limit
                            // tip and NORMAL schedules the reading-too-long block.
                            pauseRewardTimer();
                            TimeStatus status = rewardInfo.getStatus();
                            if (status == TimeStatus.REACH_LIMIT) {
                                showRewardTips(true, getString(R.string.tips_reach_daily_reward_limit));
                            } else if (status == TimeStatus.NORMAL) {
                                scheduleReadingTooLong();
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        super.onError(errCode, message);
                        pauseRewardTimer();
                        AppLog.error(TAG, "receive reward failed, code:" + errCode + "  errMsg:" + message);
                    }

                };
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignored until the WebView exists, so isShowing is not updated before the first article
        // loads. After that, visibility drives both the shared flag and the WebView's pause state.
        if (webView == null) {
            return;
        }
        isShowing = isVisibleToUser;
        if (isVisibleToUser) {
            startRewardTimer();
            webView.onResume();
            webView.resumeTimers();
        } else {
            pauseRewardTimer();
            cancelRewardCallbacks();
            webView.onPause();
            // pauseTimers and resumeTimers act on JavaScript timers of every WebView in the
            // process, not only this one.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes through the checks in startRewardTimer, so it does nothing before a UC page is
        // showing.
        startRewardTimer();
    }

    /**
     * Looked up once and cached.
     */
    private NimTitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = rootView.findViewById(smartisan.lstablet.R.id.toolbar);
        }
        return titleBar;
    }

    /**
     * Called from onViewCreated and after each page that finishes without error. Each call
     * inflates a fresh button group and reassigns rewardView and favoriteButton to it, so clicks
     * and the reward view always use the newest group.
     */
    public void setWebViewFragmentTitleBar(String title) {
        AppLog.debug(TAG, "set webpage titlebar,  isShowing:" + isShowing);

        NimTitleBar titleBar = getTitleBar();
        titleBar.populate(new TitleBarActions.Builder()
                .setLeftAction(new TitleBarAction() {
                    @Override
                    public void onClick(View v) {
                        // closeWebPage logs the dwell event itself, so this second logClientEvent
                        // finds no current article and sends nothing.
                        closeWebPage();
                        logClientEvent();
                    }
                })
                .setTopAction(new TitleBarTitleButton(AppContextHolder.getContext(), title))
                .build());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        View infoView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.news_detail_exter_btn, null);
        if (getTitleBar() != null) {
            getTitleBar().addView(infoView, p);
        }
        rewardView = infoView.findViewById(R.id.reward_view);
        // The reward view is shown only when MessengerApp.isMainApp is set, and the timer is bound
        // to it only while showing. If neither holds at any title-bar rebuild, rewardTimer is
        // never created and every reward path does nothing.
        if (MessengerApp.isMainApp) {
            rewardView.setVisibility(View.VISIBLE);
            if (isShowing) {
                setupRewardTimer();
            }
        }
        infoView.findViewById(R.id.news_share_inside_btn).setOnClickListener(this);
        infoView.findViewById(R.id.news_share_outside_btn).setOnClickListener(this);


        favoriteButton = infoView.findViewById(R.id.news_favorite);
        favoriteButton.setOnClickListener(this);
    }
}
