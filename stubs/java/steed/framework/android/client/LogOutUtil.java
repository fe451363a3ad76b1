// Replacement of the maker's steed library: LogOutUtil, the logout after an expired token. It clears the
// stored session and brings the user back to the login screen.
package steed.framework.android.client;

import android.content.Context;
import android.content.Intent;

import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;

public class LogOutUtil {

    /**
     * Clears the token, the auto-login flag of the current user, the user's phone and id (the keys
     * the app's sharepreference classes use), then opens LoginActivity as a new task, which closes
     * every screen above it.
     */
    public static void exitForOutTime() {
        LogUtil.value("登录已过期，返回登录页");
        String userId = ContextUtil.getAppInfoStringSp("serviceid");
        ContextUtil.setAppInfoStringSp("token", "");
        ContextUtil.setAppInfoStringSp(userId + "autologin", "");
        ContextUtil.setAppInfoStringSp("currentUser", "");
        ContextUtil.setAppInfoStringSp("serviceid", "");

        Context context = ContextUtil.getContext();
        Intent intent = new Intent();
        intent.setClassName(context, "com.brameria.horseman.activity.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
