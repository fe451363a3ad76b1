package com.brameria.horseman.utils;

import java.math.BigDecimal;

/**
 * Number formatting.
 */
public class NumberUtil {

    /**
     * Two decimals, rounded half up: 12.345 gives "12.35", 5 gives "5.00".
     */
    public static String m2(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
