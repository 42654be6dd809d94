/*
 * Adapts the banner widget's image loader by casting each path to String and loading it
 * center-cropped into the given ImageView through BitmapUtil.
 */
package com.zenrino.wir.ugoproject.interf;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

/**
 * 首页轮播图的图片加载（BitmapUtil：加载中、失败显示占位图）
 */
public class BannerLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Banner data must be strings; any other path type makes this cast throw
        // ClassCastException.
        BitmapUtil.LoadImgCenterCrop(context, (String) path, imageView);
    }
}
