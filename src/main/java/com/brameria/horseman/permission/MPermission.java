/*
 * Asks for Android runtime permissions and reports the outcome by calling a method on the
 * activity. The caller builds a request with with(activity), setRequestCode and permissions, then
 * calls request(); permissions must be set before request, because the missing permissions are
 * computed from that array. When the system answers, the activity passes the result to the static
 * onRequestPermissionsResult. That method sorts the outcome and, by reflection, calls the public
 * annotated method whose value equals the request code.
 */
package com.brameria.horseman.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.brameria.horseman.permission.annotation.OnMPermissionDenied;
import com.brameria.horseman.permission.annotation.OnMPermissionGranted;
import com.brameria.horseman.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import steed.framework.android.util.LogUtil;

/**
 * Asks for runtime permissions and answers through the activity's public methods annotated with
 * the request code: @OnMPermissionGranted when all are granted, @OnMPermissionNeverAskAgain when
 * one is refused for good, otherwise @OnMPermissionDenied.
 */
public class MPermission {

    private Activity activity;
    /**
     * Defaults to 0 when setRequestCode is not called. Only annotated methods whose value matches
     * this code answer the request.
     */
    private int requestCode;
    private String[] permissions;

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Only the missing permissions are asked for. When none is missing, or below Android 6.0,
     * the granted method is called at once.
     */
    public void request() {
        List<String> denied = getDeniedPermissions(activity, permissions);
        // Before Android 6.0 the granted method is called at once, even when the denied list is
        // not empty, and the system is never asked.
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            invokeAnnotatedMethod(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        // No callback runs here. The activity's onRequestPermissionsResult must forward the
        // system's answer to the static method below.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
    }

    /**
     * Called from the activity's onRequestPermissionsResult. A missing result counts as denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An index past grantResults counts as denied. For example, with two permissions and a
            // grantResults of length 1, the second permission is added to the denied list.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            invokeAnnotatedMethod(activity, OnMPermissionGranted.class, requestCode);
        } else if (!getNeverAskAgainPermissions(activity, denied.toArray(new String[denied.size()])).isEmpty()) {
            invokeAnnotatedMethod(activity, OnMPermissionNeverAskAgain.class, requestCode);
        } else {
            invokeAnnotatedMethod(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    /**
     * The permissions that are not granted and for which the system no longer shows the request.
     */
    public static List<String> getNeverAskAgainPermissions(Activity activity, String... permissions) {
        List<String> neverAskAgain = new ArrayList<>();
        // The grant state is checked again here, so a permission granted in the meantime is left
        // out.
        for (String permission : getDeniedPermissions(activity, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskAgain.add(permission);
            }
        }
        return neverAskAgain;
    }

    /**
     * Logs each permission with its state, before the request or after its result.
     */
    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        LogUtil.value((preRequest ? "申请权限前" : "申请权限后") + ":");
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            LogUtil.value(permission + (granted ? " 已授权" : " 未授权"));
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void invokeAnnotatedMethod(Activity activity, Class<? extends Annotation> annotationClass, int requestCode) {
        // getMethods lists public methods, including inherited ones, so callbacks must be public.
        // The first method with a matching code is called and the search stops. If no method
        // matches, nothing happens.
        for (Method method : activity.getClass().getMethods()) {
            Annotation annotation = method.getAnnotation(annotationClass);
            if (annotation == null || codeOf(annotation) != requestCode) {
                continue;
            }
            try {
                // The method is called with no arguments, so annotated methods must take none. Any
                // failure, including the target's own exception, is rethrown unchecked.
                method.invoke(activity);
            } catch (Exception e) {
                throw new RuntimeException("调用权限回调失败: " + method.getName(), e);
            }
            return;
        }
    }

    private static int codeOf(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        } else if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        }
        // Only the three annotation classes reach this method, so whatever is not Granted or
        // Denied is NeverAskAgain.
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}
