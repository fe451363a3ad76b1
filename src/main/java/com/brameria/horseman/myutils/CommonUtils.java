/*
 * Click debouncing: each static method compares the current wall-clock time with its own stored
 * timestamp. It returns true, meaning the click should be ignored, when the gap is above zero and
 * under one second. A click that passes stores its time in that method's private field. So every
 * call both tests and updates state, and the methods never affect one another.
 */
package com.brameria.horseman.myutils;

/**
 *
 * 其他的工具类
 *
 */
public class CommonUtils {

    /**
     * Worked case: the last accepted click was at 5000 ms. A tap at 5400 gives 400 and returns
     * true, and one at 5900 gives 900 and returns true. A tap at 6000 gives 1000, fails the strict
     * check, returns false and becomes the new mark. The window therefore runs from the last
     * accepted click, not from the last tap.
     */
    public static boolean isTaskItemDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isdownLoadLastClickTime;
        // Because of the lower bound, a gap of 0 (same millisecond) or a negative gap after the
        // clock moves back counts as a fresh click.
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            // Only accepted clicks move the mark; if rejected taps updated it too, steady tapping
            // would keep every click blocked.
            isdownLoadLastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * Uses the same check as isTaskItemDoubleClick against ispreviousLastClickTime; each method
     * below repeats this pattern with its own field.
     */
    public static boolean isTaskGrabDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - ispreviousLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            ispreviousLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isFinishItemDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isnextLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isnextLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isMyOrderQureyDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isReportOrNotLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isReportOrNotLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isUpStreamDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isUpStreamLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isUpStreamLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isDownStreamDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isDownStreamLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isDownStreamLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isResquestDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isResquestLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isResquestLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isSettingDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isSettingLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isSettingLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isAdministratorLoginDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isAdministratorLoginLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isAdministratorLoginLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isCurrentMonthDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isCurrentMonthLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isCurrentMonthLastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isCurrentDayDoubleClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - isCurrentDayLastClickTime;
        if (0 < time && time < 1000) {
            flag = true;
        } else {
            flag = false;
            isCurrentDayLastClickTime = curClickTime;
        }
        return flag;
    }


    /**
     * Each field starts at 0, so the first call to its method sees a gap equal to the whole epoch
     * time and returns false.
     */
    private static long isdownLoadLastClickTime = 0;//点击任务列表item防止双击
    private static long ispreviousLastClickTime = 0;//抢单防止双击
    private static long isnextLastClickTime = 0;//点击已完成item防止双击
    private static long isReportOrNotLastClickTime = 0;//我的订单查询防止双击
    private static long isResquestLastClickTime = 0;//防止双击
    private static long isSettingLastClickTime = 0;//防止双击
    private static long isUpStreamLastClickTime = 0;//防止双击
    private static long isDownStreamLastClickTime = 0;//防止双击
    private static long isAdministratorLoginLastClickTime = 0;//防止双击
    private static long isCurrentMonthLastClickTime = 0;//防止双击
    private static long isCurrentDayLastClickTime = 0;//防止双击

}
