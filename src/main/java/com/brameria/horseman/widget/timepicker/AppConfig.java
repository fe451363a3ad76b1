/*
 * Debug switch and log tag for the time picker; the switch follows this package's BuildConfig.
 */
package com.brameria.horseman.widget.timepicker;

public class AppConfig {

    /**
     * 是否启用调试模式
     */
    public static final boolean DEBUG_ENABLE = BuildConfig.DEBUG;
    /**
     * 调试模式TAG
     */
    public static final String DEBUG_TAG = "timepicker";
}
