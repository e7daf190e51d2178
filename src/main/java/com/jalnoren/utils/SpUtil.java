/*
 * Reads and writes ints in the private bb_sp preferences file, fetched anew from the application
 * on each call.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The app's SharedPreferences.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences("bb_sp", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        sp().edit().putInt(key, value).apply();
    }
}
