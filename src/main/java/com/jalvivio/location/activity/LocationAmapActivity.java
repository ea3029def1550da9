/*
 * Shows the device's position on an AMap map and lets the user send it. LocationProvider reports
 * each fix to onLocationChanged, which keeps the latest valid one in picked, moves the marker
 * there and recentres the camera; the zoom buttons change the camera zoom. sendLocation builds a
 * name and an address from picked, passes them to the static callback, then closes the screen. The
 * map view and the location client follow the activity's lifecycle, so updates run only between
 * onResume and onPause.
 */
package com.jalvivio.location.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.draberen.libstyle.toast.ToastUtils;
import com.jalvivio.location.R;
import com.jalvivio.location.geocode.LocationProvider;
import com.jalvivio.location.model.GeoPoint;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.location.LocationSender;

/**
 * Picks the place to send: the map follows the device's position, and Send hands that place
 * (latitude, longitude, address, name) to the callback set before the screen opens.
 */
public class LocationAmapActivity extends UI implements LocationProvider.LocationListener {
    /** The string resource of the button that hands the place on; Send when absent. */
    public static final String EXTRA_BUTTON_TEXT = "button_text";
    /**
     * This is static, so it must be set before the screen starts, and it stays set across screens
     * until replaced.
     */
    private static LocationSender.LocationCallback callback;

    private MapView mapView;
    private AMap aMap;
    private Marker marker;
    private LocationProvider locationProvider;
    private GeoPoint picked;
    /**
     * The zoom used when recentring; it is kept between fixes and zoom taps.
     */
    private float zoomLevel = 15;

    /** The receiver of the next pick; the latest caller wins. */
    public static void setCallback(LocationSender.LocationCallback locationCallback) {
        callback = locationCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view_amap_navigation_layout);
        mapView = findViewById(R.id.autonavi_mapView);
        // MapView needs the activity's lifecycle calls forwarded to it: this one, and those in
        // onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        findViewById(R.id.iv_zoom_large).setOnClickListener(v -> zoom(1));
        findViewById(R.id.iv_zoom_small).setOnClickListener(v -> zoom(-1));
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setTopAction(new TitleBarTitleButton(this, R.string.location_title))
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                })
                .setBottomAction(new TitleBarTextButton(this, getIntent().getIntExtra(EXTRA_BUTTON_TEXT, R.string.send)) {
                    @Override
                    public void onClick(View view) {
                        sendLocation();
                    }
                })
                .build());
        locationProvider = new LocationProvider(this, this);
    }

    private void zoom(int step) {
        CameraPosition camera = aMap.getCameraPosition();
        // Clamped to 3..19: with the camera at 18.6, zooming in gives 19.6, which is clamped to
        // 19.
        zoomLevel = Math.max(3, Math.min(19, (camera != null ? camera.zoom : zoomLevel) + step));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Location updates start only while the screen is in front and stop again in onPause.
        locationProvider.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        locationProvider.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationProvider.stopLocation();
    }

    @Override
    public void onLocationChanged(GeoPoint location) {
        if (location == null || !location.isValid()) {
            // A failed fix shows the error only while nothing has been picked; afterwards the last
            // good place stays and no message appears.
            if (picked == null) {
                ToastUtils.showToastRes(this, R.string.location_address_fail, Toast.LENGTH_LONG).show();
            }
            return;
        }
        picked = location;
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions());
        } else {
            // Later fixes keep the zoom the user set instead of resetting it to the stored level.
            zoomLevel = aMap.getCameraPosition().zoom;
        }
        marker.setPosition(position);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(position, zoomLevel, 0, 0)));
    }

    private void sendLocation() {
        if (picked == null) {
            ToastUtils.showToastRes(this, R.string.location_address_fail, Toast.LENGTH_LONG).show();
            return;
        }
        // For a city A and district B, the name is B and the address is "A B"; with no city, the
        // address equals the name.
        String name = TextUtils.isEmpty(picked.getDistrictName())
                ? getString(R.string.location_address_unkown) : picked.getDistrictName();
        String address = TextUtils.isEmpty(picked.getCityName()) ? name : picked.getCityName() + " " + name;
        if (callback != null) {
            callback.onLocationPicked(picked.getLatitude(), picked.getLongitude(), address, name);
        }
        // The screen closes even when no callback is set.
        finish();
    }
}
