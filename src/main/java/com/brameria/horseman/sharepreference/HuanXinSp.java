/*
 * Records the outcome of the HuanXin login as the string suc or fail under key huanxinsuc;
 * checkHuanxinLoginOrNot returns true only when the stored value is exactly suc, so fail, empty or
 * anything else gives false.
 */
package com.brameria.horseman.sharepreference;

import steed.framework.android.core.ContextUtil;

public class HuanXinSp {

    public static void setloginHuanxinSus() {
        ContextUtil.setAppInfoStringSp("huanxinsuc", "suc");
    }


    public static void setloginHuanxinFail() {
        ContextUtil.setAppInfoStringSp("huanxinsuc", "fail");
    }

    public static Boolean checkHuanxinLoginOrNot() {
        if (ContextUtil.getAppInfoStringSp("huanxinsuc").equals("fail") || (ContextUtil.getAppInfoStringSp("huanxinsuc").equals(""))) {
            return false;
        } else {
            return ContextUtil.getAppInfoStringSp("huanxinsuc").equals("suc");
        }
    }
}
