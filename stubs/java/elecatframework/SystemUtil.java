// Replacement of the maker's elecat framework: SystemUtil, device facts (the phone's brand).
package elecatframework;

import android.content.Context;
import android.os.Build;

public class SystemUtil {

    public static String getPhoneBrand(Context context) {
        return Build.BRAND;
    }
}
