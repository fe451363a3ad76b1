/*
 * Starts another activity from a given one, optionally attaching a bundle of extras and finishing
 * the caller. The three shorter overloads fill in a null bundle or false for whichever argument is
 * left out.
 */
package com.brameria.horseman.v2.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class UIUtils {

    public static void jump2Activity(Activity activity,Class<?> t,Bundle data,boolean isClosed) {
        Intent i = new Intent(activity,t);
        if (data != null)
            i.putExtras(data);
        activity.startActivity(i);
        // Finishing after startActivity removes the caller, so pressing back does not return to
        // it.
        if (isClosed)
            activity.finish();
    }

    public static void jump2Activity(Activity activity, Class<?> t) {
        jump2Activity(activity,t,null,false);
    }
    public static void jump2Activity(Activity activity, Class<?> t,Bundle data) {
        jump2Activity(activity,t,data,false);
    }
    public static void jump2Activity(Activity activity, Class<?> t,boolean isClosed) {
        jump2Activity(activity,t,null,isClosed);
    }


    public void showToast(Activity activity,String msg){
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }
}
