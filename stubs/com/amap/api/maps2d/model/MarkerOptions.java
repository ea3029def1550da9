// Stand-in for AMap 2D's marker options (the code sets none).
package com.amap.api.maps2d.model;

public class MarkerOptions {
}
