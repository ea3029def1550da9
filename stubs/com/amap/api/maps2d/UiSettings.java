// Stand-in for AMap 2D's map controls settings: as the 3D SDK's (com.amap.api.maps.UiSettings).
package com.amap.api.maps2d;

public class UiSettings extends com.amap.api.maps.UiSettings {
}
