// Stand-in for AMap 2D's marker icon factory: as the 3D SDK's (draws a view into a bitmap).
package com.amap.api.maps2d.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(com.amap.api.maps.model.BitmapDescriptorFactory.fromView(view));
    }
}
