/*
 * Lazily creates one shared instance. Every getInstance call replaces the static weak reference
 * with the passed activity.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * UMeng 分享第三方 工具管理类
 */

public class UMengShareUtil {

    private static UMengShareUtil mInstance = null;
    private static WeakReference<Activity> mActivity;

    public static synchronized UMengShareUtil getInstance(Activity mAct) {
        // The weak reference tracks the latest caller without keeping that activity from being
        // collected.
        mActivity = new WeakReference<Activity>(mAct);
        if(mInstance == null) {
            mInstance = new UMengShareUtil();
        }
        return mInstance;
    }
}
