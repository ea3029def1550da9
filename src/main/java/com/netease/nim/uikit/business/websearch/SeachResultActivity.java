/*
 * Activity that runs a web search for text passed in the EXTRA_DATA extra. onCreate and
 * onNewIntent both read that text, set up WebSearchLayout once and start loading, while lifecycle,
 * saved-state and activity-result callbacks are forwarded to that layout. start launches it for a
 * result from another activity.
 */
package com.netease.nim.uikit.business.websearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

public class SeachResultActivity extends UI implements WebSearchLayout.ViewListener  {
    private WebSearchLayout mWebSearchLayout;
    public static final String EXTRA_DATA = "EXTRA_DATA";

    public static final int REQUEST_SELECT_FILE = 100;

    public String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_search_result);
        // The text has to be read before loadWebSearchResult, which is given the result field.
        paraserIntent();
        initResultLayout();
        loadWebSearchResult(result);
    }

    private void paraserIntent() {
        Intent intent = getIntent();
        result = intent.getStringExtra(EXTRA_DATA);
    }

    public void initResultLayout(){
        // The null check lets onNewIntent call this again without registering the listener or
        // running init a second time.
        if(mWebSearchLayout == null){
            mWebSearchLayout = (WebSearchLayout) findViewById(R.id.web_parent);
            mWebSearchLayout.setViewListener(this);
            mWebSearchLayout.init();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mWebSearchLayout != null){
            mWebSearchLayout.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mWebSearchLayout != null){
            mWebSearchLayout.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mWebSearchLayout != null){
            mWebSearchLayout.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if(mWebSearchLayout != null){
            mWebSearchLayout.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if(mWebSearchLayout != null){
            mWebSearchLayout.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void showSettingPage() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so paraserIntent reads the new text instead of the
        // text the activity was launched with.
        setIntent(intent);

        paraserIntent();
        initResultLayout();
        loadWebSearchResult(result);
    }


    private void resetSearchViewData() {
        if (mWebSearchLayout != null) {
            mWebSearchLayout.setSearchText(null);
            mWebSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    private void loadWebSearchResult(String result) {
        // Nothing loads when no network is available, and the layout keeps whatever it showed
        // before.
        if (mWebSearchLayout != null && NetworkUtil.isNetAvailable(this)) {
            mWebSearchLayout.setSearchText(result);
            mWebSearchLayout.loadUrl();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only file-selection results reach the layout; other request codes are dropped.
            case REQUEST_SELECT_FILE:
                if (mWebSearchLayout != null) {
                    mWebSearchLayout.onActivityResult(resultCode, data);
                }
                break;
        }
    }

    public final static int REQ_CODE_REMOVE_MEMBER = 11;

    /**
     * Starts with request code REQ_CODE_REMOVE_MEMBER, so the caller's onActivityResult sees that
     * code when this activity finishes.
     */
    public static void start(Activity context, String content) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, content);
        intent.setClass(context, SeachResultActivity.class);
        context.startActivityForResult(intent, REQ_CODE_REMOVE_MEMBER);
    }
}
