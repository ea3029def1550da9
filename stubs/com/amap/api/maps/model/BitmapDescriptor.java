// Stand-in for AMap's marker icon: a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    protected BitmapDescriptor(BitmapDescriptor other) {
        this(other.bitmap);
    }
}
