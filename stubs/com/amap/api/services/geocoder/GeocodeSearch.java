// Stand-in for AMap's geocoding: the geocoding server is not reachable, so a lookup fails.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    /** AMap's own coordinate system. */
    public static final String AMAP = "autonavi";

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        throw new AMapException("map service not reachable for " + query.getPoint().getLatitude()
                + "," + query.getPoint().getLongitude());
    }
}
