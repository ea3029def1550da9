/*
 * Hosts the point-of-interest search list. Each text change restarts the search at page 1 through
 * PoiSearchAdapter, and a pull at the end of the list loads the next page with the stored keyword.
 * The adapter's page callback ends the list's refresh state, so setupAdapter must run before any
 * search.
 */
package com.jalvivio.location.activity;

import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.search.BaseSearchView;
import com.jalvivio.messenger.uikit.common.ui.listview.AutoRefreshListView;

public class PoiSearchFragment extends BaseSearchView {

    private PoiSearchAdapter adapter;

    private String keyword;

    /**
     * The page to request; reset to 1 by startShowAnimation and raised by one for each refresh
     * from the end.
     */
    private int pageNum = 1;

    public void setupAdapter(AdapterView.OnItemClickListener listener, boolean fromGroup) {
        adapter = new PoiSearchAdapter(activity);
        adapter.setCityLimit(fromGroup);
        adapter.setOnPoiSearchedListener(new PoiSearchAdapter.OnPoiSearchedListener() {
            @Override
            public void onPageSearched(int pageNum) {
                if (resultList != null) {
                    ((AutoRefreshListView) resultList).onRefreshComplete();
                }
            }
        });
        // After binding, the list is set to refresh only from its end, which is what drives paging
        // through onRefreshFromEnd.
        super.bindSearchResults(adapter, listener);
        ((AutoRefreshListView) resultList).setMode(AutoRefreshListView.RefreshMode.END);
    }

    @Override
    public void onSearchTextChanged(String key) {
        // Resets to page 1 and empties the list before the request goes out, so the page 1 reply
        // starts a new list.
        startShowAnimation();
        adapter.search(new SearchKeyword(key), null, pageNum);
        // Kept for later pages; it is saved after the first-page search has been sent.
        keyword = key;
    }

    public void initViews() {
        adapter.cancelSearch();
    }


    @Override
    public void setupScrollListener() {
        ((AutoRefreshListView) resultList).setOnRefreshListener(refreshListener);
        ((AutoRefreshListView) resultList).addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the keyboard.
                activity.showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private AutoRefreshListView.OnRefreshListener refreshListener = new AutoRefreshListView.OnRefreshListener() {
        @Override
        public void onRefreshFromStart() {

        }

        @Override
        public void onRefreshFromEnd() {
            // Example: after a search the page is 1, so the first pull at the end asks for page 2,
            // which the adapter appends. An empty reply does not roll the number back, so the next
            // pull asks for page 3.
            pageNum++;
            adapter.search(new SearchKeyword(keyword), null, pageNum);
        }
    };




    private void startShowAnimation() {
        pageNum = 1;
        adapter.clearResults();
    }

}
