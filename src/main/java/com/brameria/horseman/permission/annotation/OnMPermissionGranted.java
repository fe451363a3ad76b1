/*
 * Runtime-retained method annotation holding an int code, so reflection can find the method that
 * handles a granted permission request.
 */
package com.brameria.horseman.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionGranted {

    int value();//和申请请求传递进去的值需要一致
}
