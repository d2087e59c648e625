/*
 * Reads and writes app settings in one private SharedPreferences file named "main" through a
 * single shared instance. Missing keys come back as "" or false, or a given default for booleans.
 */
package com.elmelix.gushi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmelix.gushi.base.MyApp;

/**
 * 本地配置（SharedPreferences）的读写。
 * 没保存过的字符串读出来是 ""，调用方直接拿它 equals 比较。
 */
public class MainUtil {

    private static final String SP_NAME = "main";

    private static final MainUtil INSTANCE = new MainUtil();

    private MainUtil() {
    }

    public static MainUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getSp() {
        // Looked up on every call through the application context, so it works from any screen;
        // Android caches the preferences object per name.
        return MyApp.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getSp().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Lets a caller tell never-stored apart from stored false, as the "show_private" check
        // does with a default of true.
        return getSp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
