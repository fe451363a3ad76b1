/*
 * Shows a short toast by posting the toast call to the handler held in Constant, so it runs on
 * that handler's thread whatever thread calls show.
 */
package com.brameria.horseman.v2.utils;

import com.brameria.horseman.Constant;

import steed.framework.android.util.ToastUtilOld;

public class T {
    private T() {
    }

    public static void show(final String message) {
        Constant.sHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtilOld.shortToast(message);
            }
        });
    }
}
