package com.brameria.horseman;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;

import com.brameria.horseman.myutils.ToastShow;
import com.brameria.horseman.utils.HuanXinConversationUtil;
import com.brameria.horseman.v2.utils.bugly.MyApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;

import steed.framework.android.core.ContextUtil;

/**
 * The application. It sets Constant's shared objects, readies ContextUtil, runs the
 * MyApplicationLike delegate (Bugly and Tinker), starts the chat message listener, and opens the
 * installer when the APK download ends. The position fields hold the latest location fix.
 */
public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;

    // 当前位置
    public static double mLatitude;
    public static double mLongitude;
    public static String province;
    public static String city;
    public static String area;

    private MyApplicationLike applicationLike;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // No Tinker loader runs before the delegate here, so no patch is loaded and Tinker is off.
        applicationLike = new MyApplicationLike(this, ShareConstants.TINKER_DISABLE, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), new Intent());
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextUtil.init(this);
        Constant.toastShow = new ToastShow(this);
        Constant.sHandler = new Handler(Looper.getMainLooper());
        Constant.downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The place where LoginActivity, MainActivity and UploadApp download the new APK.
        Constant.APKfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hulianqishou.apk");
        registerDownloadReceiver();

        applicationLike.onCreate();
        // 环信新消息时刷新未读数
        HuanXinConversationUtil.registerMessageListener(this);
    }

    /**
     * When the APK download of Constant.mTaskId ends, the installer opens on it.
     */
    private void registerDownloadReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id != Constant.mTaskId) {
                    return;
                }
                Constant.isDownAPKing = false;
                Uri uri = Constant.downloadManager.getUriForDownloadedFile(id);
                if (uri == null) {
                    Constant.toastShow.showShort("下载失败");
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The broadcast comes from the download provider, another app.
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
