/*
 * Writes debug-only log lines under a fixed tag for each area. Every public method forwards to
 * print, which drops everything while isDebug is false and splits long text into chunks.
 */
package com.zenrino.wir.ugoproject.util;

import android.util.Log;

import com.zenrino.wir.ugoproject.BuildConfig;

/**
 * 分模块打印日志，每个模块一个 tag；release 包（BuildConfig.DEBUG 为 false）不打印。
 */
public class LOG {

    /**
     * Public and non-final, so it can be switched at run time; it starts from the build type.
     */
    public static boolean isDebug = BuildConfig.DEBUG;

    private static final String TAG_UGO = "UGO";
    private static final String TAG_HTTP = "UGO_HTTP";
    private static final String TAG_AMAP = "UGO_AMAP";
    private static final String TAG_BAIDUMAP = "UGO_BAIDUMAP";

    /**
     * 一般业务日志
     */
    public static void UGO(String msg) {
        print(TAG_UGO, msg);
    }

    /**
     * 网络请求、返回的 json
     */
    public static void HTTP(String msg) {
        print(TAG_HTTP, msg);
    }

    /**
     * 高德地图
     */
    public static void AMAP(String msg) {
        print(TAG_AMAP, msg);
    }

    /**
     * 百度地图
     */
    public static void BAIDUMAP(String msg) {
        print(TAG_BAIDUMAP, msg);
    }

    private static void print(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        if (msg == null) {
            msg = "null";
        }
        // logcat 单条长度有限，长的 json 分段打印
        int max = 3000;
        // Example: a 7000-character message is logged as three entries of 3000, 3000 and 1000
        // characters. An empty string logs nothing.
        for (int i = 0; i < msg.length(); i += max) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + max)));
        }
    }
}
