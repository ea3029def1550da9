/*
 * Shows either the user agreement or the privacy policy in a WebView inside a scrolling page. The
 * page is chosen by the title string resource passed at launch. The static start methods pack
 * title-bar styling, the status-bar mode and a pair of exit animation resources into the intent.
 * onCreate applies the status-bar mode before setContentView, then reads the title resource, which
 * both labels the toolbar and selects the URL through getUrl. finish plays the stored exit
 * animation pair, and onDestroy tears down the WebView.
 */
package com.draberen.flashim.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.useragreement.StatusBarUtils;

/**
 * 用户协议界面
 */

public class BulletUserAgreementActivity extends UI {

    private static final String AGREEMENT_URL = "https://www." + AppConfig.getRootDomain() + "/agreement.html";
    private static final String PRIVACY_URL = "https://www." + AppConfig.getRootDomain() + "/privacy.html";

    private RelativeLayout containerLayout;
    private WebView webView;
    private ScrollView scrollView;
    private View userExperiencePlanSelector;
    /**
     * Title string resource read from the launch intent, or -1 when absent. initToolbar and
     * initWebView both read it, so it must be set before either runs.
     */
    private int titleRes;

    /**
     * Passes a null animation array, which routes the launch through the default slide animation
     * path in startWithAnim.
     */
    public static void start(Context context, int titleBackBtnBg, int titleOkBtnBg, int titleTextColor, int titleTextRes, int titleShadowRes, boolean transparentStatusBar) {
        startWithAnim(context, titleBackBtnBg, titleOkBtnBg, titleTextColor, titleTextRes, titleShadowRes, transparentStatusBar, (int[]) null);
    }

    /**
     * When animRes has two or more entries, only the first two are stored as the exit pair; for
     * example {a, b, c} stores {a, b}, and the activity starts with no transition override.
     */
    public static void startWithAnim(Context context, int titleBackBtnBg, int titleOkBtnBg, int titleTextColor, int titleTextRes, int titleShadowRes, boolean transparentStatusBar, int[] animRes) {
        Intent intent = new Intent(context, BulletUserAgreementActivity.class);
        intent.putExtra("title_back_btn_bg", titleBackBtnBg);
        intent.putExtra("title_ok_btn_bg", titleOkBtnBg);
        intent.putExtra("title_text_res", titleTextRes);
        intent.putExtra("title_text_color", titleTextColor);
        intent.putExtra("title_shadow_res", titleShadowRes);
        intent.putExtra("statusbar_transparent_boolean", transparentStatusBar);
        // A null or one-element array returns early through startWithSlideAnim, which writes its
        // own animation pair into the same extra.
        if (animRes == null || animRes.length < 2) {
            startWithSlideAnim(context, intent);
            return;
        }
        intent.putExtra("smartisanos.intent.extra.ANIM_RESOURCE_ID", new int[]{animRes[0], animRes[1]});
        context.startActivity(intent);
    }

