/*
 * Callbacks for three gestures: scale by a factor around a focus point, drag by pixel deltas, and
 * fling from a start point with X and Y velocities.
 */
package com.brameria.horseman.photocheck;

public interface OnGestureListener {

    /**
     * 缩放监听，@param scaleFactor:缩放因子
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * 拖动监听
     */
    void onDrag(float dx, float dy);

    /**
     * 抛掷监听
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

}
