// Stand-in for AMap 2D's map view (blank, holding one map): as the 3D SDK's (com.amap.api.maps.MapView).
package com.amap.api.maps2d;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends com.amap.api.maps.MapView {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AMap getMap() {
        return (AMap) super.getMap();
    }

    @Override
    protected AMap createMap() {
        return new AMap();
    }
}
