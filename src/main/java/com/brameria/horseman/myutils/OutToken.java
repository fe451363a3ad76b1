/*
 * Debounces token-expiry handling: the synchronized method calls LogOutUtil.exitForOutTime at most
 * once per three-second window.
 */
package com.brameria.horseman.myutils;

import steed.framework.android.client.LogOutUtil;
import steed.framework.android.util.LogUtil;

public class OutToken {
    public static long exitTime = 0;

    public static synchronized void outTimeTokenDeal(){
        LogUtil.value("**********token过期******");
        long times = System.currentTimeMillis();
        // exitTime changes only when the exit call is made, so repeated expiry reports within 3000
        // ms of it are logged and dropped.
        if (times - exitTime > 3000) {
            exitTime = times;
            LogOutUtil.exitForOutTime();
        }
    }

}
