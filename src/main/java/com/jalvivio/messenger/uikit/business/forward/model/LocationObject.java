/*
 * Forward model for a shared location: a title and a latitude/longitude pair.
 */
package com.jalvivio.messenger.uikit.business.forward.model;

public class LocationObject extends BaseForwardObject {
    public String title;
    public double latitude;
    public double longitude;

    /**
     * Coordinates are plain doubles with no range checks.
     */
    public LocationObject(String title, double latitude, double longitude) {
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves the title null and both coordinates at 0.0, which by the numbers alone looks the same
     * as a real point at 0,0.
     */
    public LocationObject() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
