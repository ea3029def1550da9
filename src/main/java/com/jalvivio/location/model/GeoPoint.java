/*
 * Holds a fixed coordinate plus optional address text that callers fill in through setters. The
 * coordinate cannot change after construction. equals and hashCode use only the coordinate, so two
 * points with the same latitude and longitude are equal whatever their address fields. isValid
 * separates real coordinates from out-of-range markers such as the (-100, -100) that
 * LocationProvider sends on failure.
 */
package com.jalvivio.location.model;

/**
 * A point on the map and what is known of its address: a POI's name and street text, or the
 * parts a reverse geocode fills in.
 */
public class GeoPoint {
    public enum Status {
        NO_LOCATION_ADDRESS,
        HAS_LOCATION_ADDRESS
    }

    private final double latitude;
    private final double longitude;
    /**
     * A point starts as having no address until a caller marks it otherwise.
     */
    private Status status = Status.NO_LOCATION_ADDRESS;
    /**
     * Set by LocationProvider for points that came from a device fix.
     */
    private boolean fromLocation;
    private String addrStr;
    private String featureName;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String streetName;
    private String buildingName;
    private String aois;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** A real coordinate: latitude within ±90 and longitude within ±180. */
    public boolean isValid() {
        // The bounds are inclusive: (90, 180) is valid, while (-100, -100) fails on latitude.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(boolean fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getAOIS() {
        return aois;
    }

    public void setAOIS(String aois) {
        this.aois = aois;
    }

    @Override
    public boolean equals(Object o) {
        // This is an exact double comparison, so coordinates that differ in the last digit are
        // different points.
        return o instanceof GeoPoint && ((GeoPoint) o).latitude == latitude
                && ((GeoPoint) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two values that equals compares, so equal points hash
        // alike.
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }
}
