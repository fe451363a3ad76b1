/*
 * Persists three out-car settings through SharedPreferencesUtil: the mode, whether the car is out,
 * and the list mode; each getter supplies a default when nothing is stored.
 */
package com.brameria.horseman.sharepreference;

import android.content.Context;

import com.brameria.horseman.utils.SharedPreferencesUtil;

public class SaveOutCarInfo {
    public static void saveOutCarMode(Context context, int status) {
        SharedPreferencesUtil.setPrefInt(context, "outCarMode", status);
    }

    public static int getOutCarMode(Context context) {
        return SharedPreferencesUtil.getPrefInt(context, "outCarMode", 1);
    }

    public static void saveIsOutCar(Context context, boolean status) {
        SharedPreferencesUtil.setPrefBoolean(context, "isOutCar", status);
    }

    public static boolean getIsOutCar(Context context) {
        return SharedPreferencesUtil.getPrefBoolean(context, "isOutCar", false);
    }

    public static void saveListMode(Context context, int status) {
        // List mode is stored under the key outCarIndex, not a key matching the method name.
        SharedPreferencesUtil.setPrefInt(context, "outCarIndex", status);
    }

    public static int getListMode(Context context) {
        return SharedPreferencesUtil.getPrefInt(context, "outCarIndex", 1);
    }

    /**
     * Writes the same values the getters default to: false, 1 and 1.
     */
    public static void setStatusToDefault(Context context) {
        saveIsOutCar(context, false);
        saveOutCarMode(context, 1);
        saveListMode(context, 1);
    }
}
