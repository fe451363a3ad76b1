/*
 * Pairs a fixed string tag with a changeable payload of any type.
 */
package com.brameria.horseman.v2.eventbus;

public class BaseEvent<T> {
    //    1 设置数据类型与数据标识
    public final String message;
    public T t;

//    2 构造器，用以传递数据
    public BaseEvent(String message,T t) {
        this.t = t;
        this.message = message;
    }
}
