// Stand-in for the AMap map SDK's com.amap.api.maps.model.BitmapDescriptorFactory: makes marker images from
// a bitmap or a drawable resource of the app.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {
    /** Set by the map view when it is created, so resources can be decoded. */
    static Context appContext;

    private BitmapDescriptorFactory() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = null;
        if (appContext != null) {
            bitmap = BitmapFactory.decodeResource(appContext.getResources(), resId);
        }
        return new BitmapDescriptor(bitmap);
    }
}
