/*
 * Writes a message to the Android log at error level under one fixed tag.
 */
package com.brameria.horseman.myutils;

import android.util.Log;

public class ShowLog{
    public void showLog(String msg) {
        Log.e("vivi", msg);
    }

}
