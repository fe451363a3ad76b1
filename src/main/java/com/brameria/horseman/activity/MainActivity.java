/*
 * Main screen of a rider app that takes delivery orders. After login it shows the rider's shift
 * statistics, a rotating ad strip, a bottom pager that switches the rider on or off shift, a
 * center pager that switches between the task hall and the orders in progress, and a side drawer.
 * onCreate builds the screen and starts the timer and location services. Shift state is kept in
 * the static Constant.mIsOutCar and in SaveOutCarInfo, and setOutFastCar keeps both of them, the
 * services and the server in step. Changes arrive as EventBus events, as broadcasts and as server
 * replies to requests started in onResume, and onDestroy undoes the registrations.
 */
package com.brameria.horseman.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.brameria.horseman.Constant;
import com.brameria.horseman.MyApplication;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.h5.H5Activity;
import com.brameria.horseman.activity.invitefriend.InvitationActivity;
import com.brameria.horseman.activity.personal.MyOrderActivity;
import com.brameria.horseman.activity.personal.PersonalInfoActivity;
import com.brameria.horseman.activity.personal.SettingActivity;
import com.brameria.horseman.activity.rank.RankActivity;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.bean.Ad;
import com.brameria.horseman.bean.RefreshList;
import com.brameria.horseman.bean.UserInfoOrder;
import com.brameria.horseman.bean.UserInfoTask;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.fragment.FinishingOrderFragment;
import com.brameria.horseman.fragment.TaskHallFragment;
import com.brameria.horseman.fragment.WeekOffFragment;
import com.brameria.horseman.fragment.WorkOnFragment;
import com.brameria.horseman.myutils.DialogFactory;
import com.brameria.horseman.myutils.ScreenAbout;
import com.brameria.horseman.service.TimeService;
import com.brameria.horseman.service.UpLoadDriverLocationService;
import com.brameria.horseman.sharepreference.AutoLoginSp;
import com.brameria.horseman.sharepreference.SaveOutCarInfo;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.GlideLoadUtil;
import com.brameria.horseman.utils.HuanXinConversationUtil;
import com.brameria.horseman.utils.JPushUtil;
import com.brameria.horseman.utils.MobileInfoUtil;
import com.brameria.horseman.utils.NumberUtil;
import com.brameria.horseman.utils.SharePreferences;
import com.brameria.horseman.utils.VersionUtil;
import com.brameria.horseman.utils.dialogutil.DialogUtil;
import com.brameria.horseman.utils.downloadapp.UploadApp;
import com.brameria.horseman.utils.gaodemap.TTSController;
import com.brameria.horseman.utils.huanxin.HuanXin;
import com.brameria.horseman.v2.eventbus.EventBusManager;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import elecatframework.ExceptionUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.core.ActivityStack;
import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;
import steed.framework.android.util.base.PathUtil;
import steed.util.base.BaseUtil;
import steed.util.base.StringUtil;

