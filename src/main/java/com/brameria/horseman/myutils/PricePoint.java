package com.brameria.horseman.myutils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Money amounts: input limited to two decimals and a maximum, text with two decimals, exact
 * subtraction.
 */
public class PricePoint {

    /**
     * One watcher per field, so calling setPricePoint again only changes the maximum.
     */
    private static final Map<EditText, PriceWatcher> WATCHERS = new WeakHashMap<>();

    /**
     * Keeps the field to at most two decimals (a leading point becomes "0.") and, when max is not
     * negative, to at most max (a larger amount is replaced by max). A max of -1 means the maximum
     * is not known yet.
     */
    public static void setPricePoint(EditText editText, double max) {
        PriceWatcher watcher = WATCHERS.get(editText);
        if (watcher == null) {
            watcher = new PriceWatcher(editText);
            WATCHERS.put(editText, watcher);
            editText.addTextChangedListener(watcher);
        }
        watcher.max = max;
    }

    /**
     * The amount with two decimals, e.g. "15.0" gives "15.00".
     */
    public static String setStringPoint(String price) {
        return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * a - b without binary rounding noise, e.g. 100.1 - 0.1 gives 100.0.
     */
    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    private static class PriceWatcher implements TextWatcher {
        private final EditText editText;
        private double max = -1;

        PriceWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text.startsWith(".")) {
                s.insert(0, "0");
                return;
            }
            int point = text.indexOf('.');
            if (point >= 0 && text.length() - point - 1 > 2) {
                s.delete(point + 3, text.length());
                return;
            }
            if (max >= 0 && !text.isEmpty()) {
                try {
                    if (Double.parseDouble(text) > max) {
                        String most = BigDecimal.valueOf(max).stripTrailingZeros().toPlainString();
                        s.replace(0, s.length(), most);
                        editText.setSelection(most.length());
                    }
                } catch (NumberFormatException e) {
                    // Not a number (e.g. a second point): left for the submit check.
                }
            }
        }
    }
}
