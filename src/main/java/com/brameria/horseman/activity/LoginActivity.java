/*
 * A login screen where the user enters a phone number and a six-digit SMS code. onCreate clears
 * the stored token, prefills the phone, ties the login button's state to the code length, prepares
 * a 60-second resend countdown, registers one receiver for incoming SMS and connectivity changes,
 * and shows the environment label in non-release builds. Both sending a code and logging in
 * validate the phone first and then post to the server. A successful login stores the auto-login
 * data and token and opens MainActivity with a role flag. Update checks run on every onResume and
 * on later connectivity changes, leading either to a forced update or to a one-time optional
 * dialog. onDestroy releases the receiver, the timer and the shared dialog.
 */
package com.brameria.horseman.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.Enterface_jiekou;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.enterface.JsonClientHandler_jiekou_extend;
import com.brameria.horseman.myutils.InputFromWindow;
import com.brameria.horseman.sharepreference.AutoLoginSp;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.ValidationUtil;
import com.brameria.horseman.utils.VersionUtil;
import com.brameria.horseman.utils.downloadapp.UploadApp;
import com.loopj.android.http.RequestParams;

import elecatframework.ExceptionUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;
import steed.framework.android.util.base.PathUtil;
import com.brameria.horseman.widget.ClearEditText;
import steed.util.base.StringUtil;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_change_env)
    TextView tvChangeEnv;
    @BindView(R.id.iv_sanjiao_1)
    ImageView ivSanjiao1;
    @BindView(R.id.ll_invite_code_input)
    LinearLayout llInviteCodeInput;
    @BindView(R.id.et_invite_code)
    ClearEditText etInviteCode;
    @BindView(R.id.text_current)
    TextView text_current;

    /**
     * A one-minute countdown, started only after the server confirms that a code was sent; it
     * keeps tvSendCode unclickable until onFinish.
     */
    private CountDownTimer timer;

    /**
     * Holds the last six-digit code extracted from an incoming SMS, which is also written into
     * etCode.
     */
    private String vertifyCode;
    /**
     * An absolute download URL set by checkUpdate; both download paths read it, so they depend on
     * a successful update response having arrived first.
     */
    private String mVersionUrl;
    private String mVersionName;
    private SMSBroadcastReceiver receiver;
    /**
     * Registering for the connectivity action delivers a broadcast right away; this flag lets the
     * receiver skip the update check for that first delivery, because onResume already runs one.
     */
    private boolean isFirstEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Blanks the saved token on entry; a new token is written only after a successful login in
        // checkCode.
        ContextUtil.setAppInfoStringSp("token", "");

        // These init calls use the bound fields, so they must follow ButterKnife.bind.
        initPhoneNumber();
        initBtnState();
        initTimer();
        registerBroadCast();
        initEnvChange();
    }

    /**
     * 初始化电话号码
     */
    private void initPhoneNumber() {
        // Prefills the phone field with the number saved by SaveUserInfo.
        etPhone.setText(SaveUserInfo.getCurrentUser());
    }

    //点击事件
    @OnClick({R.id.tv_send_code, R.id.btn_login, R.id.ll_invite_code})
    public void onClick(View view) {
        // A single handler serves the three ids that the view binder wires to onClick.
        switch (view.getId()) {
            case R.id.tv_send_code://发送验证码
                getCode();
                break;
            case R.id.ll_invite_code:
                // Toggles the invite-code row: a visible row is hidden and the arrow rotates back
                // from 180 to 0, while a hidden row is shown and the arrow turns to 180.
                if (llInviteCodeInput.isShown()) {
                    llInviteCodeInput.setVisibility(View.GONE);
                    zhengSanJiao(ivSanjiao1);
                } else {
                    llInviteCodeInput.setVisibility(View.VISIBLE);
                    oppoSanJiao(ivSanjiao1);
                }
                break;

            case R.id.btn_login://登录
                checkCode();
                break;
        }
    }

    /**
     * 显示环境切换布局
     */
    private void initEnvChange() {
        // In release builds both environment views are hidden and no listener is set, so
        // tvChangeEnv does nothing.
        if (Constant.isrelease) {
            tvChangeEnv.setVisibility(View.GONE);
            text_current.setVisibility(View.GONE);
        } else {//显示版本切换按钮
            // Labels the current base URL by comparing it with known server addresses; any URL
            // that matches none of them shows the abnormal-environment text.
            if (Constant.baseUrl.equals("https://api.courier-app.example/hlsdv1/")) {
                text_current.setText("当前环境:测试环境");
            } else if (Constant.baseUrl.equals("http://dev-server.example:8086/steedFramework4web/")) {
                text_current.setText("当前环境:开发环境A1");
            } else if (Constant.baseUrl.equals("http://dev-server.example:8086/hlsdv1/")) {
                text_current.setText("当前环境:开发环境A2");
            } else if (Constant.baseUrl.equals("http://dev-server.example:88/hlsd/")) {
                text_current.setText("当前环境:开发环境B");
            } else if (Constant.baseUrl.equals(Constant.productionUrlHttpOld)) {
                text_current.setText("当前环境:正式环境");
            } else {
                text_current.setText("当前环境异常");
            }
            tvChangeEnv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this, EnvActivity.class));
                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                }
            });
        }
    }

    /**
     * 初始化登录按钮的状态
     */
    private void initBtnState() {
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login becomes clickable only at exactly six characters; for example, five or
                // seven characters give the gray, unclickable button. Until the first edit, the
                // button keeps its layout state.
                String content = etCode.getText().toString();
                if (content.length() == 6) {//符合长度
                    btnLogin.setClickable(true);
                    btnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.sel_btn_blue_big_corner_match_parent));
                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.sel_btn_gray_big_corner_match_parent));
                }
            }
        });
    }

    /**
     * 注册监听广播
     */
    private void registerBroadCast() {
        // One receiver handles both actions; it is registered here and unregistered in onDestroy.
        receiver = new SMSBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The literal matches the platform SMS-received action; delivery of this action requires
        // the SMS receive permission.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * 短信接收广播接收器
     */
    private class SMSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
                //获得短信内容
                try {
                    // The "pdus" extra holds one byte array per message part, and each part is
                    // parsed and checked on its own. Any failure, such as missing extras or a bad
                    // cast, is caught and shown only in non-release builds.
                    Object[] objs = (Object[]) intent.getExtras().get("pdus");
                    for (Object obj : objs) {
                        byte[] pdu = (byte[]) obj;
                        SmsMessage sms = SmsMessage.createFromPdu(pdu);
                        String message = sms.getMessageBody();
                        LogUtil.value("收到短信");
                        sms.getOriginatingAddress();
                        //判断短信源是否为指定格式
                        if (message.contains("互联速递") && message.contains("验证码两小时有效")) {
                            // Finds the first run of six digits with no boundary check, so
                            // "1234567" yields "123456"; group(0) is that whole match.
                            Pattern pattern = Pattern.compile("(\\d{6})");
                            Matcher matcher = pattern.matcher(message);
                            if (matcher.find()) {
                                vertifyCode = matcher.group(0);
                                // Setting the text fires the TextWatcher, which enables the login
                                // button.
                                etCode.setText(vertifyCode);
                            }
                        }
                    }
                } catch (Exception e) {
                    if (!Constant.isrelease)
                        Constant.toastShow.showShort("测试模式抛出异常:" + e.getMessage() + e.toString());
                }
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //首次注册时收到的广播不检查更新
                if (!isFirstEnter) {
                    // 获得网络连接服务
                    ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((wifiNetInfo != null && wifiNetInfo.isAvailable())
                            || (mobNetInfo != null && mobNetInfo.isAvailable())) {
                        checkUpdate();
                    }
                }
                // Set after every connectivity broadcast, so only the very first one is skipped.
                isFirstEnter = false;
            }
        }
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        // Runs for 60000 ms with 1000 ms ticks; onTick shows whole seconds left, so 42500 ms
        // displays 42.
        timer = new CountDownTimer(1000 * 60, 1000) {//在这里你可以控制 秒数 60秒 这里我设置一分钟
            @Override
            public void onTick(long millisUntilFinished) {//用于显示文字
                tvSendCode.setText(millisUntilFinished / 1000 + "S后重发");
            }

            @Override
            public void onFinish() {//结束的时候调用
                // Re-enables resending once the minute has passed; getCode disabled it.
                tvSendCode.setClickable(true);
                tvSendCode.setText("发送验证码");
            }
        };
    }

    /**
     * 参数校验
     *
     * @return
     */
    private synchronized boolean isValidateText(String phone) {
        // 判断手机号码
        if (TextUtils.isEmpty(phone)) {
            // The empty case is checked first, so the user sees only one toast; a false return
            // stops the caller from sending any request.
            Constant.toastShow.showShort("电话号码不能为空");
            return false;
        } else if (!ValidationUtil.isMobile(phone)) {
            Constant.toastShow.showShort("请输入正确的电话号码");
            return false;
        }
        return true;
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // In non-release builds, a test version code from VersionUtil replaces the real one unless
        // it is -1, which marks it as unset.
        int versionCode = ContextUtil.getVersionCode();
        if (!Constant.isrelease) {
            if (VersionUtil.getTestVc() != -1) {
                versionCode = VersionUtil.getTestVc();
            }
        }
        // Posts the version code and type to the latest-version endpoint; the response content
        // carries forceUpdate, url, versionname and description.
        new Enterface_base("/client/common/getLatestVersion.act", "")
                .addParam("versioncode", versionCode)
                .addParam("type", 6)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onInterfaceSuccess(String resp_msg, String contentJson) {
                        try {
                            JSONObject jsonObject = new JSONObject(contentJson);
                            String forceUpdate = jsonObject.optString("forceUpdate");
                            // The server's url is merged onto the base URL to form the absolute
                            // download address.
                            mVersionUrl = PathUtil.mergePath(Constant.baseUrl, jsonObject.getString("url"));
                            mVersionName = jsonObject.optString("versionname");
                            String description = jsonObject.optString("description");
                            // "1" forces the update. Otherwise the optional dialog appears only
                            // while the shared Constant.isUpdateUnforce flag is still false, and
                            // it is set before the dialog is shown.
                            if (forceUpdate.equals("1")) {//强制更新
                                upDateForce(description);
                            } else if (!Constant.isUpdateUnforce) {//不强制更新
                                Constant.isUpdateUnforce = true;
                                upDateNormal(description);
                            }
                        } catch (Exception e) {
                            ExceptionUtil.handleException(e);
                        }
                    }

                    @Override
                    public void onInterfaceFail(String json) {
                        // Interface failures are handled without a toast, since this check runs in
                        // the background.
                        super.onInterfaceFailNoToast(json);
                    }

                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        Constant.toastShow.showShort("连接网络失败!");
                    }
                });

    }

    /**
     * 软件普通更新
     *
     * @param description
     */
    private void upDateNormal(String description) {
        // A shared static dialog is rebuilt only when none exists or the current one is hidden, so
        // repeated checks do not stack dialogs.
        if (Constant.alertDialog == null || !Constant.alertDialog.isShowing()) {
            Constant.alertDialog = new AlertDialog.Builder(this).create();
            Constant.alertDialog.setCanceledOnTouchOutside(false);
            Constant.alertDialog.show();
            // The custom layout is applied after show(), which replaces the layout that
            // AlertDialog installs when it is first shown.
            Window window = Constant.alertDialog.getWindow();
            window.setContentView(R.layout.dialog_version_control_update);
            TextView tvDownLoad = (TextView) window.findViewById(R.id.tvDownLoad);
            TextView tvNotDownLoad = (TextView) window.findViewById(R.id.tvNotDownLoad);
            TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
            TextView tvUpdateContent = (TextView) window.findViewById(R.id.tvUpdateContent);
            tvTitle.setText("当前有最新版本" + mVersionName + "，是否更新？");
            tvUpdateContent.setText(description);
            tvDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.alertDialog.dismiss();
                    // The download setup runs on a worker thread; startDownLoadApk posts its UI
                    // updates back to the main thread itself.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            startDownLoadApk();
                        }
                    }).start();
                }
            });
            tvNotDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * 软件强制更新
     *
     * @param description
     */
    private void upDateForce(final String description) {
        // A shared UploadApp is created lazily; when the user confirms its dialog, onSummit starts
        // the download from mVersionUrl.
        if (Constant.upload == null) {
            Constant.upload = new UploadApp();
        }
        Constant.upload.uploadApp(this, description, new UploadApp.UpDateListener() {

            @Override
            public void onSummit() {
                Constant.upload.startToLoad(mVersionUrl);
            }
        });
    }

    /**
     * 获取验证码的网络请求
     */
    private void getCode() {
        // The trimmed phone number is validated, and no request is sent if it fails.
        String mphone = etPhone.getText().toString().trim();
        boolean isTrue = isValidateText(mphone);
        if (isTrue) {
            //传输参数
            RequestParams params = new RequestParams();
            params.put("userId", mphone);
            new Enterface_jiekou("/app/invoker/sendCode/auth", "", params)
                    .doRequest(new JsonClientHandler_jiekou_extend() {
                        // A connection failure on the code request is silently ignored.
                        @Override
                        public void onFailureConnected(Boolean canConnect) {
                        }

                        @Override
                        public void onInterfaceSuccess(JSONObject jsonObject) {
                            try {
                                // On a false result the send button stays clickable, but the
                                // server message is still shown.
                                boolean result = jsonObject.getBoolean("result");//操作结果
                                if (result) {//短信发送成功
                                    // Stays unclickable until the timer's onFinish runs.
                                    tvSendCode.setClickable(false);
                                    //不弹出键盘
                                    InputFromWindow.getIntPutWindowHide(LoginActivity.this);
                                    timer.start();
                                }
                                Constant.toastShow.showShort(jsonObject.getString("responseMessage"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onInterfaceFail(String json) {
                            super.onInterfaceFail(json);
                            Constant.toastShow.showShort("验证码发送失败");
                        }
                    }, true);
        }

    }

    /**
     * 校验验证码
     */
    private void checkCode() {
        // Declared final so the callback can store it for auto-login.
        final String phone = etPhone.getText().toString().trim();
        boolean isTrue = isValidateText(phone);
        if (isTrue) {
            String inviteCode = etInviteCode.getText().toString().trim();
            //传输登录参数
            RequestParams params = new RequestParams();
            params.put("userId", phone);
            String tCode = etCode.getText().toString().trim();
            params.put("userPwd", tCode);
            // The invite code is sent only when it is non-empty.
            if (!StringUtil.isStringEmpty(inviteCode)) {
                params.put("inviteCode", inviteCode);
            }
            params.put("userType", "5");//登陆用户类型
            new Enterface_jiekou("/app/invoker/login/auth", "", params)
                    .doRequest(new JsonClientHandler_jiekou_extend() {
                        @Override
                        public void onFailureConnected(Boolean canConnect) {
                            Constant.toastShow.showShort("连接网络失败!");
                        }

                        @Override
                        public void onInterfaceSuccess(JSONObject jsonObject) {
                            try {
                                //不弹出键盘
                                InputFromWindow.getIntPutWindowHide(LoginActivity.this);
                                boolean result = jsonObject.getBoolean("result");//操作结果
                                if (result) {//登陆成功
                                    //保存登陆的token
                                    String userToken = jsonObject.optString("Token");
                                    String userInfo = jsonObject.optString("userInfo");
                                    // userInfo is a nested JSON string; if it is missing,
                                    // optString returns "" and parsing throws a JSONException that
                                    // is caught below, so there is no navigation and no toast.
                                    JSONObject userInfoJson = new JSONObject(userInfo);
                                    String userId = userInfoJson.optString("userId");
                                    String role = userInfoJson.optString("role");
                                    //保存自动登陆信息
                                    AutoLoginSp.setAutoLogin(phone, userId, "5");
                                    //保存用户登录的token认证信息
                                    ContextUtil.setAppInfoStringSp("token", userToken);
                                    //标识骑手负责人
                                    if (role.equals("骑手负责人")) {
                                        role = "1";
                                    } else {
                                        role = "0";
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivity.this, MainActivity.class);
                                    intent.putExtra("role", role);
                                    intent.putExtra("from", "loginPage");
                                    startActivity(intent);
                                    // Finishing removes the login screen from the back stack
                                    // before the transition runs.
                                    finish();
                                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                                }
                                // The server message is shown on both success and failure results.
                                String response = jsonObject.optString("responseMessage");
                                Constant.toastShow.showShort(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onInterfaceFail(String json) {
                            super.onInterfaceFail(json);
                        }
                    }, true);
        }
    }

    /**
     * 正三角形动画
     */
    private void zhengSanJiao(ImageView ivSanjiao) {
        /**
         * 参数1：开始时旋转的角度
         * 参数2：结束时旋转的角度
         * 参数3、5：旋转中心点的取值方式（此处为相对于自身）
         * 参数4：旋转中心点在x轴的相对坐标
         * 参数6：旋转中心点在y轴的相对坐标
         * */
        RotateAnimation anim = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        //设置动画时间
        anim.setDuration(500);
        anim.setRepeatMode(0);
        //动画执行后保持动画状态
        anim.setFillAfter(true);
        //为View播放动画
        ivSanjiao.startAnimation(anim);
    }

    private void oppoSanJiao(ImageView ivSanjiao) {
        // The reverse of zhengSanJiao: it turns the arrow from 0 to 180 and holds it there.
        RotateAnimation anim = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        //设置动画时间
        anim.setDuration(500);
        anim.setRepeatMode(0);
        //动画执行后保持动画状态
        anim.setFillAfter(true);
        //为View播放动画
        ivSanjiao.startAnimation(anim);
    }

    /**
     * 下载最新的APK安装包
     */
    private void startDownLoadApk() {
        //保证曾经安装包的删除
        if (Constant.APKfile != null && Constant.APKfile.exists()) {
            Constant.APKfile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mVersionUrl));
        // 设置漫游条件下是否可以下载
        request.setAllowedOverRoaming(true);
        // 设置文件类型，可以在下载结束后自动打开该文件
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type is derived from the URL's file extension; a URL without an extension
        // yields a null type.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mVersionUrl));
        request.setMimeType(mimeString);
        //设置下载时Notification的状态
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 显示在下载页面
        request.setVisibleInDownloadsUi(true);
        // 下载到外部存储的公共目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hulianqishou.apk");
        // 将下载请求加入下载队列,加入下载队列后会给该任务返回一个long型的id，
        // 通过该id可以取消任务，重启任务、获取下载的文件等等
        Constant.mTaskId = Constant.downloadManager.enqueue(request);

        // This method runs on a worker thread, so the flag and toast are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Constant.isDownAPKing = true;
                Constant.toastShow.showShort("已在后台下载,完毕后会提示安装");
            }
        });
    }

    /**
     * 监听Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Maps codes 1 to 5 to labels; note that 3 is dev B and 5 is dev A2 here. A missing extra
        // gives -1, which shows the abnormal text.
        int current = intent.getIntExtra("current", -1);
        if (current == 1) {
            text_current.setText("当前环境:测试环境");
        } else if (current == 2) {
            text_current.setText("当前环境:开发环境A1");
        } else if (current == 3) {
            text_current.setText("当前环境:开发环境B");
        } else if (current == 4) {
            text_current.setText("当前环境:正式环境");
        } else if (current == 5) {
            text_current.setText("当前环境:开发环境A2");
        } else {
            text_current.setText("当前环境异常");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks for updates every time the screen resumes, including the first start.
        checkUpdate();//检查APP更新
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播监听
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        //清除计时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //清除弹框
        if (Constant.alertDialog != null) {
            Constant.alertDialog.cancel();
            Constant.alertDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true, which skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
