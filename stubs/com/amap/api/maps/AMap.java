// Stand-in for AMap's map: it keeps the camera but draws no map tiles, so nothing on it is clicked.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            cameraPosition = update.position;
        } else if (cameraPosition != null) {
            cameraPosition = new CameraPosition(cameraPosition.target, update.zoom, cameraPosition.tilt,
                    cameraPosition.bearing);
        }
    }

    /** Nothing on this map is clicked: no tiles or markers are drawn. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /** Nothing on this map is clicked: no tiles or markers are drawn. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
