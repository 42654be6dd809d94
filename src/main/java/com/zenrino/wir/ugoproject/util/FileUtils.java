/*
 * Picks the app's cache directory and creates empty files in it. ImageCompressUtils combines both
 * methods to get a fresh output file.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 缓存目录和缓存文件
 */
public class FileUtils {

    /**
     * 应用的缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // This also covers storage that reports mounted while getExternalCacheDir still returns
        // null.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getPath();
    }

    /**
     * 目录下的一个空文件，同名的旧文件先删掉（拍照每次覆盖上一张）
     */
    public static File getCacheFile(File parent, String fileName) {
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File file = new File(parent, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            // The file is deleted first because createNewFile returns false and creates nothing
            // when the file already exists. An IOException here is only printed, and the File
            // object is returned in either case.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
