/*
 * Stores the current user's type, phone number and id as app-info string preferences, logging each
 * value as it is saved; AutoLoginSp reads these to decide on auto login.
 */
package com.brameria.horseman.sharepreference;

import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;

public class SaveUserInfo {

    public static void setCurrentUserType(String userType) {
        LogUtil.value("保存当前用户类型到本地:" + userType);
        ContextUtil.setAppInfoStringSp("currentUserType", userType);
    }

    public static String getCurrentUserType() {
        return ContextUtil.getAppInfoStringSp("currentUserType");
    }

    public static void setCurrentUser(String user) {
        LogUtil.value("保存电话号码到本地" + user);
        ContextUtil.setAppInfoStringSp("currentUser", user);
    }

    public static String getCurrentUser() {
        return ContextUtil.getAppInfoStringSp("currentUser");
    }


    public static void setCurrentUserId(String userId) {
        LogUtil.value("保存用户Id到本地" + userId);
        // The id is kept under key serviceid, and AutoLoginSp builds its flag key from whatever
        // getCurrentUserId returns.
        ContextUtil.setAppInfoStringSp("serviceid", userId);
    }

    public static String getCurrentUserId() {
        return ContextUtil.getAppInfoStringSp("serviceid");
    }
}
