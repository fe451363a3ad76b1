/*
 * Returns today's weekday as a Chinese name, using the default time zone and locale from
 * Calendar.getInstance.
 */
package com.brameria.horseman.myutils;

import java.util.Calendar;

public class Weeks {

    public static String getWeek() {
        String Week = "";
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, which is the order the cases
        // below follow.
        int wek = c.get(Calendar.DAY_OF_WEEK);
        switch (wek) {
            case 1:
                Week = "星期日";
                break;
            case 2:
                Week = "星期一";
                break;
            case 3:
                Week = "星期二";
                break;
            case 4:
                Week = "星期三";
                break;
            case 5:
                Week = "星期四";
                break;
            case 6:
                Week = "星期五";
                break;
            case 7:
                Week = "星期六";
                break;
        }
        return Week;
    }
}
