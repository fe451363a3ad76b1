package com.brameria.horseman.myutils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views by the screen.
 */
public class ScreenAbout {

    /**
     * Gives the view a width of numerator/denominator of the screen width, e.g. 2, 3 for two
     * thirds.
     */
    public static void setFullScreenWidth(View view, int numerator, int denominator) {
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth * numerator / denominator;
        view.setLayoutParams(params);
    }
}
