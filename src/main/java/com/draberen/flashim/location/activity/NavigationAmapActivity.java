/*
 * Shows a destination passed in the launching intent on a 2D map and hands navigation to an
 * installed external map app. onCreate reads latitude, longitude, address and zoom level from the
 * intent, puts a marker drawn from an inflated view on the destination, centres the camera there
 * and sets the origin from the provider's last known fix or a fixed coordinate. A location
 * provider started in onResume and stopped in onPause may replace that origin once with its first
 * valid fix, while a 20-second handler task shows a one-time failure toast if no callback arrives.
 * The toolbar button and a tap on the destination marker both call navigate, which reads
 * destination and currentLocation, so it can only run after onCreate has set them.
 */
package com.draberen.flashim.location.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.jalvivio.messenger.R;
import com.netease.nim.uikit.business.location.LocationExtras;
import com.jalvivio.location.geocode.LocationProvider;
import com.jalvivio.location.map.AmapApp;
import com.jalvivio.location.map.BaiduMapApp;
import com.jalvivio.location.map.MapApp;
import com.jalvivio.location.map.OtherMapApp;
import com.jalvivio.location.map.TencentMapApp;
import com.jalvivio.location.model.GeoPoint;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.netease.nim.uikit.common.ui.toast.NimToast;

import java.util.ArrayList;
import java.util.List;

import smartisan.app.MenuDialog;
import smartisan.app.MenuDialogAdapter;

/**
 * 地图页面
 */

public class NavigationAmapActivity extends UI implements AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, LocationExtras, LocationProvider.LocationListener {

    /**
     * The map view must receive the activity's create, resume, pause, save and destroy calls,
     * which the lifecycle overrides below forward to it.
     */
    private MapView mapView;

    /**
     * Taken from the map view in onCreate; it owns the destination marker and sends marker and
     * info-window clicks to this activity.
     */
    AMap map;

    /**
     * 目的地位置标记.
     */
    private Marker destinationMarker;

    /**
     * 目的地地址.
     */
    String address;

    /**
     * 目的地经纬度.
     */
    LatLng destination;

    /**
     * 当前经纬度.
     */
    LatLng currentLocation;

    /**
     * GPS定位提供者
     **/
    private LocationProvider locationProvider = null;

    /**
     * Inflated marker layout holding the address text; onCreate draws it into the marker icon
     * once.
     */
    private View markerView;
    /**
     * True until the first valid fix arrives; after that, later fixes no longer move the origin
     * and the failure toast can no longer show.
     */
    private boolean waitingForLocation = true;

    /**
     * 是否有一个"地址信息获取失败"的Toast提示处于等待显示状态.
     */
    private boolean failToastPending = true;

    /**
     * 定位超时任务，收到定位回调以后取消
     */
    private Runnable timeoutTask = new Runnable() {
        // Posted on the activity handler in onCreate and fires after 20 seconds unless a location
        // callback or onDestroy removes it first.
        @Override
        public final void run() {
            showLocationFailed();
        }
    };

