// Stand-in for AMap 2D's camera move: as the 3D SDK's (com.amap.api.maps.CameraUpdate).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate extends com.amap.api.maps.CameraUpdate {
    CameraUpdate(CameraPosition position) {
        super(position, position.zoom);
    }
}
