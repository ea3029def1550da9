/*
 * Contract for picking, sending and showing map locations; picked results return through
 * LocationCallback, and openLocation takes longitude before latitude, unlike sendLocation.
 */
package com.jalvivio.messenger.uikit.location;

import android.content.Context;

public interface LocationSender {
    void pickLocation(Context context, LocationCallback callback, int request);
    void sendLocation(Context c, double lat, double lng, String addr);

    /** Shows a place on the map. */
    void openLocation(Context context, double longitude, double latitude, String address);
    interface LocationCallback {
        void onLocationPicked(double lat, double lng, String addr, String json);
    }
}