    /**
     * 前往导航
     */
    final void navigate() {
        new GeoPoint(destination.latitude, destination.longitude);
        new GeoPoint(currentLocation.latitude, currentLocation.longitude);

        // 收集本机可用的地图应用
        List<MapApp> apps = new ArrayList<MapApp>();
        // Apps are probed in a fixed order, so the dialog lists them in this order, and when only
        // one is installed that one is used without asking.
        MapApp baiduApp = new BaiduMapApp(this);
        if (baiduApp.isInstalled()) {
            apps.add(baiduApp);
        }
        MapApp amapApp = new AmapApp(this);
        if (amapApp.isInstalled()) {
            apps.add(amapApp);
        }
        MapApp tencentApp = new TencentMapApp(this);
        if (tencentApp.isInstalled()) {
            apps.add(tencentApp);
        }
        MapApp googleApp = new OtherMapApp(this);
        if (googleApp.isInstalled()) {
            apps.add(googleApp);
        }

        // Two or more apps: a menu lets the user pick, and items and listeners are added in the
        // same order so entry i of one matches entry i of the other.
        if (apps.size() > 1) {
            final MenuDialog dialog = new MenuDialog(this);
            dialog.setTitle(R.string.mapapp_choose);
            dialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dialog.dismiss();
                }
            });
            final List<String> items = new ArrayList<String>();
            List<View.OnClickListener> clicks = new ArrayList<View.OnClickListener>();
            for (final MapApp app : apps) {
                items.add(app.getName());
                clicks.add(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Each listener captures its own app through the final loop variable; the
                        // origin name is passed empty while the destination carries the address,
                        // which onCreate makes non-empty.
                        app.navigate(currentLocation.latitude, currentLocation.longitude, "", destination.latitude,
                                destination.longitude, address);
                    }
                });
            }
            dialog.setAdapter(new MenuDialogAdapter(getApplicationContext(),
                    items, clicks));
            dialog.show();
        } else if (apps.size() == 1) {
            // Exactly one app: it is launched straight away with the same arguments the dialog
            // would pass.
            apps.get(0).navigate(currentLocation.latitude, currentLocation.longitude, "",
                    destination.latitude, destination.longitude, address);
        } else {
            // No app installed: only a short toast is shown and nothing is launched.
            NimToast.makeToast(this, R.string.mapapp_no, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the long failure toast at most once per activity, and only while no valid fix has
     * arrived; the flag is cleared before showing, so a later call from the timeout or a bad
     * callback does nothing.
     */
    private void showLocationFailed() {
        if (waitingForLocation && failToastPending) {
            failToastPending = false;
            Toast.makeText(NavigationAmapActivity.this, R.string.location_address_fail,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onLocationChanged(GeoPoint location) {
        // A null or invalid fix counts as a failure and leaves currentLocation unchanged.
        if (location == null || !location.isValid()) {
            showLocationFailed();
        } else {
            // Only the first valid fix is taken: fixes at A then B leave currentLocation at A.
            if (waitingForLocation) {
                waitingForLocation = false;
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                currentLocation = new LatLng(lat, lng);
            }
        }
        // Any callback, valid or not, cancels the pending timeout, because the branch above has
        // already decided whether to warn.
        getHandler().removeCallbacks(timeoutTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_view_amap_navigation_layout);

        mapView = findViewById(R.id.autonavi_mapView);
        // Forwarded before getMap so the map view is built from any saved state.
        mapView.onCreate(savedInstanceState);

        setToolBar(smartisan.lstablet.R.id.toolbar,
                new TitleBarActions.Builder()
                        .setTopAction(new TitleBarTitleButton(this, R.string.location_title))
                        .setLeftAction(new TitleBarBackButton(this) {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .setBottomAction(new TitleBarTextButton(this, R.string.location_navigate) {
                            @Override
                            public void onClick(View v) {
                                navigate();
                            }
                        }).build());
        try {
            map = mapView.getMap();
            // Zoom buttons are shown and the my-location button is hidden.
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setMyLocationButtonEnabled(false);
            map.setOnMarkerClickListener(this);
            map.setOnInfoWindowClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        locationProvider = new LocationProvider(this, this);
        // Read once here to set the starting origin; live fixes only arrive after startLocation in
        // onResume.
        Location gpsLocation = locationProvider.getLastKnownLocation();

        Intent intent = getIntent();
        // A missing coordinate extra falls back to -100, which is used as given when building the
        // destination.
        double lat = intent.getDoubleExtra("latitude", -100);
        double lng = intent.getDoubleExtra("longitude", -100);
        destination = new LatLng(lat, lng);
        address = intent.getStringExtra("address");
        // An absent or empty address becomes a localized placeholder, so navigate and the marker
        // always get some text.
        if (TextUtils.isEmpty(address)) {
            address = getString(R.string.location_address_unkown);
        }
        // Read as an int and widened to float for the camera; defaults to 15.
        float zoomLevel = intent.getIntExtra("zoom_level", 15);

        // Without a last known fix the origin starts at a fixed coordinate, which the first valid
        // provider fix overwrites.
        if (gpsLocation == null) {
            currentLocation = new LatLng(39.90923, 116.397428);
        } else {
            currentLocation = new LatLng(gpsLocation.getLatitude(), gpsLocation.getLongitude());
        }
        //初始化marker
        markerView = LayoutInflater.from(this).inflate(R.layout.map_view_marker_layout, null);
        TextView addressView = ((TextView) markerView.findViewById(R.id.marker_address));
        addressView.setText(address);
        // The marker is created with default options, then positioned and given the inflated view
        // drawn as its icon.
        destinationMarker = map.addMarker(new MarkerOptions());
        destinationMarker.setPosition(destination);
        destinationMarker.setIcon(BitmapDescriptorFactory.fromView(markerView));

        destinationMarker.showInfoWindow();

        Handler h = getHandler();
        // Removing before posting keeps at most one timeout pending; it fires after 20000 ms, that
        // is 20 seconds.
        h.removeCallbacks(timeoutTask);
        h.postDelayed(timeoutTask, 20000);
        // The camera centres on the destination, not on the current location, with tilt and
        // bearing 0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(destination, zoomLevel, 0, 0));
        map.moveCamera(cameraUpdate);
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so the timeout cannot show a toast after the activity is destroyed.
        getHandler().removeCallbacks(timeoutTask);
        super.onDestroy();
        mapView.onDestroy();
        if (null != locationProvider) {
            locationProvider.stopLocation();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping the info window only hides it; navigation starts from a tap on the marker
        // itself.
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks a destination-marker tap as handled; any other marker returns false
        // so the map applies its default handling.
        if (marker != null && marker.equals(destinationMarker)) {
            navigate();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop while paused and restart in onResume, so fixes only arrive while
        // the activity is in the foreground.
        if (null != locationProvider) {
            locationProvider.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Relies on onCreate having created the provider, since there is no null check here.
        locationProvider.startLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