    /**
     * Skips the launch whenever ThrottleUtil.isWithinInterval(500) returns true. It always asks
     * for a non-transparent status bar.
     */
    public static void startThrottled(Context context, int titleBackBtnBg, int titleOkBtnBg, int titleTextColor, int titleTextRes, int titleShadowRes) {
        if (!ThrottleUtil.isWithinInterval(500)) {
            start(context, titleBackBtnBg, titleOkBtnBg, titleTextColor, titleTextRes, titleShadowRes, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getIntent();
        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been set.
        applyStatusBar(launchIntent);
        setContentView(R.layout.activity_bullet_user_agreement);
        // Read before initToolbar and initWebView, since both use it.
        titleRes = launchIntent.getIntExtra("title_text_res", -1);
        initToolbar();
        webView = findViewById(smartisan.slide.R.id.experience_plan_info);
        scrollView = findViewById(smartisan.slide.R.id.useragree_scroll_view);
        ViewUtils.replaceEdgeGlow(scrollView);
        userExperiencePlanSelector = findViewById(smartisan.slide.R.id.user_experience_plan_selector);
        containerLayout = findViewById(smartisan.slide.R.id.useragree_container);
        initWebView();
        // Forces the selector view to a height of 5 dp, converted to pixels for the screen
        // density.
        userExperiencePlanSelector.getLayoutParams().height = ScreenUtil.dpToPx(5.0f);
    }

    private void initToolbar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        BulletUserAgreementActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, titleRes))
                .build());
    }

    /**
     * Turns on JavaScript and DOM storage, turns off form-data saving and gives the view a
     * transparent background. LOAD_NO_CACHE makes each load skip the HTTP cache.
     */
    void initWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setSaveFormData(false);
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Before KITKAT the background becomes black at alpha 1, which is nearly transparent, in
        // place of Color.TRANSPARENT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
        // A title resource matching neither agreement string loads nothing, leaving the WebView
        // blank.
        if (getUrl() != null) {
            webView.loadUrl(getUrl());
        }
    }

    /**
     * Compares resource ids directly. -1, or any id other than the two agreement strings, yields
     * null.
     */
    private String getUrl() {
        if (titleRes == R.string.bullet_user_agreement) {
            return AGREEMENT_URL;
        }
        if (titleRes == R.string.bullet_privacy_agreement) {
            return PRIVACY_URL;
        }
        return null;
    }

    /**
     * Hides the WebView after super.finish. The stored pair overrides the pending transition only
     * when exactly two ids are present.
     */
    @Override
    public void finish() {
        super.finish();
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (getIntent() != null) {
            int[] animRes = getIntent().getIntArrayExtra("smartisanos.intent.extra.ANIM_RESOURCE_ID");
            if (animRes != null && animRes.length == 2) {
                overridePendingTransition(animRes[0], animRes[1]);
            }
        }
    }

    /**
     * Clears the scroll view's children, then frees and destroys the WebView so its resources go
     * with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        scrollView.removeAllViews();
        if (webView != null) {
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
        }
    }

    /**
     * Exact, case-sensitive match of Build.MANUFACTURER against a fixed lowercase name.
     */
    private static boolean isSmartisanDevice() {
        return "smartisan".equals(Build.MANUFACTURER);
    }

    private static void startWithSlideAnim(Context context, Intent intent) {
        startWithSlideAnimForResult(context, intent, -1);
    }

    /**
     * On that manufacturer, the exit pair is looked up by name among the system package's "anim"
     * resources at run time; elsewhere the app's own slide_in_from_left and slide_out_to_right are
     * used. From an Activity, the launch uses startActivityForResult with the given code; with -1
     * no result comes back, as with startActivity. The Activity also plays the slide-in-from-right
     * enter pair. Any other context gets a plain startActivity with no override.
     */
    private static void startWithSlideAnimForResult(Context context, Intent intent, int requestCode) {
        Resources resources = context.getResources();
        intent.putExtra("smartisanos.intent.extra.ANIM_RESOURCE_ID", new int[]{isSmartisanDevice() ? resources.getIdentifier("slide_in_from_left", "anim", "smartisanos") : com.jalvivio.feed.R.anim.slide_in_from_left, isSmartisanDevice() ? resources.getIdentifier("slide_out_to_right", "anim", "smartisanos") : com.jalvivio.feed.R.anim.slide_out_to_right});
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(com.jalvivio.feed.R.anim.slide_in_from_right, com.jalvivio.feed.R.anim.slide_out_to_left);
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Only a true flag changes the window; false keeps the default title and status bar.
     */
    private void applyStatusBar(Intent intent) {
        boolean transparentStatusBar = intent.getBooleanExtra("statusbar_transparent_boolean", false);
        if (transparentStatusBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            StatusBarUtils.applyStatusBar(this, transparentStatusBar, getWindow());
        }
    }
}
