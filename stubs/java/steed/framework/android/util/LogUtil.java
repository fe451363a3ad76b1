// Replacement of the maker's steed library: LogUtil, the debug log of the app (two channels, "value" and
// "chengman").
package steed.framework.android.util;

import android.util.Log;

public class LogUtil {

    public static void value(String msg) {
        Log.d("value", msg);
    }

    public static void chengman(String msg) {
        Log.d("chengman", msg);
    }
}
