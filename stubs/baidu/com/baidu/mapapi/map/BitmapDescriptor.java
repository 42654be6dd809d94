// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor: an icon image,
// given as a bitmap or as a drawable resource that the map view draws.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** the bitmap to draw; a resource is rendered once with the map's resources */
    Bitmap resolve(Resources res) {
        if (bitmap == null && resId != 0) {
            try {
                Drawable d = res.getDrawable(resId, null);
                int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) (24 * res.getDisplayMetrics().density);
                int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) (24 * res.getDisplayMetrics().density);
                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, w, h);
                d.draw(new Canvas(b));
                bitmap = b;
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return bitmap;
    }
}
