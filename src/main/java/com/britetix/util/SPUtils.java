/*
 * Stores and reads strings and booleans in one private SharedPreferences file named britetix_sp.
 * The file is reached through the application context that Utils holds, so Utils.init must run
 * before any call. The one-argument getters fall back to an empty string or false when a key is
 * missing.
 */
package com.britetix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static final String SP_NAME = "britetix_sp";

    /**
     * Looked up on each call. The platform returns the same instance for the same name, so reads
     * see earlier writes from this process.
     */
    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * With isCommit true, the write blocks until it is on disk; PLApplication relies on this when
     * saving a crash. With false, apply updates memory at once and writes to disk in the
     * background.
     */
    public static void put(String key, String value, boolean isCommit) {
        if (isCommit) {
            sp().edit().putString(key, value).commit();
        } else {
            put(key, value);
        }
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
