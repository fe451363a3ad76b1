// Replacement of the maker's steed library: ToastUtilOld, a short toast in the application context that
// ContextUtil holds.
package steed.framework.android.util;

import android.widget.Toast;

import steed.framework.android.core.ContextUtil;

public class ToastUtilOld {

    public static void shortToast(String message) {
        Toast.makeText(ContextUtil.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
