// Replacement of the maker's steed library: ContextUtil, the application context holder. It keeps the app's
// string settings in SharedPreferences and reads the version from the PackageManager.
package steed.framework.android.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * init must run first, from Application.onCreate.
 */
public class ContextUtil {

    private static Context context;
    private static SharedPreferences appInfo;

    public static void init(Application application) {
        context = application;
        appInfo = application.getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * A missing key reads as "", never null.
     */
    public static String getAppInfoStringSp(String key) {
        return appInfo.getString(key, "");
    }

    public static void setAppInfoStringSp(String key, String value) {
        appInfo.edit().putString(key, value).apply();
    }

    public static String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static void setPhoneBrand(String phoneBrand) {
        setAppInfoStringSp("phoneBrand", phoneBrand);
    }

    private static PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
