package com.jalvivio.messenger.uikit.business.websearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The web results of a search text, shown in a web view. The search page comes from the web search
 * service whose address template (with %s for the text) the setting messenger.websearch.url names;
 * without it nothing is searched.
 */
public class WebSearchLayout extends FrameLayout {
    public static final String PROP_SEARCH_URL = "messenger.websearch.url";
    private static final String STATE_TEXT = "web_search_text";

    public interface ViewListener {
        Activity getActivityContext();

        default void showResults() {
        }

        default void hideLoading() {
        }
    }

    /** The search option a user picked in the options popup, by its value. */
    public interface OptionSelectListener {
        void onOptionSelected(int option);
    }

    private ViewListener viewListener;
    private WebView webView;
    private String searchText;

    public WebSearchLayout(Context context) {
        super(context);
    }

    public WebSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewListener(ViewListener listener) {
        this.viewListener = listener;
    }

    public void init() {
        if (webView != null) {
            return;
        }
        webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (viewListener != null) {
                    viewListener.hideLoading();
                    viewListener.showResults();
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSearchText(String text) {
        this.searchText = text;
    }

    public String getSearchText() {
        return searchText;
    }

    /** The address of the search page for the current text, or null when there is none. */
    public String getSearchUrl() {
        String template = System.getProperty(PROP_SEARCH_URL);
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(searchText)) {
            return null;
        }
        return String.format(template, Uri.encode(searchText));
    }

    public void search() {
        init();
        String url = getSearchUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** A search category chosen again (request 100) searches the text anew. */
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            search();
        }
    }

    public void saveState(Bundle outState) {
        outState.putString(STATE_TEXT, searchText);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public void restoreState(Bundle savedState) {
        if (savedState == null) {
            return;
        }
        searchText = savedState.getString(STATE_TEXT, searchText);
        init();
        webView.restoreState(savedState);
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void release() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
