// Replacement of the maker's steed library: ToastUtil, a short toast in the given context.
package steed.framework.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void shortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
