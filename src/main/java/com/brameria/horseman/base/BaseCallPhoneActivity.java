/*
 * Lets subclasses place a phone call after a confirmation dialog while handling the CALL_PHONE
 * runtime permission. showCallDialog stores the number in a field and shows a custom dialog. On
 * confirm it either dials at once or requests the permission, and onRequestPermissionsResult later
 * reads the same stored field to dial once the grant arrives. Because that field links the two
 * steps, calling showCallDialog again before the result comes back replaces the number that will
 * be dialed.
 */
package com.brameria.horseman.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.brameria.horseman.Constant;
import com.brameria.horseman.utils.dialogutil.DialogUtil;

import steed.framework.android.core.activity.MyBaseActivity;

public class BaseCallPhoneActivity extends MyBaseActivity {
    /**
     * The request code that onRequestPermissionsResult matches; any other code is passed to the
     * superclass.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private String mUserMobileNo;//用户手机号

    /**
     * 弹出确认对话框，确认后拨打电话（未授权时先申请权限）
     */

    public void showCallDialog(final String phone, String remind) {
        // Saved before the dialog because the permission callback has no other way to reach the
        // number.
        mUserMobileNo = phone;
        DialogUtil.showCustomDialog(this, remind, new DialogUtil.OnCustomeDialog() {
            @Override
            public void onSummit() {
                // 进一步检查是否已被授予此权限
                if (ContextCompat.checkSelfPermission(BaseCallPhoneActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //要申请的权限
                    ActivityCompat.requestPermissions(BaseCallPhoneActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    // Without the permission nothing is dialed now; the call only happens later,
                    // in onRequestPermissionsResult, if the user grants it.
                    return;
                } else {
                    // ACTION_CALL dials directly instead of opening the dialer, which is why
                    // CALL_PHONE must be granted first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mUserMobileNo));
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                //是否获取权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mUserMobileNo));
                    //再次检测权限，确认可以拨打
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                } else {
                    // 權限被禁止了
                    Constant.toastShow.showShort("Permission Denied");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
