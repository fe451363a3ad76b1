/*
 * Static helpers that hide and show a panel with Android view animations. There are three pairs: a
 * quarter turn about the view's bottom-left corner, a slide left by the view's own width, and a
 * slide down by one and a half times its height. Each in/out pair mirrors its start and end
 * points. Every animation uses fillAfter, so the view holds its final pose. All animations report
 * to the same listener type, which sets the shared static isRunningAnimation flag on start and
 * clears it on end.
 */
package com.brameria.horseman.myutils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class AnimationUtil {
    public static LinearLayout linearLayouts;
    /**
     * 是否正在执行动画
     */
    public static boolean isRunningAnimation = true;

    /**
     * 逆时针旋转隐藏的动画
     */
    public static void outRotateAnimation(LinearLayout linearLayout, long delayTime) {
        // View animations move only what is drawn, not the touch bounds, so the children are
        // disabled first to keep the hidden panel from taking clicks where it was laid out.
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View childs = linearLayout.getChildAt(i);
            childs.setEnabled(false);
        }
        // A pivot at 0 and 1 of the view's own size is its bottom-left corner. Negative degrees
        // turn counterclockwise on Android, so 0 to -90 tips the panel over to the left about that
        // corner.
        RotateAnimation ra = new RotateAnimation(0, -90,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f);
        ra.setDuration(500);
        ra.setFillAfter(true);
        // delayTime is a start offset in milliseconds: with 200 the turn begins 200 ms after the
        // call and, at 500 ms duration, ends at 700 ms.
        ra.setStartOffset(delayTime);
        ra.setAnimationListener(new MyAnimationListener());
        linearLayout.startAnimation(ra);
    }

    /**
     * 顺时针旋转显示的动画
     */
    public static void inRotateAnimation(LinearLayout linearLayout) {
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View childs = linearLayout.getChildAt(i);
            childs.setEnabled(true);
        }
        // Runs the hide rotation in reverse with no start offset, so it begins at once; children
        // are re-enabled before it starts.
        RotateAnimation ra = new RotateAnimation(-90, 0,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f);
        ra.setDuration(500);
        ra.setFillAfter(true);
        ra.setAnimationListener(new MyAnimationListener());
        linearLayout.startAnimation(ra);
    }

    /**
     * Uses the same disable-then-animate order as the rotation, but over 300 ms. An X delta of -1
     * relative to self is one own width, so a 400 px wide panel ends 400 px left of its laid-out
     * spot.
     */
    public static void translateAnimationOut(LinearLayout linearLayout, long delayTime) {
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View childs = linearLayout.getChildAt(i);
            childs.setEnabled(false);
        }
        // 向左侧滑出屏幕的动画
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        ta.setFillAfter(true);
        ta.setStartOffset(delayTime);
        ta.setAnimationListener(new MyAnimationListener());
        linearLayout.startAnimation(ta);
    }

    public static void translateAnimationIn(LinearLayout linearLayout) {
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View childs = linearLayout.getChildAt(i);
            childs.setEnabled(true);
        }
        // 左侧从外面滑入屏幕的动画
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        ta.setFillAfter(true);
        ta.setAnimationListener(new MyAnimationListener());
        linearLayout.startAnimation(ta);
    }

    /**
     * Unlike the LinearLayout variants, this leaves the children enabled. The end offset of 1.5
     * own heights carries a 100 px tall view 150 px below its laid-out position.
     */
    public static void translateAnimationOutTop(View view, long delayTime) {
        // 向下滑出屏幕的动画
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5f);
        ta.setDuration(300);
        ta.setFillAfter(true);
        ta.setStartOffset(delayTime);
        ta.setAnimationListener(new MyAnimationListener());
        view.startAnimation(ta);
    }

    /**
     * Starts 1.5 heights below and ends at the laid-out position, reversing
     * translateAnimationOutTop.
     */
    public static void translateAnimationInTop(View view) {
        // 从下方滑入屏幕的动画
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        ta.setFillAfter(true);
        ta.setAnimationListener(new MyAnimationListener());
        view.startAnimation(ta);
    }

    /**
     * A new instance is attached to each animation, but all of them write one static flag, so with
     * overlapping animations the flag follows whichever start or end event came last.
     */
    static class MyAnimationListener implements Animation.AnimationListener {
        /**
         * 动画开始执行时，设置标志位，表示动画正在执行
         */
        public void onAnimationStart(Animation animation) {
            isRunningAnimation = true;
        }

        /**
         * 动画结束时，清除标志位，表示动画已经执行结束
         */
        public void onAnimationEnd(Animation animation) {
            isRunningAnimation = false;
        }

        /**
         * 动画重复执行，这里不做任何处理
         */
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
