/*
 * Receives a picked point as latitude and longitude plus an address string.
 */
package com.jalvivio.friendsmoments.listener;

public interface LocationCallback {
    void onLocationPicked(double latitude, double longitude, String address);
}
