// Stand-in for the UMeng share SDK's com.umeng.socialize.media.UMImage: an image to share, from a path/URL or
// a drawable resource, with how it is compressed.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final int resId;

    public UMImage(Context context, String urlOrPath) {
        this.url = urlOrPath;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
