// Stand-in for AMap 2D's map: as the 3D SDK's (com.amap.api.maps.AMap).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;

public class AMap extends com.amap.api.maps.AMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    @Override
    public Marker addMarker(com.amap.api.maps.model.MarkerOptions options) {
        return new Marker(options);
    }

    /** Nothing on this map is clicked: no tiles or markers are drawn. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /** Nothing on this map is clicked: no tiles or markers are drawn. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
