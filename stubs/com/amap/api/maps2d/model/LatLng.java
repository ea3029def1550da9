// Stand-in for AMap 2D's map coordinate: as the 3D SDK's (com.amap.api.maps.model.LatLng).
package com.amap.api.maps2d.model;

public class LatLng extends com.amap.api.maps.model.LatLng {
    public LatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
