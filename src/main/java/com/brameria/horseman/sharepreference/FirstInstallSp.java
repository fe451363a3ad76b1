/*
 * Writes and reads the firstinstall preference; the setter always stores false regardless of its
 * phone argument, and the getter returns the raw string.
 */
package com.brameria.horseman.sharepreference;

import steed.framework.android.core.ContextUtil;

public class FirstInstallSp {

    public static void setFirstInstallFalse(String phone) {
        ContextUtil.setAppInfoStringSp("firstinstall", "false");
    }

    public static String getFirstInstallState() {
        return ContextUtil.getAppInfoStringSp("firstinstall");
    }
}
