/*
 * Shows toasts through a single Toast per instance, so rapid calls replace the text instead of
 * queuing new toasts.
 */
package com.brameria.horseman.myutils;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {
    private Toast toast = null;
    private Context context;

    public ToastShow(Context ctx) {
        this.context = ctx;
    }

    public void showLong(String str) {
        // The duration is set only when the Toast is created. If showLong runs first, later
        // showShort calls still show for the long duration, and the reverse also holds.
        if (toast == null) {
            toast = Toast.makeText(context, "" + str, Toast.LENGTH_LONG);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    public void showShort(String str) {
        if (toast == null) {
            toast = Toast.makeText(context, "" + str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

}
