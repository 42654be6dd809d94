package com.zenrino.wir.ugoproject.util;

import android.content.res.Resources;

/**
 * 不需要 context 的尺寸换算，按系统屏幕密度计算
 */
public class DimenUtils {

    /**
     * dp 转 px
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
