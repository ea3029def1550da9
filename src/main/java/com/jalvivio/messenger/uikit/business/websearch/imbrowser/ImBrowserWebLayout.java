/*
 * Hosts a ScrollWebView inside a FrameLayout and serves as the WebSearchListener that the SDK
 * adapter's WebView and Chrome clients call back into. A host calls start() or init() once the
 * layout's children are inflated, then calls loadUrl(). Page events then come back from the
 * adapter into this class, which updates its load flags, passes progress, titles, scrolls and
 * errors to the WebViewListener, and forwards many of them to an optional guest listener. Non-web
 * schemes are turned into Android intents, B2C pages get a token cookie, and each page's scroll
 * position is saved to and restored from the feed database. destroy() must be the last call,
 * because it nulls the WebView.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.Unit;

import com.jalvivio.feed.db.FeedDBHelper;
import com.jalvivio.feed.db.FeedUrlReadingBean;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.PackageUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketUrls;
import com.jalvivio.messenger.uikit.business.websearch.SdkAdapterManager;
import com.jalvivio.messenger.uikit.business.websearch.WebSearchListener;
import com.jalvivio.messenger.uikit.business.websearch.WebTokenCache;
import com.jalvivio.messenger.uikit.business.websearch.webview.WebViewProvider;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.webview.ScrollWebView;
import smartisan.cloud.im.account.GrpcClientManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImBrowserWebLayout extends FrameLayout implements WebSearchListener {

  private static final String TAG = ImBrowserWebLayout.class.getCanonicalName();

  /**
   * Set by onReceivedError and cleared only by reloadPage; while it is set, received titles are
   * not passed on as page starts.
   */
  private boolean connectionErrorShown = false;

  // 已经提取过微博，之后不再提取
  private boolean weiboChecked = false;

  private ScrollWebView webView;
  private ImageView pauseIcon;
  private ImageView forwardButton;
  private Context context;
  private PackageManager packageManager;
  private WebViewListener viewListener;

  private WebViewProvider sdkAdapter;

  /**
   * Encoded URL from the latest loadUrl call; onReceivedError compares it with loadingUrl and with
   * the failing URL.
   */
  private String requestedUrl;
  /**
   * Most recent URL handed to the WebView, either by loadUrl or by a navigation seen in
   * shouldOverrideUrl.
   */
  private String loadingUrl;
  private boolean pageLoading;
  /**
   * True from loadUrl until the first hideLoading; during that window, custom schemes are not
   * launched as intents.
   */
  private boolean pendingLoad;
  private boolean reloadNeeded;

  /**
   * Registered on the first loadUrl that has a WebView and unregistered in destroy, so at most one
   * registration exists.
   */
  private AudioNoisyReceiver audioNoisyReceiver;
  /**
   * The file-chooser callback that is waiting for a result; at most one is held, and it is dropped
   * once answered.
   */
  private ValueCallback<Uri[]> filePathCallback;

  /**
   * Optional second listener that gets URL overrides, page start and finish, and geolocation
   * events after this class has handled them.
   */
  private WebSearchListener guestListener;

  private SimpleWebViewImageClickAdapter imageClickAdapter;

  /**
   * canGoBack 结果的缓存
   */
  private boolean canGoBackCache = false;

  /**
   * Maps a requested file name to an asset path that interceptRequest serves instead of going to
   * the network.
   */
  Map<String, String> jsResources = new HashMap<>();

  /**
   * URL of the last finished page; it is the key used to save and restore the reading position.
   */
  private String currentUrl;

  // 是否开启红包能力
  public boolean enableRedPacket = false;
  private RedPacketJsInterface redPacketJsInterface;

  /**
   * Bound to the hosting FragmentActivity while this view is in a window, and supplies the token
   * that is injected as a cookie.
   */
  private WebTokenCache lifecycleHelper = new WebTokenCache();

  public ImBrowserWebLayout(Context context) {
    super(context);
  }

  public ImBrowserWebLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ImBrowserWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void start() {
    // 初始化资源
    init(true);
  }

  /**
   * Must run after inflation, because createWebView looks up child views. The red-packet interface
   * is built first so that configureWebSettings can register it. The context must be an Activity.
   * It registers with EventBus, and destroy undoes that.
   */
  public void init(boolean loadCss) {
    EventBus.getDefault().register(this);
    this.context = getContext();
    redPacketJsInterface = new RedPacketJsInterface((Activity) getContext(), enableRedPacket);
    // 创建 WebView
    createWebView(loadCss);
    configureWebSettings();
    initJsResources();
  }

  void initJsResources() {
    jsResources.put("zepto.min.js", "js/zepto.min.js");
    jsResources.put("image.js", "");
    jsResources.put("app.js", "");
    jsResources.put("jquery_highlight.js", "js/jquery_highlight.js");
  }

  /**
   * B2C URLs get the gRPC client's user agent before loading. Resetting weiboChecked lets the next
   * navigation be inspected again, and pendingLoad makes hideLoading clear the history later.
   * Without a WebView, the URL is only recorded.
   */
  public void loadUrl(String url) {
    if (RedPacketUrls.isB2CUrl(url)) {
      webView.getSettings().setUserAgentString(GrpcClientManager.getInstance().getUserAgent());
    }

    url = encodeUrl(url);

    requestedUrl = url;
    pendingLoad = true;
    weiboChecked = false;
    if (webView != null) {
      if (audioNoisyReceiver == null) {
        audioNoisyReceiver = new AudioNoisyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        getContext().registerReceiver(audioNoisyReceiver, intentFilter);
      }

      // Blanks the previous page's content before the new load starts.
      webView.clearView();
      webView.loadUrl(url);
      loadingUrl = url;
    }
  }

  public void setGuestWebListener(WebSearchListener guestListener) {
    this.guestListener = guestListener;
  }

  /**
   * URLEncoder writes spaces as plus signs, so every plus sign left in the result becomes %20. If
   * the charset is rejected, the URL goes on unencoded.
   */
  private String encodeUrl(String url) {
    try {
      url = urlEncode(url, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return url.replaceAll("\\+", "%20");
  }

  /**
   * 对字符串中匹配到的片段逐一进行 URL 编码
   *
   * @param parameters 待编码的字符串
   * @param enc encode
   * @return 编码后的字符串
   * @throws UnsupportedEncodingException 编码异常
   */
  public static String urlEncode(String parameters, String enc) throws UnsupportedEncodingException {
    Pattern p = Pattern.compile("");
    Matcher m = p.matcher(parameters);
    StringBuffer b = new StringBuffer();
    // URLEncoder output contains no dollar signs or backslashes, so appendReplacement inserts it
    // literally. appendTail then copies the text after the last match.
    while (m.find()) {
      m.appendReplacement(b, URLEncoder.encode(m.group(0), enc));
    }
    m.appendTail(b);
    return b.toString();
  }

  /**
   * Builds the WebView in code and inserts it at index 0 of fl_webview, so it sits beneath that
   * frame's other children. With loadCss, the WebView gets the application context instead of the
   * activity.
   */
  private void createWebView(boolean loadCss) {

    final FrameLayout frame = findViewById(R.id.fl_webview);
    pauseIcon = findViewById(R.id.pause_icon);

    Context webContext = loadCss ? context.getApplicationContext() : context;

    webView = new ScrollWebView(webContext);
    webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    webView.setClickable(true);

    imageClickAdapter = new SimpleWebViewImageClickAdapter((Activity) getContext(), webView, TAG);
    // Exposed to page JavaScript under this name; destroy removes the interface by the same name.
    webView.addJavascriptInterface(imageClickAdapter, "mWebViewImageListener");

    frame.addView(webView, 0);
    forwardButton = null;

    packageManager = getContext().getPackageManager();
    if (pauseIcon != null) {
      // The pause icon appears after an audio-becoming-noisy broadcast; tapping it resumes the
      // WebView and its timers.
      pauseIcon.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          pauseIcon.setVisibility(View.GONE);
          webView.onResume();
          webView.resumeTimers();
        }
      });
    }
  }

  /**
   * The SDK adapter supplies the clients and the download listener, and it takes this layout as
   * its listener. That is the path by which every WebSearchListener callback below is reached.
   */
  private void configureWebSettings() {

    WebViewHelper.setWebContentsDebuggingEnabled(false);

    sdkAdapter = SdkAdapterManager.getInstance(context.getApplicationContext()).getSdkAdapter();

    final WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setBlockNetworkImage(false);
    settings.setDomStorageEnabled(true); // 启用存储
    settings.supportZoom();
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    // Text autosizing exists only from KitKat onward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
    }

    sdkAdapter.setWebSetting(settings);
    sdkAdapter.setWebListener(this);
    webView.setWebViewClient(sdkAdapter.getWebViewClient());
    webView.setWebChromeClient(sdkAdapter.getWebChromeClient());
    DownloadListener downloadListener = sdkAdapter.getDownloadListener();
    if (downloadListener != null) {
      webView.setDownloadListener(downloadListener);
    }
    // The red-packet bridge is visible to page scripts as __RPC.
    webView.addJavascriptInterface(redPacketJsInterface, "__RPC");

    // WebView timers are shared by all WebViews in the process, so they are resumed here in case
    // an earlier pause left them stopped.
    webView.resumeTimers();
    // 设置scroller的滚动偏移量监听
    webView.setOnScrollListener(new ScrollWebView.OnScrollListener() {
      // Throttles database writes: the position is saved at most once per 10000 ms of scrolling.
      // For example, with continuous scrolling from creation, the first save happens just after 10
      // s and the next just after 20 s.
      long lastSaveTime = System.currentTimeMillis();

      @Override
      public void onScrollDelta(int dx, int dy) {
        if (System.currentTimeMillis() - lastSaveTime > 10000) {
          saveReadingPosition();
          lastSaveTime = System.currentTimeMillis();
        }
        if (viewListener != null) {
          viewListener.onScrollChanged(dx, dy);
        }
      }

      @Override
      public void onScrollPosition(final int l, final int t) {
        if (viewListener != null) {
          viewListener.onOverScrolled(l, t);
        }
      }
    });
    // WebView 暂停时保存阅读位置，恢复时还原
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

  public void restoreState(Bundle inState) {
    if (webView != null) {
      webView.restoreState(inState);
    }
  }

  public void saveState(Bundle outState) {
    // Writes is_need_loadurl as false alongside the WebView's own state; nothing in this class
    // reads that key.
    outState.putBoolean("is_need_loadurl", false);
    if (webView != null) {
      webView.saveState(outState);
    }
  }

  /**
   * Also hides the pause icon, since the page is running again.
   */
  public void onResume() {
    if (webView != null) {
      webView.onResume();
      webView.resumeTimers();
      if (pauseIcon != null) {
        pauseIcon.setVisibility(View.GONE);
      }
    }
  }

  public void onPause() {
    if (webView != null) {
      webView.onPause();
      // Pauses timers for every WebView in the process, not only this one.
      webView.pauseTimers();
    }
  }

  /**
   * Assumes init ran, since webView is used without a null check. Leaving the parent, stopping,
   * disabling JavaScript and clearing all happen before destroy(), and webView is nulled so that
   * the guarded methods become no-ops.
   */
  public void destroy() {
    EventBus.getDefault().unregister(this);

    ViewParent parent = webView.getParent();
    if (parent != null) {
      ((ViewGroup) parent).removeView(webView);
    }
    if (audioNoisyReceiver != null) {
      getContext().unregisterReceiver(audioNoisyReceiver);
      audioNoisyReceiver = null;
    }
    webView.removeJavascriptInterface("mWebViewImageListener");
    webView.stopLoading();
    webView.getSettings().setJavaScriptEnabled(false);
    webView.clearHistory();
    webView.clearView();
    webView.removeAllViews();
    webView.destroy();
    webView = null;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The context must be a FragmentActivity for this cast.
    lifecycleHelper.onAttach((FragmentActivity) getContext());
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    lifecycleHelper.onDetach();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // Uses the event's coordinates relative to this view against the decor view's size. For
    // example, with a 1080-wide decor view, an ACTION_DOWN at x = -5 is consumed, while x = 500
    // returns false and passes on.
    if (event.getAction() == MotionEvent.ACTION_DOWN && viewListener != null) {
      Window window = viewListener.getActivityContext().getWindow();
      int x = (int) event.getX();
      int y = (int) event.getY();
      View decorView = window.getDecorView();
      if ((x < 0 || x > decorView.getWidth() || y < 0 || y > decorView.getHeight())) {
        if (window.peekDecorView() != null) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Gives the adapter-parsed URIs to the callback stored by onShowFileChooser and drops it, so a
   * second result for the same request is ignored.
   */
  public void onFileChooserResult(int resultCode, Intent data) {
    if (filePathCallback == null) {
      return;
    }

    Uri[] results = sdkAdapter.parseFileChooserResult(resultCode, data);
    filePathCallback.onReceiveValue(results);
    filePathCallback = null;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (redPacketJsInterface != null) {
      redPacketJsInterface.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Records the URL as loadingUrl and runs the Weibo check. After the first load, a non-http(s)
   * URL that tryOpenIntent claims stops loading and returns true. Otherwise the guest listener
   * decides, and with no guest listener the WebView loads the URL itself.
   */
  @Override
  public boolean shouldOverrideUrl(String url) {
    loadingUrl = url;
    Uri parsed = Uri.parse(url);
    String scheme = parsed.getScheme();

    handleScheme(parsed, scheme);

    if (!scheme.equals("http") && !scheme.equals("https") && !pendingLoad) {
      if (tryOpenIntent(url)) {
        if (webView != null) {
          webView.stopLoading();
        }
        return true;
      }
    }

    if (guestListener != null) {
      return guestListener.shouldOverrideUrl(url);
    } else {
      return false;
    }
  }

  /**
   * Runs once per loadUrl: weiboChecked is set after the first inspected URL whatever it was, so
   * later navigations skip this.
   */
  private void handleScheme(Uri parsed, String scheme) {
    if (weiboChecked) {
      return;
    }
    // The launch result is ignored here; shouldOverrideUrl may try the same app-scheme URL again.
    if ("".equals(scheme)
        || "sinaweibo".equals(scheme)
        || "weibo".equals(scheme)) {
      tryOpenIntent(parsed.toString());
    }
    String host = parsed.getHost();
    // Mobile Weibo pages are also opened in the Weibo app's detail screen.
    if (host != null && host.startsWith("m.weibo.cn")) {
      openWeiboDetail(parsed);
    }
    weiboChecked = true;
  }

  /**
   * Takes the last path segment as the post id, so m.weibo.cn/status/ABC gives mblogid=ABC. It
   * does nothing if the package is absent, and a failed launch is only logged.
   */
  private void openWeiboDetail(Uri parsed) {
    if (!PackageUtil.isPackageInstalled(context, "com.sina.weibo")) {
      return;
    }
    Intent intent = new Intent();
    String id = parsed.getLastPathSegment();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("sinaweibo://detail?" + "mblogid=" + id));
    intent.setClassName("com.sina.weibo", "com.sina.weibo.feed.DetailWeiboActivity");
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      FlashimLog.logDebug("", Log.getStackTraceString(e));
    }
  }

  /**
   * Returns true whenever the URL parses as an intent URI, even if no activity resolves and
   * nothing starts. It returns false only when parsing or launching throws.
   */
  private boolean tryOpenIntent(final String url) {
    try {
      // bulletmessage:// 直接吸收掉，不进行处理
      if ("bulletmessage://".equals(url)) {
        return true;
      }
      Intent intent = new Intent();
      intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      if (intent != null) {
        // BROWSABLE plus a cleared component and selector limit the parsed intent to activities
        // that accept browser links, rather than a component named by the page.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
          intent.setSelector(null);
        }
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
          context.startActivity(intent);
        }
        return true;
      }
    } catch (final Exception e) {
    }
    return false;
  }

  @Override
  public boolean onShowFileChooser(Intent intent, ValueCallback<Uri[]> filePathCallback) {
    try {
      // Any earlier callback is answered with null first, so no WebView request is left without an
      // answer.
      if (this.filePathCallback != null) {
        this.filePathCallback.onReceiveValue(null);
        this.filePathCallback = null;
      }
      this.filePathCallback = filePathCallback;
      // With no view listener, nothing is launched, yet the callback is kept and true is returned.
      if (viewListener != null) {
        intent = Intent.createChooser(intent,
            context.getText(R.string.select_attachment_type));
        // 添加额外的参数，显示在锁屏界面上
        intent.putExtra("window_type", 2008);
        intent.putExtra("FLAG_SHOW_WHEN_LOCKED", true);
        viewListener.getActivityContext().startActivityForResult(intent, 100);
      }
    } catch (final ActivityNotFoundException e) {
      // A missing chooser drops the callback and returns false; other exceptions are swallowed and
      // true is returned.
      this.filePathCallback = null;
      return false;
    } catch (final Exception e) {
    }
    return true;
  }

  @Override
  public void onReceivedTitle(final String title) {
    if (!connectionErrorShown) {
      if (viewListener != null) {
        viewListener.onPageStarted(title);
      }
    }
  }

  @Override
  public boolean onReceivedError(String url, final int errorCode) {
    if (TextUtils.equals(requestedUrl, loadingUrl)
        || TextUtils.equals(requestedUrl, url)
        || TextUtils.isEmpty(loadingUrl)
        || TextUtils.isEmpty(url)
        || TextUtils.equals(loadingUrl, url)
        || url.contains(loadingUrl)
    ) {
      viewListener.onError(getContext().getString(R.string.error_connection));
    }
    connectionErrorShown = true;
    return errorCode == -1;
  }

  @Override
  public void updateProgress(final int progress) {
    if (viewListener != null) {
      viewListener.onProgress(progress);
    }
  }

  @Override
  public void onPageStarted(String url) {
    if (pendingLoad) {
      /*
       * Disable the forward button until the page has been displayed
       */
      if (forwardButton != null) {
        forwardButton.setEnabled(false);
      }
    } else if (webView != null && forwardButton != null) {
      forwardButton.setEnabled(webView.canGoForward());
    }
    // pageLoading is cleared here and never set to true in this class, so onPageFinished always
    // clears reloadNeeded.
    pageLoading = false;
    if (guestListener != null) {
      guestListener.onPageStarted(url);
    }
  }

  /**
   * Downloads are handed to any activity that views the URI; a missing handler is only logged.
   */
  @Override
  public void onDownloadStart(String url) {
      /*
       * We've been requested to download the resource at url
       */
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      FlashimLog.logDebug(TAG, Log.getStackTraceString(e));
    }
  }

  @Override
  public void hideLoading() {
    // 首次加载完成后，清除之前的历史记录
    if (pendingLoad) {
      pendingLoad = false;
      if (webView != null) {
        webView.goBackOrForward(Integer.MIN_VALUE);
        webView.clearHistory();
      }
    }
  }

  @Override
  public void onPageFinished(String url) {
    // The title is passed on only for the URL last handed to the WebView, which skips other URLs
    // such as subframes.
    if (TextUtils.equals(loadingUrl, url)) {
      viewListener.onTitleChanged(webView == null ? "" : webView.getTitle());
    }
    if (!pageLoading) {
      reloadNeeded = false;
    }
    if (webView != null) {
      // Undoes the INVISIBLE state set by reloadPage.
      webView.setVisibility(View.VISIBLE);
    }
    requestToken(url);
    // currentUrl is updated before restoreReadingPosition, so the lookup uses the new page.
    currentUrl = url;
    restoreReadingPosition();

    if (guestListener != null) {
      guestListener.onPageFinished(url);
    }
  }

  @Override
  public void onGeolocationPrompt(String origin, GeolocationPermissions.Callback callback) {
    if (guestListener != null) {
      guestListener.onGeolocationPrompt(origin, callback);
    }
  }

  @Override
  public void onGeolocationPromptHide() {
    if (guestListener != null) {
      guestListener.onGeolocationPromptHide();
    }
  }

  /**
   * Scrolls to the stored offset 250 ms later, after the page has had time to lay out; the
   * runnable checks webView again because destroy may run in between.
   */
  private void restoreReadingPosition() {
    if (currentUrl == null || webView == null) {
      return;
    }
    final FeedUrlReadingBean readingBean = FeedDBHelper.getInstance().queryUrlReadingPosition(currentUrl);
    if (readingBean != null) {
      HandlerUtils.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (webView == null) { // 此时 webView 可能已被销毁
            return;
          }
          webView.scrollTo(0, readingBean.getReadingPos());
        }
      }, 250);
    }
  }

  /**
   * Stores the vertical scroll offset under currentUrl; it is called on WebView pause and during
   * throttled scrolling.
   */
  private void saveReadingPosition() {
    if (currentUrl == null || webView == null) {
      return;
    }
    FeedUrlReadingBean readingBean = new FeedUrlReadingBean(currentUrl, webView.getScrollY());
    FeedDBHelper.getInstance().updateFeedUrlReadingPosition(readingBean);
  }

  @Override
  public WebResourceResponse interceptRequest(WebView view, String url) {
    int lastIndexOf = url.lastIndexOf('/');
    if (lastIndexOf > -1 && (lastIndexOf < url.length() - 1)) {
      String fileName = url.substring(lastIndexOf + 1);
      if (jsResources.containsKey(fileName)) {
        String resource = jsResources.get(fileName);
        try {
          return new WebResourceResponse("application/javascript", "UTF8", getResources().getAssets().open(resource));
        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Refreshes the cached value on each call; it is false once the WebView is destroyed.
   */
  public boolean canGoBack() {
    if (webView != null) {
      canGoBackCache = webView.canGoBack();
    } else {
      canGoBackCache = false;
    }
    return canGoBackCache;
  }

  public void goBack() {
    if (webView != null) {
      webView.goBack();
    }
  }

  public String getCurrentPageUrl() {
    if (webView == null) {
      return "";
    }
    return webView.getUrl();
  }

  public String getCurrentPageTitle() {
    if (webView == null) {
      return "";
    }
    return webView.getTitle();
  }

  public void reload() {
    reloadPage(true);
  }

  /**
   * Reloads only when the network is up, and clears the error flag so titles flow again. When
   * offline or without a WebView, the error goes to the view listener instead.
   */
  public void reloadPage(final boolean hideViewWhenProgress) {
    if (webView != null && NetworkUtil.isNetworkAvailable(getContext())) {
      connectionErrorShown = false;
      if (hideViewWhenProgress) {
        webView.setVisibility(View.INVISIBLE);
      }
      webView.reload();
    } else if (viewListener != null) {
      viewListener.onError(getContext().getString(R.string.error_connection));
    }
  }

  public void setViewListener(WebViewListener viewListener) {
    this.viewListener = viewListener;
  }

  /**
   * Callbacks to the host screen; getActivityContext supplies the window for the touch check and
   * the activity that starts the file chooser.
   */
  public interface WebViewListener {

    void onProgress(int progress);

    void onScrollChanged(int dx, int dy);

    /**
     * Receives a page title from onReceivedTitle, not a URL.
     */
    void onPageStarted(String title);

    void onOverScrolled(int scrollX, int scrollY);

    void onError(String message);

    void onTitleChanged(String title);

    Activity getActivityContext();
  }

  /**
   * When audio becomes noisy, for example when headphones are unplugged, this pauses the page and
   * its timers and shows the pause icon so the user can resume.
   */
  class AudioNoisyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
        webView.onPause();
        webView.pauseTimers();
        if (pauseIcon != null) {
          pauseIcon.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  private void requestToken(final String url) {
    // 仅对b2c的url进行注入
    if (!RedPacketUrls.isB2CUrl(url)) {
      Log.i(TAG, "get Token failed: is not b2c url!!!");
      return;
    }
    // The token arrives through lifecycleHelper's callback, and injectCookie then runs with the
    // finished page's URL.
    lifecycleHelper.getToken(token -> injectCookie(url, token));
  }

  /**
   * Sets the token cookie limited to the /api path, then calls the page's rpcRender with
   * requestInvite. It returns null to satisfy the Kotlin Unit callback.
   */
  private Unit injectCookie(String url, String token) {
    String cookieString = "" + token + "; path=/api; secure=true";
    WebViewHelper.setWebCookie(getContext(), url, cookieString);

    evaluateJs("window.rpcRender(\'requestInvite\')", null);
    return null;
  }

  // jsEvent
  public static class JsEvent {

    private String script;

    public JsEvent(String script) {
      this.script = script;
    }
  }

  /**
   * Every registered layout gets each posted JsEvent and runs its script on the main thread, where
   * WebView calls belong.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(JsEvent event) {
    evaluateJs(event.script, null);
  }

  public void evaluateJs(String script, ValueCallback<String> callback) {
    WebViewHelper.evaluateJs(webView, script, callback);
  }

  public void scrollToTop() {
    if (webView != null) {
      webView.scrollTo(0, 0);
    }
  }

}
