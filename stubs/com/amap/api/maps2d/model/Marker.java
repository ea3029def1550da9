// Stand-in for AMap 2D's marker: as the 3D SDK's (com.amap.api.maps.model.Marker).
package com.amap.api.maps2d.model;

public class Marker extends com.amap.api.maps.model.Marker {
    public Marker(com.amap.api.maps.model.MarkerOptions options) {
        super(options);
    }
}
