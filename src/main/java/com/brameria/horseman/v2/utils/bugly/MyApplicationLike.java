/*
 * Tinker application proxy that sets up Bugly hot patching. When the base context is attached, it
 * installs MultiDex and then Tinker. On create, it turns on automatic patch download, merging and
 * restart prompts, registers a listener that reports each patch stage as a toast, and then
 * initialises Bugly. The Beta flags and the listener are all assigned before Bugly.init is called
 * in onCreate.
 */
package com.brameria.horseman.v2.utils.bugly;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.util.Locale;

/**
 * ApplicationLike是一个代理类(代理),需要在onCreate、
 * attachBaseContext、onTerminate等入口中，执行相同的方法.
 * <p/>
 * 代理的方法在ApplicationLifeCycle中
 */
public class MyApplicationLike extends DefaultApplicationLike {

    public static final String TAG = "huliansudibugly";


    /**
     * Passes every launch argument through unchanged to DefaultApplicationLike.
     */
    public MyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime,
                             Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * 重写Application的生命周期方法
     */
    @Override
    public void onCreate() {
        super.onCreate();
//        开启热更新
        Beta.enableHotfix = true;
//        自动下载补丁
        Beta.canAutoDownloadPatch = true;
//        自动合成补丁
        Beta.canAutoPatch = true;
//        补丁应用后提示用户重启
        Beta.canNotifyUserRestart = true;

        /**
         * 补丁回调接口,可以监听补丁接收、下载、合成的回调
         */
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                // Toasts use the wrapped Application as their context.
                Toast.makeText(getApplication(), "补丁下载地址" + patchFileUrl, Toast
                        .LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                Toast.makeText(getApplication(), String.format(Locale.getDefault(),
                        "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)), Toast
                        .LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadSuccess(String msg) {
                Toast.makeText(getApplication(), "补丁下载成功", Toast
                        .LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFailure(String msg) {
                Toast.makeText(getApplication(), "补丁下载失败", Toast
                        .LENGTH_SHORT).show();
            }

            @Override
            public void onApplySuccess(String msg) {
                Toast.makeText(getApplication(), "补丁应用成功", Toast
                        .LENGTH_SHORT).show();
            }

            @Override
            public void onApplyFailure(String msg) {
                Toast.makeText(getApplication(), "补丁应用失败", Toast
                        .LENGTH_SHORT).show();
            }

            @Override
            public void onPatchRollback() {

            }

        };

//        是否是开发设备
        Bugly.setIsDevelopmentDevice(getApplication(), true);
        // The third argument turns on Bugly's debug mode.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID",true);
    }

    /**
     * 使用TinkerPatch必须执行
     */

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // MultiDex.install runs before installTinker, so secondary dex files are already loadable
        // when Tinker is set up.
        super.onBaseContextAttached(base);
        /**
         * MultiDex支持
         */
        MultiDex.install(base);
        /**
         * 安装tinker
         */
        Beta.installTinker(this);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        // Forwards the callback to the wrapped Application, so code holding this proxy can observe
        // activity lifecycle events.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }


}
