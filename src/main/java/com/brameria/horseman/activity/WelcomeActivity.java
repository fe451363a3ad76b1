/*
 * Splash screen that requests storage, phone-state, location and SMS permissions, then routes to
 * the guide, login or main screen. onCreate records whether this is a first run and starts the
 * request. Only the granted callback for code 111 schedules the Timer task, after 200 ms on first
 * run or 2 seconds otherwise. A denial asks again, or shows a dialog to exit or open app settings
 * when a permission is marked never-ask-again, and returning from settings (code 112) asks again.
 */
package com.brameria.horseman.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.personal.GuideActivity;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.permission.MPermission;
import com.brameria.horseman.permission.annotation.OnMPermissionDenied;
import com.brameria.horseman.permission.annotation.OnMPermissionGranted;
import com.brameria.horseman.permission.annotation.OnMPermissionNeverAskAgain;
import com.brameria.horseman.sharepreference.AutoLoginSp;
import com.brameria.horseman.sharepreference.FirstInstallSp;
import com.brameria.horseman.utils.SharePreferences;
import com.brameria.horseman.widget.timepicker.ScreenUtils2;

import elecatframework.SystemUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {


    private Timer timer;

    private String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.SEND_SMS,

    };

    private AlertDialog.Builder builder;

    /**
     * Runs on the Timer's own thread. It chooses the guide on first run, otherwise login or main
     * by the auto-login flag, and for main it passes role "1" or "0" from the stored
     * ROLETABLE/ROLE boolean.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Intent intent = new Intent();
            if (Constant.isFirstApp) {
                intent.setClass(WelcomeActivity.this, GuideActivity.class);
            } else {
                boolean isAutoLogin = AutoLoginSp.shouldAutoLogin();
                if (!isAutoLogin) {
                    intent.setClass(WelcomeActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WelcomeActivity.this, MainActivity.class);
                    boolean role = SharePreferences.takeSharePreferenceBooloan(WelcomeActivity.this,
                            "ROLETABLE", "ROLE");
                    if (role) {
                        intent.putExtra("role", "1");
                    } else {
                        intent.putExtra("role", "0");
                    }

                }
            }

            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A launch that only brings an existing task to the front, or a recreation with saved
        // state, finishes at once without running the permission flow or routing.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else if (savedInstanceState != null) {
            finish();
        } else {
            setContentView(R.layout.activity_welcome);

            // A first run is assumed when the stored state is "true" or empty, so a fresh install
            // with nothing saved is sent to the guide.
            Constant.isFirstApp = FirstInstallSp.getFirstInstallState().equals("true") || TextUtils
                    .isEmpty(FirstInstallSp.getFirstInstallState());
            requestBasicPermission();
        }
    }


    //申请基础权限
    private void requestBasicPermission() {
        // Logs the grant state before asking. MPermission then reports through
        // onRequestPermissionsResult to the methods annotated with code 111.
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(111)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    //跳转页面
    private void initToGuide() {
        timer = new Timer();
        if (Constant.isFirstApp) {
            timer.schedule(task, 200);
        } else {
            //超过2秒则跳转过去
            timer.schedule(task, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermission dispatches the result to whichever annotated method matches the request code
        // and outcome.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(111)
    public void onBasicPermissionSuccess() {
        initToGuide();
    }

    private void getDeviceInfo() {
        LogUtil.value("屏幕宽" + ScreenUtils2.widthPixels(getApplicationContext()) + "--屏幕高" + ScreenUtils2.heightPixels(getApplicationContext()));
        //手机品牌信息
        String phoneBrand = SystemUtil.getPhoneBrand(this);
        LogUtil.value("手机品牌->" + phoneBrand);
        ContextUtil.setPhoneBrand(phoneBrand);

    }

    /**
     * Plain denial and never-ask-again both land here. The never-ask-again list decides between
     * the dialog and an immediate re-request, so a plain denial brings the system prompt back
     * until it is granted or blocked.
     */
    @OnMPermissionDenied(111)
    @OnMPermissionNeverAskAgain(111)
    public void onBasicPermissionFailed() {
        Constant.toastShow.showShort("未全部授权，部分功能可能无法正常运行！");
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
        List<String> perList = MPermission.getNeverAskAgainPermissions(this, BASIC_PERMISSIONS);
        if (perList != null && perList.size() > 0) {
            //拒绝后不在询问后走这里
            showMissingPermissionDialog();
        } else {
            //拒绝后再次询问走这里
            requestBasicPermission();
        }


    }


    public void showMissingPermissionDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝, 退出应用
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        startAppSettings();
                    }
                });

        // It cannot be dismissed, so the user must choose between exit and settings.
        builder.setCancelable(false);

        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page, and code 112 is matched in
        // onActivityResult to request again.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 112);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112) {
            //返回之后再次申请
            requestBasicPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling drops a pending task so no jump starts after destruction. timer stays
            // null when permissions were never granted.
            timer.cancel();
            timer = null;
        }
        if (builder != null) {
            builder = null;
        }

        if (BASIC_PERMISSIONS != null) {
            BASIC_PERMISSIONS = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back just finishes; any pending timer is cancelled afterwards in onDestroy.
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
