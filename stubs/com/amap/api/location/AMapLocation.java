// Stand-in for AMap's location fix: a position with its address parts, or an error (code not 0).
package com.amap.api.location;

public class AMapLocation {
    /** Error code of a request when no location is available. */
    static final int ERROR_NO_LOCATION = 12;

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final String city;
    private final String district;
    private final String street;
    private final String streetNum;

    /** A fix at the position, with its address parts (for tests, through AMapLocationClient.setLocationForTest). */
    public AMapLocation(double latitude, double longitude, float accuracy,
                        String city, String district, String street, String streetNum) {
        this(0, "success", latitude, longitude, accuracy, city, district, street, streetNum);
    }

    private AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, float accuracy,
                         String city, String district, String street, String streetNum) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNum = streetNum;
    }

    static AMapLocation none() {
        return new AMapLocation(ERROR_NO_LOCATION, "no location available", 0, 0, 0, null, null, null, null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /** Where the fix came from: 0 when there is none, 1 for a fix given by a test. */
    public int getLocationType() {
        return errorCode == 0 ? 1 : 0;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
