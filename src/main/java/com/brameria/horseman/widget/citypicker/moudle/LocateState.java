/*
 * Integer codes for three location states: locating, failed and succeeded.
 */
package com.brameria.horseman.widget.citypicker.moudle;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
}
