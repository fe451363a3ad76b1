package com.brameria.horseman.photocheck;

import android.view.MotionEvent;

/**
 * 图片查看的手势检测接口
 */
public interface GestureDetector {

    /**
     * 触摸事件监听
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * 设置手势监听
     */
    void setOnGestureListener(OnGestureListener onGestureListener);

    /**
     * 判断图片是否正在缩放
     */
    boolean isScaling();

}
