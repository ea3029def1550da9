/*
 * Shows an agreement page, bundled as a local HTML asset, in a web view under a themed title bar.
 * onCreate reads the launching intent three times. First it applies a transparent status bar,
 * which must come before setContentView; then it picks which title buttons to show; last it
 * applies title text, backgrounds, text color and an optional shadow view. setupWebView locks the
 * web view to local content and loads the asset chosen by locale country. finish applies an exit
 * animation taken from the intent, and onDestroy releases the web view.
 */
package com.draberen.useragreement;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;

import smartisan.widget.Title;

public class UserAgreementActivity extends Activity {
    private Title titleBar;
    private WebView webView;
    private RelativeLayout container;
    private ScrollView scrollView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Must run before setContentView, because requestWindowFeature throws once content has
        // been set.
        applyTransparentStatusBar(intent);

        setContentView(R.layout.activity_user_agreement);
        webView = findViewById(R.id.experience_plan_info);
        titleBar = findViewById(R.id.useragree_titlebar);
        scrollView = findViewById(R.id.useragree_scroll_view);
        container = findViewById(R.id.useragree_container);

        // Both title buttons just close the screen, after reporting the click to the analytics
        // helper.
        if (titleBar != null) {
            titleBar.setBackButtonListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    UserAgreementActivity.this.finish();
                }
            });
            titleBar.setOkButtonListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    UserAgreementActivity.this.finish();
                }
            });
        }
        // In both cases only the back button is shown, and a launch from a dialog also gives it a
        // particular back-arrow background. setCustomTitleTheme runs afterwards, so a
        // title_back_btn_bg extra overrides that background.
        if (intent != null) {
            if (intent.getBooleanExtra("IS_FROM_DIALOG", false)) {
                titleBar.getOkButton().setVisibility(View.GONE);
                titleBar.getBackButton().setBackgroundResource(smartisan.widget.R.drawable.selector_title_button_back);
                titleBar.getBackButton().setVisibility(View.VISIBLE);
            } else {
                titleBar.getOkButton().setVisibility(View.GONE);
                titleBar.getBackButton().setVisibility(View.VISIBLE);
            }
        }

        setCustomTitleTheme(intent);
        setupWebView();
    }

    /**
     * Each resource extra defaults to -1 and is applied only when positive, so an absent extra or 0 keeps
     * the layout's own value.
     */
    private void setCustomTitleTheme(Intent intent) {
        int resid = intent.getIntExtra("title_text_res", -1);
        if (resid > 0) {
            titleBar.setTitle(resid);
        }

        resid = intent.getIntExtra("title_bg_res", -1);
        if (resid > 0) {
            titleBar.setBackgroundResource(resid);
        }

        resid = intent.getIntExtra("title_ok_btn_bg", -1);
        if (resid > 0) {
            titleBar.getOkButton().setBackgroundResource(resid);
        }

        resid = intent.getIntExtra("title_back_btn_bg", -1);
        if (resid > 0) {
            titleBar.getBackButton().setBackgroundResource(resid);
        }

        // This value is used as a color int, not a resource id. It is applied to the OK button,
        // the back button and the title, but only to those that are TextViews, and only when it is
        // not -1, the value callers pass for none.
        resid = intent.getIntExtra("title_text_color", -1);
        if (resid != -1) {
            View okBtn = titleBar.getOkButton();
            View backBtn = titleBar.getBackButton();
            View title = titleBar.findViewById(smartisan.widget.R.id.tv_title);

            if (okBtn instanceof TextView) {
                ((TextView) okBtn).setTextColor(resid);
            }

            if (backBtn instanceof TextView) {
                ((TextView) backBtn).setTextColor(resid);
            }

            if (title instanceof TextView) {
                ((TextView) title).setTextColor(resid);
            }
        }

        resid = intent.getIntExtra("title_shadow_res", -1);
        if (resid > 0) {
            // Inflating against container without attaching gives the view
            // RelativeLayout.LayoutParams, which the cast and the BELOW rule rely on; the view is
            // then added at the end of the container.
            View shadowView = getLayoutInflater().inflate(resid, container, false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.useragree_titlebar);
            container.addView(shadowView);
        }
    }

    /**
     * Restricts the web view to bundled content: network loads are blocked and JavaScript is off.
     * Caching is disabled, zoom is allowed without on-screen controls, and the later
     * setUseWideViewPort(true) call, together with overview mode, fits the page to the screen
     * width.
     */
    @SuppressWarnings("deprecation")
    void setupWebView() {
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setBlockNetworkLoads(true);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
        String url = getInfoFile();
        // With no matching asset the web view stays blank, while the title bar still works.
        if (url != null) {
            this.webView.loadUrl(url);
        }
    }

    /**
     * Maps the locale country to an asset: CN and TW get their own files, while US and every other
     * country get the us file. A missing asset gives null with no fallback. For example, a CN
     * device without the cn file shows nothing rather than the us page, and an FR device gets the
     * us file.
     */
    private String getInfoFile() {
        String cn_file = "html/smartisan_experience_plan_content_cn.html";
        String tw_file = "html/smartisan_experience_plan_content_tw.html";
        String en_file = "html/smartisan_experience_plan_content_us.html";
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            if (assetExists(cn_file)) {
                return "file:///android_asset/" + cn_file;
            }
        } else if (getResources().getConfiguration().locale.getCountry().equals("TW")) {
            if (assetExists(tw_file)) {
                return "file:///android_asset/" + tw_file;
            }
        } else if (getResources().getConfiguration().locale.getCountry().equals("US")) {
            if (assetExists(en_file)) {
                return "file:///android_asset/" + en_file;
            }
        } else if (assetExists(en_file)) {
            return "file:///android_asset/" + en_file;
        }
        return null;
    }

    /**
     * Existence is tested by opening the asset and closing it at once; an IOException, as from a
     * missing path, counts as false.
     */
    private boolean assetExists(String name) {
        AssetManager assets = getResources().getAssets();
        try {
            InputStream open = assets.open(name);
            if (open != null) {
                open.close();
                return true;
            }
        } catch (IOException e) {
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The web view is hidden right away, before the window's exit transition runs.
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
        }

        if (getIntent() != null) {
            // The extra must hold exactly two ids, an enter and an exit animation, and any other
            // length keeps the default transition. overridePendingTransition takes effect here
            // only because it comes after super.finish.
            int[] resources = getIntent().getIntArrayExtra("smartisanos.intent.extra.ANIM_RESOURCE_ID");
            if (resources != null && resources.length == 2) {
                overridePendingTransition(resources[0], resources[1]);
            }
        }
    }

    /**
     * The scroll view's children are removed first, then the web view is cleared, freed and
     * destroyed; after destroy the web view must not be used again.
     */
    protected void onDestroy() {
        super.onDestroy();
        scrollView.removeAllViews();
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.freeMemory();
            this.webView.destroy();
        }
    }

    private void applyTransparentStatusBar(Intent intent) {
        // The extra defaults to false, so the window keeps its title feature and normal status bar
        // unless the caller asks for transparency.
        boolean isTransparent = intent.getBooleanExtra("statusbar_transparent_boolean", false);
        if (isTransparent) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            StatusBarUtils.applyStatusBar(this, isTransparent, getWindow());
        }
    }
}
