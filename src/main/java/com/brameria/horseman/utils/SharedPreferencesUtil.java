/*
 * Reads and writes single int and boolean values in the default SharedPreferences of the given
 * context. Each call looks the preference file up again, so no state is kept here.
 */
package com.brameria.horseman.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default preference file.
 */
public class SharedPreferencesUtil {

    public static void setPrefInt(Context context, String key, int value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after already sees the new value, but nothing reports a failed disk
        // write.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
