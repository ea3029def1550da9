// Stand-in for AMap 2D's camera position: as the 3D SDK's (com.amap.api.maps.model.CameraPosition).
package com.amap.api.maps2d.model;

public class CameraPosition extends com.amap.api.maps.model.CameraPosition {
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        super(target, zoom, tilt, bearing);
    }
}
