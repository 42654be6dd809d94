/*
 * Wraps a separate private preferences file with string save and load. Each instance looks the
 * file up once, in its constructor.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的字符串键值存储（与 DataStorageUtils 分开的文件）
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "ugo_shared_data";
    private SharedPreferences mSharedPreferences;

    public SharedPreferencesUtils() {
        mSharedPreferences = BaseAppUtil.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background, but getString sees the value immediately. A key
        // that was never saved returns defValue.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }
}
