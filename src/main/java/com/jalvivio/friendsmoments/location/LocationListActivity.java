/*
 * Lets the user pick a nearby place, or no place at all, and hands the choice back to the calling
 * activity as result extras. onCreate sets up the toolbar, a PoiSearchFragment for keyword search,
 * a one-shot AMap location request and the place list. When a fix arrives, onLocationChanged
 * stores the city, resets paging and asks PoiSearchAdapter for places within a bound of 10000
 * around the fix. Scrolling to the end requests the next page, and onPageSearched ends the list's
 * loading state. Clicks in either the place list or the search results end in finishWithLocation,
 * which always returns RESULT_OK.
 */
package com.jalvivio.friendsmoments.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.location.activity.PoiSearchAdapter;
import com.jalvivio.location.activity.PoiSearchFragment;
import com.jalvivio.location.model.GeoPoint;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.listview.AutoRefreshListView;

public class LocationListActivity extends UI implements AMapLocationListener, PoiSearchAdapter.OnPoiSearchedListener {

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        View layout = LayoutInflater.from(this).inflate(R.layout.location_list, null);
        setContentView(layout);
        initToolbar();
        initPresenter(layout);
        // The location request starts before poiAdapter is assigned, and onLocationChanged
        // dereferences poiAdapter, so this relies on the fix arriving after onCreate returns.
        startLocation();
        initViews();
        listView = layout.findViewById(R.id.listview);
        // The adapter takes locationPresenter, so initPresenter must run before this line.
        poiAdapter = new PoiSearchAdapter(this,locationPresenter,true);
        poiAdapter.setCityLimit(true);
        poiAdapter.setOnPoiSearchedListener(this);
        listView.setAdapter(poiAdapter);
        listView.setMode(AutoRefreshListView.RefreshMode.END);
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            onListItemClick(parent, view, position, id);});

        // refreshListener is initialised at its declaration, so it is already set by the time
        // onCreate runs.
        listView.setOnRefreshListener((AutoRefreshListView.OnRefreshListener) refreshListener);
        // Header row that stands for choosing no location; onListItemClick spots it by its id of
        // -1.
        View headerView = LayoutInflater.from(this).inflate(R.layout.location_search_item_adapter, null);
        TextView textView = headerView.findViewById(R.id.address);
        textView.setText("不选取位置");
        // The header has no description, so that line is hidden.
        headerView.findViewById(R.id.des).setVisibility(View.GONE);
        listView.addHeaderView(headerView);
    }

    /**
     * Starts at 1, is set back to 1 on each location fix and grows by one on each load-more, so
     * after a fix two load-mores request pages 2 and 3.
     */
    private int page = 1;
    AutoRefreshListView.OnRefreshListener refreshListener = new AutoRefreshListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
            page++;
            // Empty keyword with the city from the last fix; city is still null if no fix has come
            // in.
            poiAdapter.search(new SearchKeyword(""), city, page);

        }
    };

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the header item ("no location") has id -1
        if( id == -1)
        {
            finishWithLocation(null);
            return;
        }
        // Header rows shift list positions, so with one header a click at position 3 maps to
        // adapter item 2.
        int count = listView.getHeaderViewsCount();
        int actualIndex = position - count;
        GeoPoint geoPoint = (GeoPoint) poiAdapter.getItem(actualIndex);
        finishWithLocation(geoPoint);
    }

    @Override
    public void onPageSearched(int code) {
        registerListViewListener();
    }

    private void registerListViewListener() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    private void initToolbar() {
        setToolBar(com.jalvivio.messenger.uikit.R.id.toolbar, new TitleBarActions.Builder()
                .setTopAction(new TitleBarTitleButton(this, R.string.add_address_title))
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        LocationListActivity.this.onBackPressed();
                    }
                })
                .build());
    }

    private void initPresenter(View layout) {
        locationPresenter = new PoiSearchFragment();
        locationPresenter.setRootView(layout);
        locationPresenter.setActivity(this);
        // Search-result clicks hide the keyboard, read the item straight from that list's own
        // adapter (no header offset), return it and close the search editor.
        locationPresenter.setupAdapter(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInput(null);
                GeoPoint geoPoint = (GeoPoint) parent.getAdapter().getItem(position);
                finishWithLocation(geoPoint);
                dismissPresenter();
            }
        }, true);
    }

    private void dismissPresenter() {
        if (locationPresenter != null) {
            locationPresenter.dismissSearchEditor();

        }
    }


    private PoiSearchFragment locationPresenter;

    private void initViews() {
    }

    AMapLocationClient locationClient = null;

    /**
     * High-accuracy mode with onceLocationLatest; fixes are delivered to onLocationChanged on this
     * activity.
     */
    private void startLocation() {
        AMapLocationClientOption locationOption = null;
        locationOption = new AMapLocationClientOption();
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);

        locationOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocationLatest(true);

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * With a null location the intent carries no extras but the result is still RESULT_OK, so the
     * caller tells "no location" apart by the missing extras.
     */
    private void finishWithLocation(GeoPoint location) {
        Intent intent = new Intent();
        if (location != null) {
            intent.putExtra("extra_location_feature", location.getFeatureName());
            intent.putExtra("extra_location_latitude", location.getLatitude());
            intent.putExtra("extra_location_longitude", location.getLongitude());
            intent.putExtra("extra_location_city", location.getCityName());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);

        // Stopping and destroying the client ends location updates once the screen is gone.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

        if (locationPresenter != null) {
            locationPresenter.initViews();
        }
    }

    private AutoRefreshListView listView;
    private PoiSearchAdapter poiAdapter;
    /**
     * City of the latest successful fix, reused by every load-more request.
     */
    private String city;
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded; any other code is only logged, so no
            // search runs and the list stays empty.
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                aMapLocation.getAccuracy();
                city = aMapLocation.getCity();
                // Paging is reset before the search so each new fix starts again from page 1.
                resetPage();
                poiAdapter.setSearchBound(latitude,longitude,10000);
                poiAdapter.search(new SearchKeyword(""),city,page);
                // Updates stop after the first successful fix, so later fixes cannot reset a list
                // the user is already paging through.
                locationClient.stopLocation();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }


    private void resetPage(){
        page = 1;
    }
}