/**
 * The activity is its own drawer item listener, so every menu tap arrives at
 * onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.btn_go)
    ImageView btn_go;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.ll_up)
    LinearLayout llUp;
    @BindView(R.id.tv_no_outcar_msg)
    TextView tvNoOutcarMsg;
    @BindView(R.id.menu_right)
    ImageButton menuRight;
    @BindView(R.id.vf)
    ViewFlipper vf;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.tv_task_hall)
    TextView tvTaskHall;
    @BindView(R.id.tv_running_order)
    TextView tvRunningOrder;
    /**
     * Public and static, so any code can reach these task and order badges while this screen
     * exists; intiFragmentCenter looks them up and onDestroy nulls them.
     */
    public static TextView title_wwc_count_task;
    public static TextView title_wwc_count_order;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.viewpager_bottom)
    ViewPager viewpager_bottom;
    @BindView(R.id.viewpager_center)
    ViewPager viewpager_center;
    @BindView(R.id.tv_online_time)
    TextView tvOnlineTime;
    @BindView(R.id.tv_earned_money)
    TextView tvEarnedMoney;
    @BindView(R.id.tv_turnover_rate)
    TextView tvTurnoverRate;
    @BindView(R.id.relayout_task)
    RelativeLayout relayout_task;
    @BindView(R.id.relayout_order)
    RelativeLayout relayout_order;
    @BindView(R.id.tv_cancle_count)
    TextView tvCancleCount;
    private TextView tvUserName;
    private TextView tvHousemanGrade;
    private ImageView ivUserLevel;
    private CircleImageView ivUserPhoto;
    /**
     * True only when the launching intent carries role "1". dealUpdate sets it, and it must run
     * before initLeftMenu, which reads it to decide whether the rider-management item stays
     * visible.
     */
    private boolean isRodeAdministrator;
    private WorkOnFragment workonfragment;
    private WeekOffFragment weekofffragment;
    private TaskHallFragment taskHallFragment;
    private FragmentPagerAdapter bAdapter;
    private List<Fragment> bDatas, cDatas;
    private FragmentPagerAdapter CAdapter;
    /**
     * The same intent objects are kept so the services can be stopped later; onDestroy stops them
     * and then nulls the fields.
     */
    private Intent timeService;
    private Intent locationService;
    /**
     * Formats the shift start time stored under "login_time", which getOrderCountInfo later sends
     * as fromTime.
     */
    private SimpleDateFormat sdf;
    private FinishingOrderFragment finishingOrderFragment;
    private String mVersionUrl;
    /**
     * True between onResume and onPause; RefreshList events reload the task list only while it is
     * true.
     */
    private boolean mIsForeground;
    /**
     * The receiver uses this flag so that only the first connectivity broadcast after registration
     * is ignored for the update check; onResume already runs that check on its own.
     */
    private boolean isFirstEnter = true;
    /**
     * The "from" extra of the launching intent; the value "loginPage" turns off the update check,
     * both in onResume and on connectivity changes.
     */
    private String from;
    private UploadApp upload;
    /**
     * Ad cache. getAdRequest fetches only while it is empty, so after a load that returns ads,
     * later resumes and taps on the strip do not fetch again.
     */
    private List<Ad> ads = new ArrayList<>();
    /**
     * Refers to this activity; the call dialogs started from inside click listeners use it.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        ActivityStack.setTagetActivity(this);
        // Binding has to come before every init step below, because they all use bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers stay active
        // exactly as long as the activity.
        EventBusManager.register(this);
        ToolBarUtil.initToolbarLeftSystemRightCustom(this, "互联骑手",
                R.mipmap.main_page_user_ic,
                R.mipmap.icon_chat);

        // The order of these calls matters. initTimeCount must run before recoverOutCarStatus,
        // whose setOutFastCar calls startTimeService, which needs sdf and timeService. dealUpdate
        // must fill isRodeAdministrator before initLeftMenu reads it.
        getAdInit();
        //中间的Fragment
        intiFragmentCenter();
        // 底部的Fragment
        intiFragmentBottom();
        // 语音播报
        initRadio();
        // 计时器
        initTimeCount();
        // 开启定位服务
        startSendLocationService();
        // 检测版本更新用
        dealUpdate();
        // 初始化侧滑菜单
        initLeftMenu();
        // Jpush的tag
        setJPushTag();
        // 环信登录
        loinHuanXin();
        // 同步车辆在线状态
        recoverOutCarStatus();
        // 注册广播监听
        registerBroadCast();
    }

    // 在线时间
    @Subscribe
    public void onEventMainThread(final OutCarTime time) {
        // A @Subscribe method with no threadMode runs on the thread that posts the event, so the
        // text update is moved onto the UI thread here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvOnlineTime.setText(time.getTime());
            }
        });
    }

    // 请求订单列表
    @Subscribe
    public void onEventMainThread(RefreshList refreshList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads the task list only when the screen is visible, the rider is on shift and
                // the task-hall tab (mSelectTag 0) is selected; in every other case the event has
                // no effect.
                if (mIsForeground && Constant.mIsOutCar && mSelectTag == 0) {
                    EventBusManager.post(new UserInfoTask("", 1));
                }
            }
        });
    }

    private void getAdInit() {
        // Only the listener is set here; the first fetch comes from onResume. A tap retries the
        // fetch, which is how the rider recovers after the strip shows the failure text.
        vf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdRequest();
            }
        });
    }

    // 获取广告列表
    private synchronized void getAdRequest() {
        // Fetches only while nothing is cached. Before the request, the strip is replaced by a
        // single "fetching" item, which getAd later swaps for the ads or for a retry item.
        if (ads.size() <= 0) {
            vf.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.vf_item_mainad, null);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_ad_content);
            tvContent.setText("获取中...");
            vf.addView(view);
            getAd();
        }
    }

    /**
     * Selected center tab: 0 is the task hall and 1 the orders in progress. onPageSelected keeps
     * it current, and going off shift resets it to 0.
     */
    private int mSelectTag = 0;

    private void intiFragmentCenter() {
        // These two badges are not among the bound fields, so they are looked up by id here, after
        // setContentView.
        title_wwc_count_task = (TextView) findViewById(R.id.title_wwc_count_task);
        title_wwc_count_order = (TextView) findViewById(R.id.title_wwc_count_order);
        cDatas = new ArrayList<>();
        taskHallFragment = new TaskHallFragment();
        finishingOrderFragment = new FinishingOrderFragment();
        cDatas.add(taskHallFragment);
        cDatas.add(finishingOrderFragment);
        // Page order follows cDatas: position 0 is the task hall and 1 the running orders.
        // onPageSelected, toTab and selectList all depend on this order.
        CAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return cDatas.get(position);
            }

            @Override
            public int getCount() {
                return cDatas.size();
            }
        };
        viewpager_center.setAdapter(CAdapter);
        viewpager_center.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab marks its header as selected and posts a refresh event for that
                // list only; with two pages the default branch is never reached.
                switch (position) {
                    case 0:
                        mSelectTag = 0;
                        tvTaskHall.setSelected(true);
                        tvRunningOrder.setSelected(false);
                        EventBusManager.post(new UserInfoTask("", 1));
                        break;
                    case 1:
                        mSelectTag = 1;
                        tvTaskHall.setSelected(false);
                        tvRunningOrder.setSelected(true);
                        EventBusManager.post(new UserInfoOrder("", 1));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //下班的Fragment
    private void intiFragmentBottom() {
        // Page 0 is on shift (WorkOnFragment) and page 1 off shift; swiping this pager is how the
        // rider changes shift.
        bDatas = new ArrayList<>();
        weekofffragment = new WeekOffFragment();
        workonfragment = new WorkOnFragment();
        bDatas.add(workonfragment);
        bDatas.add(weekofffragment);
        bAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return bDatas.get(position);
            }

            @Override
            public int getCount() {
                return bDatas.size();
            }
        };
        viewpager_bottom.setAdapter(bAdapter);
        viewpager_bottom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    // Going on shift shows the lists and saves the state through setOutFastCar. If
                    // the task hall is already selected, both lists are refreshed directly;
                    // otherwise setCurrentItem(0) moves the pager to page 0, and its
                    // onPageSelected posts the refresh.
                    case 0://上班
                        tvNoOutcarMsg.setVisibility(View.GONE);
                        viewpager_center.setVisibility(View.VISIBLE);
                        Constant.mIsOutCar = true;
                        setOutFastCar(true, 0);
                        if (mSelectTag == 0) {
                            EventBusManager.post(new UserInfoTask("", 1));
                            EventBusManager.post(new UserInfoOrder("", 1));
                        } else {
                            viewpager_center.setCurrentItem(0);
                        }
                        getOrderCountInfo();
                        break;
                    case 1://下班
                        // Going off shift resets the tab to the task hall, hides the lists behind
                        // the off-shift message, saves the state and posts refresh events for both
                        // lists.
                        mSelectTag = 0;
                        Constant.mIsOutCar = false;
                        viewpager_center.setVisibility(View.GONE);
                        tvNoOutcarMsg.setVisibility(View.VISIBLE);
                        setOutFastCar(false, 0);
                        EventBusManager.post(new UserInfoTask("", 1));
                        EventBusManager.post(new UserInfoOrder("", 1));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initRadio() {
        // The controller is stored statically in Constant, and onDestroy destroys it. The speaking
        // methods check Constant.isTTSInitSuccess before they use it.
        Constant.mTtsManager = TTSController.getInstance(getApplicationContext());
        Constant.mTtsManager.init();
    }

    /**
     * Must run before anything calls startTimeService, because that method needs both timeService
     * and sdf.
     */
    private void initTimeCount() {
        timeService = new Intent(this, TimeService.class);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starting the service here also records the current time as the shift start.
        startTimeService();
    }

    // 开启上传位移服务
    private void startSendLocationService() {
        LogUtil.value("开启服务定位！！！！！！");
        // Started once at creation and stopped on logout or in onDestroy; while it runs,
        // setOutFastCar switches UpLoadDriverLocationService.currentMode between 1 and 0.
        locationService = new Intent(this, UpLoadDriverLocationService.class);
        startService(locationService);
    }

    private UpdateBroadcastReceiver receiver;

    private void registerBroadCast() {
        // Listens for push messages relayed to this screen, changes in the unread chat count and
        // system connectivity changes; onDestroy unregisters it.
        receiver = new UpdateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("jpushtomainacitivty");
        filter.addAction("action_refresh_msgcount");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only this app's own broadcasts (the push relay, the unread count) and the system's reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 the export flag is not available, so the broadcaster-permission
            // argument restricts delivery to senders that hold this package's permission.
            registerReceiver(receiver, filter, getPackageName() + ".permission.INNER_BROADCAST", null);
        }
    }

    /**
     * A non-static inner class, so it reads and changes activity state such as mSelectTag, from
     * and isFirstEnter directly; onReceive runs on the main thread.
     */
    public class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("jpushtomainacitivty")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    try {
                        // The push payload is a JSON string in the JPush extra. optString returns
                        // "" for absent keys, so the comparisons below see "" and never null;
                        // malformed JSON goes to the catch and the message is ignored.
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        String orderType = json.optString("orderType");
                        String eventType = json.optString("eventType");// 事件类型  1:异地登入；2:有新订单
                        String orderStatus = json.optString("orderStatus");// 订单状态；  1;新订单; 0,改派
                        String startProvince = json.optString("sendProvince");
                        String startCity = json.optString("sendCity");
                        String startArea = json.optString("sendArea");
                        String startAddress = json.optString("senderAddress");
                        String endProvince = json.optString("receiveProvince");
                        String endCity = json.optString("receiveCity");
                        String endArea = json.optString("receiveArea");
                        String endAddress = json.optString("receiverAddress");
                        String expressTime = json.optString("expressTime");
                        String cargoAddress = json.optString("cargoAddress");
                        String cargoCity = json.optString("cargoCity");
                        String cargoArea = json.optString("cargoArea");
                        String cargoProvince = json.optString("cargoProvince");
                        String isSubscribe = json.optString("isSubscribe");//是否预约单(0是否立即,1预约)
                        // exitUser finishes this screen and opens the login screen, so nothing
                        // else in this handler runs for this message.
                        if (eventType.equals("1")) {// 异地登入/手动退出回调
                            Constant.toastShow.showLong("该账号在别处登录,被迫下线");
                            exitUser();
                        } else if (eventType.equals("2")) {// 新订单回调
                            // New-order pushes take effect only when the saved shift state in
                            // SaveOutCarInfo says the rider is on shift; Constant.mIsOutCar is not
                            // checked here.
                            if (SaveOutCarInfo.getIsOutCar(MainActivity.this)) {// 如果骑手在线
                                if (orderStatus.equals("1")) {// 判断订单状态,新单
                                    String orderTypeSound = "";
                                    // isSubscribe chooses the spoken prefix: "0" gives a real-time
                                    // label, "1" a booking label followed by expressTime, and any
                                    // other value an empty prefix.
                                    if (isSubscribe.equals("0")) {
                                        orderTypeSound = "实时";
                                    } else if (isSubscribe.equals("1")) {
                                        orderTypeSound = "预约:" + expressTime;
                                    }
                                    // A non-empty cargoAddress means a second drop-off, so the
                                    // announcement with two stops is spoken.
                                    if (!StringUtil.isStringEmpty(cargoAddress)) {// 语音播放（单多单）

                                        playAudioDouble(orderTypeSound, startProvince, startCity, startArea, startAddress, endProvince, endCity, endArea, endAddress, cargoProvince, cargoCity, cargoArea, cargoAddress);
                                    } else {

                                        playAudio(orderTypeSound, startProvince, startCity, startArea, startAddress, endProvince, endCity, endArea, endAddress);
                                    }
                                    // 刷新任务列表
                                    EventBusManager.post(new UserInfoTask("", 1));
                                } else if (orderStatus.equals("0")) {// 订单改派
                                    // A reassignment refreshes only the in-progress list, and only
                                    // while that tab is selected.
                                    if (mSelectTag == 1) {
                                        EventBusManager.post(new UserInfoOrder("", 1));
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.equals("action_refresh_msgcount")) {
                // 更新消息条数
                updateMsgCount();
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 网络链接变化的时候,会发送通知
                if ((TextUtils.isEmpty(from) || !from.equals("loginPage"))) {
                    // The first broadcast after registration only clears the flag at the end of
                    // this branch; each later change runs the check while Wi-Fi or mobile data is
                    // available.
                    if (!isFirstEnter) {
                        // 检测版本更新
                        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo netInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // 设备可能不支持某种网络类型,此时为null
                        if ((netInfo != null && netInfo.isAvailable()) || (mobNetInfo != null && mobNetInfo.isAvailable())) {
                            checkUpdate();
                        }
                    }
                }
                // Cleared in every case, even when the login-page guard above skipped the check,
                // so only the very first broadcast is ignored.
                isFirstEnter = false;
            }

        }
    }

    // 双订单语音播放
    private void playAudioDouble(String type, String startProvince, String startCity, String startArea, String startAddress,
                                 String endProvince, String endCity, String endArea, String endAddress,
                                 String cargoProvince, String cargoCity, String cargoArea, String cargoAddress) {
        LogUtil.value("播放一车多单订单！！！");
        // Speaks one sentence: prefix, from the pickup, to the cargo stop, then on to the final
        // receiver.
        String front = type + "从";
        String nowP = MyApplication.province;
        String nowC = MyApplication.city;
        String nowA = MyApplication.area;
        String startP = startProvince;
        String startC = startCity;
        String startA = startArea;
        String endP = endProvince;
        String endC = endCity;
        String endA = endArea;
        String endP2 = cargoProvince;
        String endC2 = cargoCity;
        String endA2 = cargoArea;
        // Drops the province when it matches the rider's current province, the city only when the
        // province also matched, and the area only when both matched. For example, with current
        // location P/C/A, a pickup in P/C/B is spoken as B plus the street address, and one in
        // Q/C/A as Q C A plus the address.
        if (startP.equals(nowP)) {
            startP = "";
            if (startC.equals(nowC)) {
                startC = "";
                if (startA.equals(nowA)) {
                    startA = "";
                }
            }
        }
        if (endP.equals(nowP)) {
            endP = "";
            if (endC.equals(nowC)) {
                endC = "";
                if (endA.equals(nowA)) {
                    endA = "";
                }
            }
        }
        if (endP2.equals(nowP)) {
            endP2 = "";
            if (endC2.equals(nowC)) {
                endC2 = "";
                if (endA2.equals(nowA)) {
                    endA2 = "";
                }
            }
        }
        // Nothing is spoken when TTS did not initialise; the caller still refreshes the task list
        // afterwards.
        if (Constant.isTTSInitSuccess) {
            Constant.mTtsManager.startSpeaking(front + startP + startC + startA + startAddress + "到" + endP2 + endC2 + endA2 + cargoAddress + "再到" + endP + endC + endA + endAddress);
        }

    }

    // 单订单语音播放
    private void playAudio(String type, String startProvince, String startCity, String startArea, String startAddress, String endProvince, String endCity, String endArea, String endAddress) {
        // Uses the same province, city and area trimming as playAudioDouble, for one stop: prefix,
        // from the pickup, to the receiver.
        LogUtil.value("播放订单！！！");
        String front = type + "从";
        String nowP = MyApplication.province;
        String nowC = MyApplication.city;
        String nowA = MyApplication.area;
        String startP = startProvince;
        String startC = startCity;
        String startA = startArea;
        String endP = endProvince;
        String endC = endCity;
        String endA = endArea;
        if (startP.equals(nowP)) {
            startP = "";
            if (startC.equals(nowC)) {
                startC = "";
                if (startA.equals(nowA)) {
                    startA = "";
                }
            }
        }
        if (endP.equals(nowP)) {
            endP = "";
            if (endC.equals(nowC)) {
                endC = "";
                if (endA.equals(nowA)) {
                    endA = "";
                }
            }
        }
        if (Constant.isTTSInitSuccess) {
            Constant.mTtsManager.startSpeaking(front + startP + startC + startA + startAddress + "到" + endP + endC + endA + endAddress);
        }
    }

    //—登录环信-------------------------------------------------------------------------------

    private void loinHuanXin() {
        try {
            // Logs in with the current user id as both arguments. Any exception is only logged, so
            // startup continues without chat.
            HuanXin.loginHuanXin(SaveUserInfo.getCurrentUserId(), SaveUserInfo.getCurrentUserId());
        } catch (Exception e) {
            LogUtil.value("app启动时登录环信失败");
        }
    }

    //—更新后左侧功能项更新-------------------------------------------------------------------------------

    private void dealUpdate() {
        // Reads the launch extras. "from" controls the update check, and role "1" enables the
        // admin menu item; that flag is also saved under ROLETABLE/ROLE.
        from = getIntent().getStringExtra("from");
        isRodeAdministrator = getIntent() != null && getIntent().getStringExtra("role") != null && getIntent().getStringExtra("role").equals("1");
        SharePreferences.saveSharePreferenceBooloan(this, "ROLETABLE", "ROLE", isRodeAdministrator);
    }

    private void initLeftMenu() {
        // The toggle keeps the drawer tied to the toolbar, but its own indicator is turned off; a
        // custom left button opens the drawer instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton left = (ImageButton) findViewById(R.id.menu_front);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        // 侧滑菜单的优化
        MenuItem myride = navigationView.getMenu().findItem(R.id.nav_my_ride);
        // Rider management stays hidden unless the launch marked the user as an administrator.
        if (!isRodeAdministrator) {
            myride.setVisible(false);
        }
        navigationView.setNavigationItemSelectedListener(this);
        ScreenAbout.setFullScreenWidth(navigationView, 2, 3);
    }

    //—推送Tag更新-------------------------------------------------------------------------------

    private void setJPushTag() {
        JPushUtil.setJPushTag(MobileInfoUtil.getDeviceId(), SaveUserInfo.getCurrentUserId());
    }

    //—获取个人信息-------------------------------------------------------------------------------

    // 根据认证状态显示入口按钮及其跳转
    private void userStatus(final int userStatus, ImageView btn_go) {
        // Each verification status chooses an icon for btn_go and makes it visible. Status 7, and
        // any value outside the listed cases, leaves btn_go hidden as getUserInfo left it.
        switch (userStatus) {
            case 1://未认证
                btn_go.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.renzheng).into(btn_go);
                break;
            case 2://电话复核中
                btn_go.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.renzheng).into(btn_go);
                break;
            case 3://通知考试
                btn_go.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.kaoshi).into(btn_go);
                break;
            case 4://认证失败
                btn_go.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.renzheng).into(btn_go);
                break;
            case 5://再次复核电话
                btn_go.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.dianhua).into(btn_go);
                break;
            case 6://再次通知考试
                btn_go.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.kaoshi).into(btn_go);
                break;
            case 8://再次告知复核
                btn_go.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.dianhua).into(btn_go);
                break;
            default:
                break;
        }
        // The listener acts on the status captured for this call, and each profile refresh
        // replaces it. For example, 1 and 2 open verification, 3 and 6 the online exam page, 4 the
        // failure dialog, and 5 and 8 a call dialog.
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (userStatus) {
                    case 1://未认证
                        intent.setClass(MainActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                        break;
                    case 2://电话复核中
                        intent.setClass(MainActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                        break;
                    case 3://通知考试
                        intent.setClass(MainActivity.this, H5Activity.class);
                        intent.putExtra(Constant.TITLE_KEY, "在线考试");
                        startActivity(intent);
                        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                        break;
                    case 4://认证失败
                        showCancleRemindDialog(MainActivity.this);
                        break;
                    case 5://再次复核电话
                        DialogFactory.makeCall("0000-00000000", activity);
                        break;
                    case 6://再次通知考试
                        intent.setClass(MainActivity.this, H5Activity.class);
                        intent.putExtra(Constant.TITLE_KEY, "在线考试");
                        startActivity(intent);
                        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                        break;
                    case 8://再次告知复核
                        DialogFactory.makeCall("0000-00000000", activity);
                        break;
                }
            }
        });
    }


    // 认证失败提示
    private void showCancleRemindDialog(final Context context) {
        // On confirm it opens the verification screen; the context argument is used only as the
        // origin of the intent.
        DialogUtil.showCustomDialog(this, "认证失败,请重新认证",
                new DialogUtil.OnCustomeDialog() {
                    @Override
                    public void onSummit() {
                        Intent intent = new Intent();
                        intent.setClass(context, AuthenticationActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                    }
                });
    }

    //—车辆在线状态-------------------------------------------------------------------------------

    private void recoverOutCarStatus() {
        // The rider always ends up on shift at startup: a saved off state is overwritten with
        // true, so the block below always runs.
        Constant.mIsOutCar = SaveOutCarInfo.getIsOutCar(this);
        if (!Constant.mIsOutCar) {
            Constant.mIsOutCar = true;
            SaveOutCarInfo.saveIsOutCar(this, true);
        }
        // 优化,同步
        if (Constant.mIsOutCar) {
            // Page 0 is already current, so selecting it fires no page-selected callback;
            // setOutFastCar is therefore called directly to apply the on-shift state.
            viewpager_bottom.setCurrentItem(0);
            setOutFastCar(true, 0);
        }
    }

    //—获取广告-------------------------------------------------------------------------------

    private void getAd() {
        // On success, fills the flipper with one item per ad and starts it flipping. On a network
        // or server failure it shows a single retry item; ads stays empty, so a tap fetches again.
        Enterface_base base = new Enterface_base("getAdvertising.act", "/client/common/");
        base.doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                vf.removeAllViews();
                View view = getLayoutInflater().inflate(R.layout.vf_item_mainad, null);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_ad_content);
                tvContent.setText("获取失败,点击重新获取");
                vf.addView(view);
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                Type listType = new TypeToken<ArrayList<Ad>>() {
                }.getType();
                // The parsed list replaces the cache. An empty result leaves ads empty and the
                // flipper without items, so the next resume or tap requests the ads again.
                ArrayList<Ad> newDatas = (ArrayList<Ad>) BaseUtil.parseJson(contentJson, listType);
                ads.clear();
                ads.addAll(newDatas);
                vf.removeAllViews();
                for (int i = 0; i < ads.size(); i++) {
                    View view = getLayoutInflater().inflate(R.layout.vf_item_mainad, null);
                    TextView tvContent = (TextView) view.findViewById(R.id.tv_ad_content);
                    tvContent.setText(ads.get(i).getAdvertisingMessage());
                    vf.addView(view);
                }
                vf.startFlipping();
            }

            @Override
            public void onInterfaceFailNoToast(String json) {
                super.onInterfaceFailNoToast(json);

                View view = getLayoutInflater().inflate(R.layout.vf_item_mainad, null);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_ad_content);
                tvContent.setText("获取失败,点击重新获取");
                vf.removeAllViews();
                vf.addView(view);
            }
        });
    }

    //—侧滑菜单-------------------------------------------------------------------------------

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer; otherwise two presses within 2000 ms finish the
        // screen. For example, a press at t=0 shows the hint and records 0; a press at t=1500
        // finishes, but one at t=2500 only shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    exitTime = System.currentTimeMillis();
                    Constant.toastShow.showShort("再按一次退出互联骑手");
                } else {
                    finish();
                }
            }
            // Every back-press case is consumed here, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent = new Intent();
        // Each menu id chooses a target screen; two items share H5Activity and differ only in the
        // title extra.
        switch (item.getItemId()) {
            case R.id.nav_my_order://我的订单
                intent.setClass(this, MyOrderActivity.class);
                break;
            case R.id.nav_my_wallet://我的钱包
                intent.setClass(this, MyWalletActivity.class);
                break;
            case R.id.nav_my_invitation://我的邀请
                intent.setClass(this, InvitationActivity.class);
                break;
            case R.id.nav_my_ride://骑手管理
                intent.setClass(this, H5Activity.class);
                intent.putExtra(Constant.TITLE_KEY, "骑手管理");
                break;
            case R.id.nav_my_attestation://我的认证
                intent.setClass(this, AuthenticationActivity.class);
                break;
            case R.id.nav_help_center://帮助中心
                intent.setClass(this, H5Activity.class);
                intent.putExtra(Constant.TITLE_KEY, "帮助中心");
                break;
            case R.id.nav_setting://设置
                intent.setClass(this, SettingActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
        return true;
    }

    private void getUserInfo() {
        /**
         * 个人中心*/
        btn_go.setVisibility(View.GONE);

        // The header views exist only when the navigation view has a header; without one, no
        // profile request is made.
        if (navigationView.getHeaderCount() > 0) {
            View headerLayout = navigationView.getHeaderView(0);
            ivUserPhoto = (CircleImageView) headerLayout.findViewById(R.id.iv_houseman_photo);
            ivUserLevel = (ImageView) headerLayout.findViewById(R.id.iv_houseman_photo_level);
            tvUserName = (TextView) headerLayout.findViewById(R.id.tv_houseman_name);
            tvHousemanGrade = (TextView) headerLayout.findViewById(R.id.tv_houseman_grade);
            ivUserPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, PersonalInfoActivity.class);
                    // Started for a result with request code 1; the header is also refreshed on
                    // the next onResume.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

                }
            });
            LinearLayout llHousemanGrade = (LinearLayout) headerLayout.findViewById(R.id.ll_houseman_grade);
            llHousemanGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, RankActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                }
            });


            // The profile is requested on every resume, and the header listeners above are
            // attached again each time.
            new Enterface_base("myInformation.act", "/client/houseman/center/").doRequest(new JsonClientHandler_base_extend() {
                @Override
                public void onFailureConnected(Boolean canConnect) {
                    super.showWebFailedToast();
                }

                @Override
                public void onInterfaceSuccess(String message, String contentJson) {
                    try {
                        JSONObject jsonObject = new JSONObject(contentJson);
                        if (jsonObject.has("userPhoto") && !jsonObject.isNull("userPhoto")) {
                            // The photo path is resolved against Constant.baseUrl and also saved
                            // under the user id plus HUANXIN_LOGO, the same key that exitUser
                            // blanks on logout.
                            GlideLoadUtil.readImageShow(getApplication(), ivUserPhoto, PathUtil.mergePath(Constant.baseUrl, jsonObject.optString("userPhoto")), R.mipmap.icon_photo);
                            ContextUtil.setAppInfoStringSp(SaveUserInfo.getCurrentUserId() + Constant.HUANXIN_LOGO, PathUtil.mergePath(Constant.baseUrl, jsonObject.optString("userPhoto")));
                        } else {
                            ivUserPhoto.setImageResource(R.mipmap.icon_photo);
                        }

                        if (jsonObject.has("scalePicture") && !jsonObject.isNull("scalePicture")) {
                            GlideLoadUtil.readImageShow(getApplication(), ivUserLevel, PathUtil.mergePath(Constant.baseUrl, jsonObject.optString("scalePicture")), R.mipmap.level1);
                        } else {
                            ivUserLevel.setImageResource(R.mipmap.level1);
                        }


                        String userName = jsonObject.optString("userName");
                        // An empty name falls back to the app's display name.
                        tvUserName.setText(TextUtils.isEmpty(userName) ? "互联骑手" : userName);
                        tvHousemanGrade.setText("服务分:" + jsonObject.optString("commentScore"));

                        // 保存本地状态
                        String userStatus = jsonObject.optString("status");
                        // A non-numeric or empty status throws NumberFormatException into the
                        // catch, which skips saving it and leaves btn_go hidden.
                        int status = Integer.parseInt(userStatus);
                        SharePreferences.saveSharePreferenceInt(MainActivity.this, "STATUS", "statu", status);
                        userStatus(status, btn_go);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    //—TabLayout没有出车-------------------------------------------------------------------------------

    @OnClick({R.id.relayout_task, R.id.relayout_order, R.id.menu_right})
    public void onViewClicked(View view) {
        // Shared handler for the three views that the generated binder connects; it switches on
        // the id of the clicked view.
        switch (view.getId()) {
            case R.id.relayout_task:
                toTab(0);
                break;
            case R.id.relayout_order:
                toTab(1);
                break;
            case R.id.menu_right:
                Intent intent = new Intent(this, ConversationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
                break;
        }
    }

    private void toTab(int mCurren) {
        // Does nothing while off shift. Otherwise it marks the header and moves the pager, which
        // fires onPageSelected and its refresh when the page actually changes, then saves the list
        // mode as position + 1, so tab 0 saves 1 and tab 1 saves 2.
        if (Constant.mIsOutCar) {
            if (mCurren == 0) {
                tvRunningOrder.setSelected(false);
                tvTaskHall.setSelected(true);
            } else {
                tvTaskHall.setSelected(false);
                tvRunningOrder.setSelected(true);
            }
            viewpager_center.setCurrentItem(mCurren);
            SaveOutCarInfo.saveListMode(this, (mCurren + 1));
        }
    }

    //---------------------------------------------------------------------
    private void getOrderCountInfo() {

        // Requires the shift start saved under "login_time"; when none is stored, no request is
        // made. That time is sent as fromTime.
        if (!ContextUtil.getAppInfoStringSp("login_time").equals("")) {
            new Enterface_base("statistics.act", "/client/houseman/").addParam("fromTime", ContextUtil.getAppInfoStringSp("login_time")).doRequest(new JsonClientHandler_base_extend() {
                @Override
                public void onFailureConnected(Boolean canConnect) {
                }

                @Override
                public void onInterfaceSuccess(String message, String contentJson) {
                    // The shift flag is read again when the reply arrives, so a reply for a shift
                    // that has since ended does not overwrite the dash placeholders that
                    // setOutFastCar set.
                    boolean mIsOutCar = Constant.mIsOutCar;
                    try {
                        if (mIsOutCar) {
                            JSONObject jsonObject = new JSONObject(contentJson);

                            String finishMoney = jsonObject.optString("FinishMoney");
                            // Empty earnings are shown as ¥0.00 struck through. A real value
                            // clears the strike-through flag again, because the same TextView
                            // keeps its paint between updates.
                            if (StringUtil.isStringEmpty(finishMoney)) {
                                tvEarnedMoney.setText("\u00A5" + "0.00");
                                tvEarnedMoney.getPaint().setFlags(tvEarnedMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                tvEarnedMoney.setText("\u00A5" + jsonObject.optString("FinishMoney"));
                                tvEarnedMoney.getPaint().setFlags(tvEarnedMoney.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                            // An empty cancelNumber leaves the current text, such as the "-"
                            // placeholder, unchanged.
                            if (!jsonObject.optString("cancelNumber").equals("")) {
                                tvCancleCount.setText(jsonObject.optString("cancelNumber"));
                            }
                            // getString throws JSONException when the key is absent, which ends
                            // the update here; fields set before this line keep their new values.
                            if (jsonObject.getString("successPercent").equals("")) {
                                tvTurnoverRate.setText("0%");
                            } else {
                                // successPercent is a fraction. For example, "0.856" becomes 85.6
                                // here, and NumberUtil.m2 then formats it before the percent sign
                                // is appended.
                                double chengPercent = Double.valueOf(jsonObject.optString("successPercent")) * 100;
                                String chengJiaoPercent = NumberUtil.m2(chengPercent) + "%";
                                tvTurnoverRate.setText(chengJiaoPercent);
                            }
                            // For example, "5" is shown as 5 with the order suffix, and an empty
                            // value is shown as 0 with it.
                            if (jsonObject.getString("ReceiveCount").equals("")) {
                                tvOrderCount.setText("0单");
                            } else {
                                tvOrderCount.setText(jsonObject.optString("ReceiveCount") + "单");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInterfaceFailNoToast(String json) {
                    super.onInterfaceFailNoToast(json);

                }
            });


        }
    }

    private void startTimeService() {
        // Every start records the current time as the shift start, so the statistics window begins
        // again each time the service is started.
        ContextUtil.setAppInfoStringSp("login_time", sdf.format(new Date()));
        startService(timeService);

    }

    private void stopTimeService() {
        stopService(timeService);
    }

    private void updateMsgCount() {
        // Swaps the chat icon for the unread variant when any message is unread; it runs on resume
        // and on the refresh-count broadcast.
        int unreadMsg = HuanXinConversationUtil.getUnreadMsgCount();
        if (unreadMsg > 0) {
            menuRight.setImageResource(R.mipmap.has_message);
        } else {
            menuRight.setImageResource(R.mipmap.icon_chat);
        }
    }

    //—更新（APK）-------------------------------------------------------------------------------

    private void checkUpdate() {
        int versionCode = ContextUtil.getVersionCode();
        // Sends the installed version code, or a test code instead when this is not a release
        // build and VersionUtil returns something other than -1.
        if (!Constant.isrelease) {
            //测试环境---------------------------------------------------
            if (VersionUtil.getTestVc() != -1) {
                versionCode = VersionUtil.getTestVc();
            }
        }
        Enterface_base base = new Enterface_base("/client/common/getLatestVersion.act", "");
        base.addParam("versioncode", versionCode).addParam("type", 6).doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                try {
                    JSONObject jsonObject = new JSONObject(contentJson);
                    mVersionName = jsonObject.getString("versionname");
                    String description = jsonObject.optString("description");
                    String forceUpdate = jsonObject.optString("forceUpdate");
                    mVersionUrl = PathUtil.mergePath(Constant.baseUrl, jsonObject.getString("url"));
                    // forceUpdate "1" always shows the forced update. Otherwise the optional
                    // prompt appears only the first time, because Constant.isUpdateUnforce is set
                    // to true and this code never clears it.
                    if (forceUpdate.equals("1")) {
                        upDateForce(description);
                    } else {
                        if (!Constant.isUpdateUnforce) {
                            Constant.isUpdateUnforce = true;
                            upDateNormal(description);
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtil.handleException(e);
                }
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFailNoToast(json);
            }

            @Override
            public void onFailureConnected(Boolean canConnect) {

            }
        });
    }

    private void upDateNormal(final String description) {
        // The static Constant.alertDialog slot is shared: a new dialog is built only when none is
        // showing, so repeated checks do not stack prompts.
        if (Constant.alertDialog == null || !Constant.alertDialog.isShowing()) {
            Constant.alertDialog = new AlertDialog.Builder(this).create();
            Constant.alertDialog.setCanceledOnTouchOutside(false);
            Constant.alertDialog.show();
            Window window = Constant.alertDialog.getWindow();
            // The content is replaced after show(), once the AlertDialog has installed its own
            // layout, so the custom layout takes its place.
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
                    LogUtil.value("点击了下载更新");
                    // The download is enqueued off the UI thread; startDownLoadApk posts its toast
                    // back to the UI thread itself.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startDownLoadApk();
                        }
                    }).start();
                    Constant.alertDialog.dismiss();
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

    private void upDateForce(final String description) {
        // A single UploadApp is kept in Constant and reused. The confirm callback loads from
        // mVersionUrl, which checkUpdate sets before it calls this method.
        if (Constant.upload == null) {
            Constant.upload = new UploadApp();
        }
        upload = Constant.upload;
        upload.uploadApp(this, description, new UploadApp.UpDateListener() {
            @Override
            public void onSummit() {
                upload.startToLoad(mVersionUrl);
            }
        });
    }

    private String mVersionName;

    //—Obligatory orders-------------------------------------------------------------------------------

    private void selectList(int i) {
        // Only marks the tab headers, and only while on shift; values other than 0 and 1 change
        // nothing.
        if (Constant.mIsOutCar) {
            switch (i) {
                case 0:
                    tvTaskHall.setSelected(true);
                    tvRunningOrder.setSelected(false);
                    break;
                case 1:
                    tvRunningOrder.setSelected(true);
                    tvTaskHall.setSelected(false);
                    break;

            }

        }
    }

    private void setOutFastCar(boolean isOutCar, int i) {
        // On shift: saves the state, sets upload mode 1, restarts the timer, which resets the
        // shift start, and requests statistics. Off shift: shows dash placeholders and a zero
        // clock, clears both tab headers, saves the state, sets mode 0 and stops the timer.
        if (isOutCar) {
            tvNoOutcarMsg.setVisibility(View.GONE);
            selectList(i);
            SaveOutCarInfo.saveIsOutCar(this, true);
            UpLoadDriverLocationService.currentMode = 1;
            startTimeService();
            getOrderCountInfo();
        } else {
            tvOrderCount.setText("-单");
            tvCancleCount.setText("-");
            tvEarnedMoney.setText("¥" + "-");
            tvTurnoverRate.setText("-%");
            tvOnlineTime.setText("00:00:00");
            tvTaskHall.setSelected(false);
            tvRunningOrder.setSelected(false);
            SaveOutCarInfo.saveIsOutCar(this, false);
            UpLoadDriverLocationService.currentMode = 0;
            stopTimeService();
        }
        // In both cases the list mode goes back to 1, and the new mode is sent to the server at
        // once.
        SaveOutCarInfo.saveListMode(this, 1);
        upDateModeAtOnce();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "exit" extra decides the result: "exit" logs out at the user's request and tells the
        // server, "reLogin" shows a notice and then logs out, and any other value or a missing
        // extra is ignored.
        if (intent != null) {
            // 退出登录
            String tag = intent.getStringExtra("exit");
            if (tag != null) {
                if (tag.equals("exit")) { //--------手动退出
                    exitUserBySelf();
                } else if (tag.equals("reLogin")) {
                    Constant.toastShow.showLong("该账号在别处登录,被迫下线");
                    exitUser();
                }
            }
        }
    }

    private void exitUserBySelf() {
        // The local logout runs first, so this screen is already finishing when the server call
        // goes out; a failed call only shows a toast.
        exitUser();
        new Enterface_base("userExit.act", "/client/login/").addParam("phoneFlag", MobileInfoUtil.getDeviceId()).doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                super.showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFailNoToast(json);
            }
        });
    }

    private void exitUser() {
        // Ends the session: clears the saved photo key, auto-login, chat login, push tags and the
        // analytics profile, stops both services, resets the saved shift state, then replaces this
        // screen with the login screen.
        ContextUtil.setAppInfoStringSp(SaveUserInfo.getCurrentUserId() + Constant.HUANXIN_LOGO, "");
        AutoLoginSp.setAutoLoginFalse();// 自动登录置为false
        HuanXin.exitHuanXin(); //退出环信登录
        JPushUtil.exitJpush(this); // 推送Tag重置
        exitYouMeng();// 退出友盟统计
        stopTimeService();
        stopLocationService();
        SaveOutCarInfo.setStatusToDefault(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    private void exitYouMeng() {
        MobclickAgent.onProfileSignOff();
    }

    private void stopLocationService() {
        stopService(locationService);
    }


    //—DownLoad APK-------------------------------------------------------------------------------

    private void startDownLoadApk() {
        LogUtil.value("下载路径" + mVersionUrl);
        // Deletes any earlier file that Constant.APKfile refers to before a new download is
        // enqueued.
        if (Constant.APKfile != null && Constant.APKfile.exists()) {
            Constant.APKfile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mVersionUrl));
        request.setAllowedOverRoaming(true);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the extension in the URL; for an unknown extension MimeTypeMap
        // returns null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mVersionUrl));
        request.setMimeType(mimeString);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE); // 通知栏显示下载进度
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hulianqishou.apk");// 下载位置
        // Enqueued on the shared Constant.downloadManager; the returned download id is stored in
        // Constant.mTaskId.
        Constant.mTaskId = Constant.downloadManager.enqueue(request);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Constant.isDownAPKing = true;
                Constant.toastShow.showShort("已在后台下载,完毕后会提示安装");
            }
        });
    }

    /**
     * Finished listening, execute immediately to avoid waiting*/
    public void upDateModeAtOnce() {
        // Any mode other than 0 or 1 is sent as 0. For example, mode 1 sends currentMode "1"
        // together with the latitude and longitude last stored in MyApplication.
        int currentMode = 0;
        int outCarMode = UpLoadDriverLocationService.currentMode;
        switch (outCarMode) {
            case 0://下班
                currentMode = 0;
                break;
            case 1://上班
                currentMode = 1;
                break;
        }
        RequestParams params = new RequestParams();
        params.add("latitude", String.valueOf(MyApplication.mLatitude));
        params.add("longitude", String.valueOf(MyApplication.mLongitude));
        params.add("currentMode", currentMode + "");
        String userType = SaveUserInfo.getCurrentUserType();
        // userType is sent only when one is stored.
        if (!StringUtil.isStringEmpty(userType)) {
            params.add("userType", userType);
        }
        Enterface_base base = new Enterface_base("updateLocation.act", "/client/location/", params);
        base.doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                LogUtil.value("单独更新,位置更新成功");
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFailNoToast(json);
                LogUtil.value("单独更新,无法更新位置");

            }
        });
    }


    //—onResume onPause onDestroy-------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the flag first lets RefreshList events through again; each return to the screen
        // then refreshes the unread count, ads, profile, statistics and, unless launched from the
        // login page, the version check.
        mIsForeground = true;
        // 更新消息盒子
        updateMsgCount();
        // 获取广告
        getAdRequest();
        // 获取个人信息
        getUserInfo();
        // 获取订单数量信息
        getOrderCountInfo();
        // 检测APK版本更新
        if (TextUtils.isEmpty(from) || !from.equals("loginPage")) {
            checkUpdate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next resume, RefreshList events are ignored.
        mIsForeground = false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases what onCreate set up: the flipper, the static badges and dialog, both services,
        // the receiver, TTS and the EventBus registration. The null checks skip anything that was
        // never created or is already released.
        if (vf != null) {
            vf.removeAllViews();
            vf.stopFlipping();
        }
        if (title_wwc_count_task != null) {
            title_wwc_count_task = null;
        }
        if (title_wwc_count_order != null) {
            title_wwc_count_order = null;
        }
        if (Constant.alertDialog != null) {
            Constant.alertDialog.cancel();
            Constant.alertDialog = null;
        }
        if (timeService != null) {
            stopTimeService();
            timeService = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (locationService != null) {
            stopService(locationService);
            locationService = null;
        }
        if (Constant.mTtsManager != null) {
            Constant.mTtsManager.destroy();
            Constant.mTtsManager = null;
        }
        EventBusManager.unregister(this);
        // Unregistering last means no @Subscribe handler can run against views whose activity has
        // already been torn down.
        ActivityStack.removeTagetActivity();
    }
}
