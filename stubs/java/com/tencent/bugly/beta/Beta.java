// Stand-in for Bugly's Beta (upgrade and hot-fix patches through Tinker): there is no patch service here, so no
// patch is ever received and the listener is never called.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static BetaPatchListener betaPatchListener;
    public static String strNotificationDownloading = "正在下载";
    public static Object applicationLike;

    public static void installTinker(Object applicationLike) {
        Beta.applicationLike = applicationLike;
    }
}
