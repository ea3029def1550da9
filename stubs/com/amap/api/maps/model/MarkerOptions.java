// Stand-in for AMap's marker options (the code sets none).
package com.amap.api.maps.model;

public class MarkerOptions {
}
