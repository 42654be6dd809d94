// Stand-in for com.youth.banner.loader.ImageLoader (Banner library): the app's loader puts one
// banner image (a path or URL as given to setImages) into the ImageView the banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
