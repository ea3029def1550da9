// Stand-in for AMap 2D's marker options: as the 3D SDK's (com.amap.api.maps.model.MarkerOptions).
package com.amap.api.maps2d.model;

public class MarkerOptions extends com.amap.api.maps.model.MarkerOptions {
}
