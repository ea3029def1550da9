/*
 * Activity that shows web search results for the query in the EXTRA_DATA intent extra, using the
 * WebSearchLayout with id web_parent. On creation and on each new intent it reads the query, sets
 * up the layout once and searches if the network is connected. Lifecycle calls, saved state and
 * activity results with request code 100 are passed on to the layout.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.draberen.libstyle.NetworkUtil;

public class SeachResultActivity extends UI implements WebSearchLayout.ViewListener {

    private WebSearchLayout webLayout;
    public String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_search_result);
        this.readIntentData();
        initWebLayout();
        performSearch(query);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because readIntentData reads getIntent; without it the first
        // launch's query would be searched again.
        setIntent(intent);
        readIntentData();
        initWebLayout();
        performSearch(query);
    }

    private void readIntentData() {
        query = getIntent().getStringExtra("EXTRA_DATA");
    }

    public void initWebLayout() {
        // This guard makes setup run once, so onNewIntent reuses the same layout and listener.
        if (webLayout == null) {
            webLayout = findViewById(R.id.web_parent);
            webLayout.setViewListener(this);
            webLayout.init();
        }
    }

    private void performSearch(String query) {
        // Offline, the search is skipped without any message, and this class does not retry it
        // later.
        if (webLayout != null && NetworkUtil.isNetworkConnected(this)) {

            webLayout.setSearchText(query);
            webLayout.search();
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is passed on to the layout; other results stop here.
        if (requestCode == 100) {
            if (webLayout != null) {
                webLayout.onActivityResult(resultCode, data);
            }
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, which has already started a search, so the layout gets its
        // saved state after that search has begun.
        super.onRestoreInstanceState(savedInstanceState);
        if (webLayout != null) {
            webLayout.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webLayout != null) {
            webLayout.saveState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webLayout != null) {
            webLayout.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webLayout != null) {
            webLayout.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webLayout != null) {
            webLayout.release();
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
