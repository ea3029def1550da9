/*
 * Wraps the AMap location client: startLocation and stopLocation switch updates on and off. Each
 * result comes to onLocationChanged, which turns it into a GeoPoint with city and district names
 * for the listener. A failed result is passed on as the point (-100, -100), which GeoPoint.isValid
 * rejects, and the last good fix is also kept as a platform Location.
 */
package com.jalvivio.location.geocode;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.jalvivio.location.model.GeoPoint;

/**
 * The device's position through the AMap location client, handed to a listener as GeoPoints.
 */
public class LocationProvider implements AMapLocationListener {

    public interface LocationListener {
        /** A fix, or a point that is not valid when locating failed. */
        void onLocationChanged(GeoPoint location);
    }

    private final AMapLocationClient client;
    private final LocationListener listener;
    private Location lastKnown;

    public LocationProvider(Context context, LocationListener listener) {
        this.listener = listener;
        this.client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(this);
    }

    /** Whether the device has a location source switched on. */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS provider or the network provider is on.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The last fix this provider had, or null. */
    public Location getLastKnownLocation() {
        return lastKnown;
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null result or any non-zero error code counts as a failure.
        if (location == null || location.getErrorCode() != 0) {
            listener.onLocationChanged(new GeoPoint(-100, -100));
            return;
        }
        // lastKnown changes only on success, so after a failure it still holds the previous fix.
        lastKnown = new Location("amap");
        lastKnown.setLatitude(location.getLatitude());
        lastKnown.setLongitude(location.getLongitude());
        GeoPoint point = new GeoPoint(location.getLatitude(), location.getLongitude());
        point.setFromLocation(true);
        point.setCityName(location.getCity());
        point.setDistrictName(location.getDistrict());
        listener.onLocationChanged(point);
    }
}
