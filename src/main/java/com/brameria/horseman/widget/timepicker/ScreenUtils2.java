/*
 * Reads the display metrics of the context's resources; ConfirmPopup uses the width to stretch its
 * dialog across the screen.
 */
package com.brameria.horseman.widget.timepicker;

import android.content.Context;

/**
 * Size of the screen in pixels.
 */
public class ScreenUtils2 {

    public static int widthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int heightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
