package com.brameria.horseman;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.os.Handler;

import com.brameria.horseman.myutils.ToastShow;
import com.brameria.horseman.utils.downloadapp.UploadApp;
import com.brameria.horseman.utils.gaodemap.TTSController;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;

import dmax.dialog.SpotsDialog;

/**
 * Addresses, intent keys and the objects the whole app shares. MyApplication sets toastShow,
 * sHandler, downloadManager and APKfile when the app starts.
 */
public class Constant {

    /**
     * false keeps the environment switch on the login screen and the test version override.
     */
    public static final boolean isrelease = false;

    /**
     * The server is read from the Java system property horseman.server.
     */
    public static final String productionUrlHttpOld = System.getProperty("horseman.server", "http://127.0.0.1:8800") + "/v1/";
    public static final String productionUrlHttpNew = System.getProperty("horseman.server", "http://127.0.0.1:8800") + "/website/";

    // 当前环境的地址, EnvActivity 切换
    public static String baseUrl = productionUrlHttpOld;
    public static String jiekou = productionUrlHttpNew;
    /**
     * Base of the weixin request builder; its replies use the envelope of the new API.
     */
    public static String weixin = productionUrlHttpNew;

    // 邀请好友的分享页面, 拼在 jiekou 后面
    public static final String SHARE_URL_6 = "/web/html/index.html#/invite";

    // Intent 传值的 key
    public static final String TITLE_KEY = "title";
    public static final String INTENT_KEY = "intent_key";
    public static final String INTENT_KEY_2 = "intent_key_2";
    public static final String ORDER_ID_KEY = "orderId";
    public static final String PAY_TYPE_KEY = "payType";
    public static final String WX_CODE_KEY = "wxCode";
    public static final String ALI_CODE_KEY = "aliCode";

    // 环信头像和昵称的存储 key 后缀
    public static final String HUANXIN_LOGO = "_huanxin_logo";
    public static final String HUANXIN_NICKNAME = "_huanxin_nickname";

    // 微信支付结果的广播
    public static final String WEIXIN_PAY_RESULT = "com.brameria.horseman.WEIXIN_PAY_RESULT";

    public static final int TAKE_PHOTO_REQUEST_CODE = 123;

    // 取不到设备号时使用
    public static final String deviceid = "000000000000000";

    public static ToastShow toastShow;
    public static Handler sHandler;
    public static SpotsDialog spotsDialog;
    public static AlertDialog alertDialog;
    public static IWXAPI weixinapis;

    // 出车状态
    public static boolean mIsOutCar;

    // 语音播报
    public static TTSController mTtsManager;
    public static boolean isTTSInitSuccess;

    // 第一次打开应用
    public static boolean isFirstApp;

    // 版本更新
    public static UploadApp upload;
    public static boolean isUpdateUnforce;
    public static File APKfile;
    public static DownloadManager downloadManager;
    public static long mTaskId;
    public static boolean isDownAPKing;
}
