package com.brameria.horseman.myutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialogs in the system style.
 */
public class DialogFactory {

    public interface OnDefaultDialogListener {
        void onClick();
    }

    /**
     * Asks whether to call the number; on 拨打 the phone's dialer opens with the number filled in.
     */
    public static void makeCall(final String phone, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("是否拨打电话 " + phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }

    /**
     * Shows msg with 取消 and 确定; only 确定 calls the listener.
     */
    public static void showSystem(Activity activity, String msg, final OnDefaultDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick();
                    }
                })
                .show();
    }
}
