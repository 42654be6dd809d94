/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * both trees with the recursive getFolderSize and turns the byte count into a two-decimal KB, MB
 * or GB string. The clean methods walk the same directories with deleteFolderFile, which keeps the
 * top directories themselves. External storage is only touched while its state is MEDIA_MOUNTED.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小和清除缓存（内部缓存 /data/data/包名/cache，外部缓存 Android/data/包名/cache）
 */
public class DataCleanManager {

    /**
     * 内部缓存和外部缓存的总大小，格式化成 "0MB"、"12.5KB"、"3.25MB" 这样的文字
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize counts that as 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除内部缓存
     */
    public static void cleanInternalCache(Context context) {
        deleteFolderFile(context.getCacheDir());
    }

    /**
     * 清除外部缓存
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFolderFile(context.getExternalCacheDir());
        }
    }

    /**
     * 目录下所有文件的大小之和，目录为 null 或不存在时为 0
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            // listFiles returns null when the path is a plain file or cannot be read, so the
            // path's own length is counted instead.
            return file.length();
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    private static void deleteFolderFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                // Children are removed first because File.delete fails on a non-empty directory.
                deleteFolderFile(child);
            }
            child.delete();
        }
    }

    /**
     * 格式化大小，空时显示 "0MB"（与清除后的显示一致）
     */
    private static String getFormatSize(double size) {
        if (size <= 0) {
            return "0MB";
        }
        // Examples: 512 bytes gives 0.50KB, and 1536 bytes gives 1.50KB. 2097152 bytes is 2048 KB,
        // which falls through to 2.00MB. setScale(2) always prints two decimals.
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gigaByte = megaByte / 1024;
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
