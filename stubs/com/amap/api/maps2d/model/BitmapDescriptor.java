// Stand-in for AMap 2D's marker icon: as the 3D SDK's (com.amap.api.maps.model.BitmapDescriptor).
package com.amap.api.maps2d.model;

public class BitmapDescriptor extends com.amap.api.maps.model.BitmapDescriptor {
    BitmapDescriptor(com.amap.api.maps.model.BitmapDescriptor drawn) {
        super(drawn);
    }
}
