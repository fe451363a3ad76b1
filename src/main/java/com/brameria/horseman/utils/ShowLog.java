/*
 * Writes a message to logcat at error level under a fixed tag, but only when Constant.isrelease is
 * false.
 */
package com.brameria.horseman.utils;

import android.util.Log;

import com.brameria.horseman.Constant;

/**
 * 显示log
 */
public class ShowLog {
	public static void show(String values) {
		if (!Constant.isrelease) {
			Log.e("vivi", values);
		}
	}
}
