// Stand-in for the AMap map SDK's com.amap.api.maps.model.BitmapDescriptor: the image a marker is drawn with
// (may hold no bitmap, then the map draws a plain pin).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
