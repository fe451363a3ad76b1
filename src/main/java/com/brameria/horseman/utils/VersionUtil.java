package com.brameria.horseman.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version.
 */
public class VersionUtil {

    /**
     * Version code sent by the update check instead of the real one while Constant.isrelease is
     * false; -1 sends the real one. Set it to an old code to try the update dialogs.
     */
    private static final int TEST_VERSION_CODE = -1;

    public static int getTestVc() {
        return TEST_VERSION_CODE;
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
