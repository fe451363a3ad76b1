/*
 * Stores and reads the auto-login flag for the current user, keyed by user id plus the suffix
 * autologin, so id 42 uses key 42autologin; the user's phone, id and type are kept in
 * SaveUserInfo.
 */
package com.brameria.horseman.sharepreference;

import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;
import steed.util.base.StringUtil;

public class AutoLoginSp {

    /**
     * 设置自动登录
     *
     * @param phone 账号
     * @param id    账号对应id
     */
    public static void setAutoLogin(String phone, String id, String userType) {
        LogUtil.value("设置自动登录：phone:" + phone + ",id:" + id + ",type:" + userType);
        ContextUtil.setAppInfoStringSp(id + "autologin", "true");
        SaveUserInfo.setCurrentUser(phone);
        SaveUserInfo.setCurrentUserId(id);
        SaveUserInfo.setCurrentUserType(userType);
    }

    public static void setAutoLoginFalse() {
        // Clears the flag before clearing the id, because the key is built from the current id;
        // the stored user type is left unchanged.
        ContextUtil.setAppInfoStringSp(SaveUserInfo.getCurrentUserId() + "autologin", "");
        SaveUserInfo.setCurrentUser("");
        SaveUserInfo.setCurrentUserId("");
    }

    public static Boolean shouldAutoLogin() {
        if (StringUtil.isStringEmpty(SaveUserInfo.getCurrentUserId()) || StringUtil.isStringEmpty(SaveUserInfo.getCurrentUser())) {
            LogUtil.value("用户名信息为空，禁止自动登录" + "SaveUserInfo.getCurrentUserId():" + SaveUserInfo.getCurrentUserId() + ",SaveUserInfo.getCurrentUser():" + SaveUserInfo.getCurrentUser());
            return false;
        }
        LogUtil.value("检查是否自动登录：" + "SaveUserInfo.getCurrentUserId()-" + SaveUserInfo.getCurrentUserId()
                + "是否登录："
                + ContextUtil.getAppInfoStringSp(SaveUserInfo.getCurrentUserId() + "autologin")
                + "\n当前身份"
                + SaveUserInfo.getCurrentUserType());
        // Only the exact string true enables auto login; an empty or any other value returns
        // false.
        return ContextUtil.getAppInfoStringSp(SaveUserInfo.getCurrentUserId() + "autologin").equals("true");
    }
}
