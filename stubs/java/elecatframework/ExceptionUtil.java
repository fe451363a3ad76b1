// Replacement of the maker's elecat framework: ExceptionUtil, records a caught exception in the log.
package elecatframework;

import android.util.Log;

public class ExceptionUtil {

    public static void handleException(Exception e) {
        Log.e("ExceptionUtil", e.toString(), e);
    }
}
