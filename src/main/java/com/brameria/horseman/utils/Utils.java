package com.brameria.horseman.utils;

/**
 * String helpers.
 */
public class Utils {

    /**
     * Pads with "0" on the left up to len characters: ("3", 2) gives "03".
     */
    public static String add0fillLength(String s, int len) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }
}
