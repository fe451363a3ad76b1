// Stand-in for the Bugly crash-report and upgrade service: the served jar (crashreport_upgrade) fails the JVM's
// bytecode verifier under Robolectric and its service cannot be reached here. It keeps what the app sets.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appId;
    public static boolean isDebug;
    public static boolean isDevelopmentDevice;

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        Bugly.isDevelopmentDevice = isDevelopmentDevice;
    }

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        Bugly.isDebug = isDebug;
    }
}
