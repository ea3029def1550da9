/*
 * Shows a target point taken from intent extras on an AMap map, tracks the device's own position
 * through LocationProvider, and passes both points to an installed map app for navigation.
 * onCreate must run initTitleBar, initZoomButtons, initMap and then initLocation in that order,
 * because the marker and the camera move need the aMap that initMap sets. The first valid location
 * fix replaces the starting point. A 20-second handler task shows a failure toast, at most once,
 * if no fix arrives. The zoom buttons step the map between levels 3 and 19 and swap their icons at
 * those limits.
 */
package com.jalvivio.location.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jalvivio.location.R;
import com.jalvivio.location.geocode.LocationProvider;
import com.jalvivio.location.map.MapApp;
import com.jalvivio.location.model.GeoPoint;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.List;

/**
 * Acts as click listener for the two zoom buttons, as marker and info-window listener for the map,
 * and as receiver of LocationProvider callbacks.
 */
public class NavigationAmapActivity extends UI implements View.OnClickListener,
        AMap.OnInfoWindowClickListener , AMap.OnMarkerClickListener,
        LocationProvider.LocationListener {

    private MapView mapView;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    /**
     * Whole-number zoom kept alongside the map. It starts from the "zoom_level" extra, default 15,
     * and onClick refreshes it from the camera before each step.
     */
    private int zoomLevel;

    AMap aMap;
    /**
     * Destination built from the "latitude" and "longitude" extras, each defaulting to -100 when
     * absent.
     */
    private LatLng targetLocation;
    /**
     * Starting point handed to map apps. It begins as the last known location or fixed fallback
     * coordinates, and only the first valid fix replaces it.
     */
    private LatLng currentLocation;
    private boolean showNaviButton;

    private LocationProvider locationProvider = null;
    /**
     * Stays true until a valid fix arrives. It also suppresses the failure toast once the position
     * is known.
     */
    private boolean firstFix = true;
    /**
     * Keeps the failure toast to at most once per activity instance, whether the timeout or a bad
     * update triggers it.
     */
    private boolean failToastPending = true;

    private Marker marker;
    private String address;
    private View markerView;

    /**
     * Posted by startTimeout on the activity handler. It is removed by cancelTimeout on any
     * location callback and in onDestroy.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            showLocateFailure();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        setContentView(R.layout.map_view_amap_navigation_layout);
        mapView = findViewById(R.id.autonavi_mapView);
        // MapView needs each activity lifecycle call forwarded. onSaveInstanceState, onPause,
        // onResume and onDestroy below do the same.
        mapView.onCreate(savedInstanceState);
        // Read before initTitleBar and showMarker, which both depend on it. When the extra is
        // absent it defaults to true.
        showNaviButton = getIntent().getBooleanExtra("show_navi_button", true);
        initTitleBar();
        initZoomButtons();
        initMap();
        initLocation();
    }

    private void initZoomButtons() {
        zoomInView = (ImageView) findView(R.id.iv_zoom_large);
        zoomInView.setOnClickListener(this);

        zoomOutView = (ImageView) findView(R.id.iv_zoom_small);
        zoomOutView.setOnClickListener(this);
    }

    private void initTitleBar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder()
                .setTopAction(new TitleBarTitleButton(this, R.string.location_title))
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        onBackPressed();
                    }
                });

        // The Navigate action exists only when navigation is enabled; onMarkerClick checks the
        // same flag.
        if (showNaviButton) {
            builder.setBottomAction(new TitleBarTextButton(NavigationAmapActivity.this,R.string.location_navigate) {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    startNavigation();
                }
            });
        }
        setToolBar(R.id.toolbar,builder.build());
    }

    private void initMap() {
        // Any exception while obtaining or configuring the map is printed and not rethrown.
        try {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocation() {
        locationProvider = new LocationProvider(this, this);

        Location lastKnownLocation = locationProvider.getLastKnownLocation();

        Intent intent = getIntent();
        double latitude = intent.getDoubleExtra("latitude", -100);
        double longitude = intent.getDoubleExtra("longitude", -100);
        targetLocation = new LatLng(latitude, longitude);
        address = intent.getStringExtra("address");
        if (TextUtils.isEmpty(address)) {
            address = getString(R.string.location_address_unkown);
        }

        // Read as an int and widened to float for CameraPosition, while zoomLevel keeps the int;
        // the default 15 gives a camera zoom of 15.0f.
        float zoomLevelF = intent.getIntExtra("zoom_level", 15);
        zoomLevel = (int) zoomLevelF;

        if (lastKnownLocation == null) {
            // With no last known location, these fixed coordinates serve as the start point until
            // a fix arrives.
            currentLocation = new LatLng(39.90923, 116.397428);
        } else {
            currentLocation = new LatLng(lastKnownLocation.getLatitude(),
                    lastKnownLocation.getLongitude());
        }

        // The marker goes on the target, and the timeout starts so the failure toast appears if no
        // callback comes within 20 seconds.
        showMarker();
        startTimeout();

        // CameraPosition takes target, zoom, tilt and bearing; tilt and bearing of 0 give a flat,
        // north-up view centred on the destination.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                targetLocation, zoomLevelF,0,0));
        aMap.moveCamera(cameraUpdate);
    }

    private void startTimeout() {
        Handler handler = getHandler();
        // Removing the task first leaves at most one pending timeout if this is called again.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 20000L);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop while the activity is paused, and onResume restarts them.
        if (locationProvider != null) {
            locationProvider.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // No null check is needed here: initLocation creates the provider in onCreate, which runs
        // before onResume.
        locationProvider.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Removed before teardown so the toast task cannot fire after the activity is destroyed.
        cancelTimeout();
        super.onDestroy();
        mapView.onDestroy();
        if (locationProvider != null) {
            locationProvider.stopLocation();
        }
    }

    private void startNavigation() {
        GeoPoint target = new GeoPoint(targetLocation.latitude, targetLocation.longitude);
        GeoPoint current = new GeoPoint(currentLocation.latitude, currentLocation.longitude);
        showMapChooser(current, target);
    }

    @Override
    public void onLocationChanged(GeoPoint location) {
        // A null or invalid location counts as a failure. Either branch then cancels the timeout,
        // so one bad update also stops the 20-second timer.
        if (location == null || !location.isValid()) {
            showLocateFailure();
        } else {
            // Only the first valid fix updates the start point, so navigation begins where the
            // device was first located, not where it is now.
            if (firstFix) {
                firstFix = false;
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                currentLocation = new LatLng(latitude, longitude);
            }
        }
        cancelTimeout();
    }

    private void showLocateFailure() {
        // For example, if the timeout fires after a fix, firstFix is false and no toast appears;
        // two failures before any fix produce one toast.
        if (firstFix && failToastPending) {
            failToastPending = false;
            ToastUtils.showToastRes(this, R.string.location_address_fail, Toast.LENGTH_LONG).show();
        }
    }

    private void cancelTimeout() {
        getHandler().removeCallbacks(timeoutTask);
    }

    private MarkerOptions newMarkerOptions() {
        return new MarkerOptions();
    }

    private void showMarker() {
        // Inflated with no parent and turned into a bitmap icon by fromView, so its child views
        // cannot be tapped individually. Taps reach onMarkerClick instead.
        markerView = LayoutInflater.from(this).inflate(R.layout.map_view_marker_layout, null);
        ((TextView) markerView.findViewById(R.id.marker_address)).setText(address);
        markerView.findViewById(R.id.location_navi)
                .setVisibility(showNaviButton ? View.VISIBLE : View.GONE);
        markerView.findViewById(R.id.location_division)
                .setVisibility(showNaviButton ? View.VISIBLE : View.GONE);

        marker = aMap.addMarker(newMarkerOptions());
        marker.setPosition(targetLocation);
        marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
        marker.showInfoWindow();
    }

    private void showMapChooser(GeoPoint current, GeoPoint target) {
        List<MapApp> apps = MapApp.getInstalledApps(this);
        // With several apps, a bottom dialog offers one button per app; with exactly one, it
        // launches directly; with none, a toast is shown. The start name is passed empty and the
        // address names the destination.
        if (apps.size() > 1) {
            BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(this);
            builder.setTitleRes(R.string.mapapp_choose);
            for (final MapApp app : apps) {
                builder.addButton(app.getName(), BulletButtonsBottomDialog.defaultButtonStyle,
                        (dialog, which) -> launchMapApp(app, dialog, which));
            }
            builder.build().show();
        } else if (apps.size() == 1) {
            apps.get(0).navigate(currentLocation.latitude, currentLocation.longitude,"",
                    targetLocation.latitude, targetLocation.longitude, address);
        } else {
            ToastUtils.showToastRes(this, R.string.mapapp_no, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the same navigate call as the single-app path, from currentLocation to targetLocation,
     * for the app the user picked.
     */
    private void launchMapApp(MapApp mapApp,DialogInterface dialog, View which) {
        mapApp.navigate(currentLocation.latitude, currentLocation.longitude,"",
                targetLocation.latitude, targetLocation.longitude, address);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping the info window only hides it.
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true tells AMap the click is handled; false leaves AMap's default marker
        // handling in place.
        if (marker == null) return false;
        if (marker.equals(this.marker) && showNaviButton) {
            startNavigation();
            return true;
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int id = view.getId();
        // Steps from the map's own zoom, which a pinch may have changed.
        if (aMap != null && aMap.getCameraPosition() != null) {
            zoomLevel = Math.round(aMap.getCameraPosition().zoom);
        }
        // Zoom in stops at 19. For example, a camera zoom of 17.7 rounds to 18 and steps to 19,
        // which switches the icon to its at-limit image; 18.6 rounds to 19 and changes nothing.
        if (id == R.id.iv_zoom_large) {
            // Any zoom-in step leaves the lower limit, so the zoom-out icon is reset first.
            if (zoomOutView != null) {
                zoomOutView.setImageResource(R.drawable.btn_location_small_selector);
            }
            // 放大地图
            if (zoomLevel < 19) {
                zoomLevel += 1;
                if (aMap != null && zoomInView != null) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                    zoomInView.setImageResource(R.drawable.btn_location_large_selector);
                    if (zoomLevel >= 19) {
                        zoomInView.setImageResource(
                                R.drawable.location_add_icon_focus_pressed);
                    }
                }
            }
        } else if (id == R.id.iv_zoom_small) {
            // Any zoom-out step leaves the upper limit, so the zoom-in icon is reset first.
            if (zoomInView != null) {
                zoomInView.setImageResource(R.drawable.btn_location_large_selector);
            }
            // 缩小地图
            if (zoomLevel > 3) {
                zoomLevel -= 1;
                if (aMap != null && zoomOutView != null) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                    zoomOutView.setImageResource(R.drawable.btn_location_small_selector);
                    if (zoomLevel <= 3) {
                        zoomOutView.setImageResource(
                                R.drawable.location_remove_icon_focus_pressed);
                    }
                }
            }
        }
    }
}
