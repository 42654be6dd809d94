package com.zenrino.wir.ugoproject.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 首页轮播的翻页效果：当前页原大小，两侧的页缩小并变淡。
 * position is 0 for the centred page and -1/1 for its neighbours; pages further out keep the
 * smallest size.
 */
public class BannerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
