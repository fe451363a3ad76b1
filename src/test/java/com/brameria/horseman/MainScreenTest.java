/*
 * Drives the rider app's main screen under Robolectric against a local backend that is started
 * fresh for each test. Each test logs in through LoginActivity, takes the intent that screen
 * produces, opens MainActivity with it, and then checks what the screen shows or starts. The
 * helpers record every controller they open in the test's lists, so tearDown can end whatever a
 * test left running. Server-side changes made by other parties go through plain HTTP carrying the
 * rider's saved token. Pushes are sent as broadcasts, then the main looper is idled so the
 * receivers run before the assertions.
 */
package com.brameria.horseman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brameria.horseman.activity.AuthenticationActivity;
import com.brameria.horseman.activity.LoginActivity;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.activity.MyWalletActivity;
import com.brameria.horseman.activity.h5.H5Activity;
import com.brameria.horseman.activity.invitefriend.InvitationActivity;
import com.brameria.horseman.activity.personal.AboutCompanyActivity;
import com.brameria.horseman.activity.personal.MyOrderActivity;
import com.brameria.horseman.activity.personal.SettingActivity;
import com.brameria.horseman.service.TimeService;
import com.brameria.horseman.service.UpLoadDriverLocationService;
import com.brameria.horseman.sharepreference.AutoLoginSp;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;
import steed.framework.android.core.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06-J12 and J26: the main screen as LoginActivity opens it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String LEADER = "13800000000";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each controller opened through open(). tearDown walks this list so screens the test left
     * open are closed before the backend ends.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Filled by runService. tearDown destroys these before the activities.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Some tests stop this server and assign a new one built from edited data, so tearDown always
     * ends whichever server is current.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The app reads these static fields. Setting them here gives every test the same start:
        // the update flag off, a (0, 0) position and no province.
        Constant.isUpdateUnforce = false;
        MyApplication.mLatitude = 0;
        MyApplication.mLongitude = 0;
        MyApplication.province = null;
    }

    @After
    public void tearDown() throws Exception {
        // Services go first. Screens a test already destroyed are skipped, so their lifecycle is
        // not driven a second time.
        for (ServiceController<?> service : services) service.destroy();
        for (ActivityController<?> activity : activities) {
            if (!activity.get().isDestroyed()) activity.pause().stop().destroy();
        }
        TestSupport.endApp(server);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist and its
        // startup requests are sent when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller;
    }

    /** Logs in through the login screen; returns the intent it opens MainActivity with. */
    private Intent loginIntent(final String phone) throws Exception {
        // The login screen is opened through open(), so tearDown also closes it.
        final LoginActivity login = open(LoginActivity.class, null).get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        // Sending the code is asynchronous, and the test reads the code back from the backend
        // rather than from a message. It must wait until the server has recorded one for this
        // phone.
        TestSupport.waitFor(() -> server.lastCode(phone) != null);
        ((TextView) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Peek waits without consuming the entry. The get below then removes it, so later calls to
        // started() see only starts made after login.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private ActivityController<MainActivity> login(String phone) throws Exception {
        // Callers that need to change state before MainActivity opens, such as j07 pointing
        // baseUrl elsewhere, use loginIntent directly instead.
        return open(MainActivity.class, loginIntent(phone));
    }

    /** Runs the service the app started, as the system would. */
    private <T extends Service> T runService(Class<T> type) {
        Intent intent;
        do {
            // Started services are consumed in order, and ones of other classes are dropped. If
            // the app never started the requested class, the queue runs out and the test fails
            // with an exception.
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        // startCommand(0, 1) delivers no flags and start id 1, as the system does on a first
        // start.
        ServiceController<T> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        services.add(service);
        return service.get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Looks the view up from the decor view, so ids anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void waitText(final Activity activity, final int id, final String expected) throws Exception {
        TestSupport.waitFor(() -> text(activity, id).equals(expected));
    }

    private static String started(Activity activity) {
        // Consumes the next started activity. Two calls in a row therefore compare two different
        // starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void openDrawerItem(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** What another party does on the server: a POST with the signed-in rider's token, or a GET (form null). */
    private static String http(String url, String form) throws Exception {
        // A null form means a GET. Otherwise the form is POSTed with the stored token appended:
        // "orderId=D2024050101" goes out as "orderId=D2024050101&Token=" followed by the token, so
        // the server treats the request as coming from the signed-in rider.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write((form + "&Token=" + ContextUtil.getAppInfoStringSp("token")).getBytes(StandardCharsets.UTF_8));
            }
        }
        // The "\\A" delimiter makes the whole body a single token. An empty body has no token and
        // yields "".
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    private void push(String json) {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.EXTRA", json);
        app.sendBroadcast(push);
        // The broadcast is only queued. Idling the main looper runs the receivers, so the effects
        // are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The TTS engine reports ready, as the device's engine does after TTSController.init. */
    private static ShadowTextToSpeech ttsReady() {
        // Uses the engine most recently created, so it must run after MainActivity has built its
        // engine. Reporting SUCCESS to the init listener lets later speak calls be recorded as
        // spoken text.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    // ---- one test per job ----

    @Test
    public void j06DutyTimerAndStats() throws Exception {
        final ActivityController<MainActivity> controller = login(LEADER);
        final MainActivity main = controller.get();
        // The timer only advances once TimeService runs, which is the service MainActivity asked
        // to start.
        runService(TimeService.class);
        // The pattern accepts 00:00:00 through 00:09:59. The second check excludes zero, so the
        // timer must have ticked at least once.
        TestSupport.waitFor(() -> text(main, R.id.tv_online_time).matches("00:0\\d:\\d\\d") && !text(main, R.id.tv_online_time).equals("00:00:00"));

        // The rider takes two orders, then the customer cancels one of them. The counts below are
        // therefore 2 orders and 1 cancellation.
        http(Constant.baseUrl + "client/houseman/selectOrder.act", "orderId=D2024050101");
        http(Constant.baseUrl + "client/houseman/selectOrder.act", "orderId=D2024050102");
        http(Constant.baseUrl + "client/customer/cancelOrder.act?orderId=D2024050102", null);
        // A pause and resume, as when returning to the screen, comes before waiting for the new
        // counts.
        controller.pause().resume();
        waitText(main, R.id.tv_order_count, "2单");
        assertEquals("1", text(main, R.id.tv_cancle_count));
        // Neither order was completed, so the money earned and the turnover rate are both zero.
        assertEquals("¥0.00", text(main, R.id.tv_earned_money));
        assertEquals("0.00%", text(main, R.id.tv_turnover_rate));

        ((ViewPager) main.findViewById(R.id.viewpager_bottom)).setCurrentItem(1);
        assertEquals("-单", text(main, R.id.tv_order_count));
        assertEquals("-", text(main, R.id.tv_cancle_count));
        assertEquals("00:00:00", text(main, R.id.tv_online_time));
        assertEquals(View.GONE, main.findViewById(R.id.viewpager_center).getVisibility());
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // After a fix, answerFix sees the stored position end in 1. Here the last field turns to
        // 0.
        TestSupport.waitFor(() -> server.position(LEADER).endsWith(",0"));
    }

    @Test
    public void j07AdsFlipAndFailureRetries() throws Exception {
        String base = Constant.baseUrl;
        Intent intent = loginIntent(LEADER);
        // Nothing listens on port 1, so the advert request made when MainActivity opens fails and
        // the first flipper child shows the retry text.
        Constant.baseUrl = "http://127.0.0.1:1/v1/";
        final ViewFlipper vf = (ViewFlipper) open(MainActivity.class, intent).get().findViewById(R.id.vf);
        TestSupport.waitFor(() -> text(vf.getChildAt(0), R.id.tv_ad_content).equals("获取失败,点击重新获取"));
        // The one-element array lets the lambda read whichever reply the loop set last.
        final String[] body = {""};
        HttpServer page = TestSupport.replying(() -> body[0]);
        try {
            Constant.baseUrl = "http://127.0.0.1:" + page.getAddress().getPort() + "/v1/";
            // An empty body and an HTML page are each answered by the stub. A tap retries the
            // request, and both replies leave the failure text in place.
            for (String reply : new String[]{"", "<html></html>"}) {
                body[0] = reply;
                vf.performClick();
                TestSupport.waitFor(() -> text(vf.getChildAt(0), R.id.tv_ad_content).equals("获取失败,点击重新获取"));
            }
        } finally {
            page.stop(0);
        }
        // With the real backend restored, one more tap loads three children. The second child
        // carries the first advert text from the sample data.
        Constant.baseUrl = base;
        vf.performClick();
        TestSupport.waitFor(() -> vf.getChildCount() == 3);
        assertEquals("到付订单请收货人扫码付款后再签收", text(vf.getChildAt(1), R.id.tv_ad_content));
        assertTrue(vf.isFlipping());
    }

    @Test
    public void j08HeaderShowsProfileAndStatusButton() throws Exception {
        // This phone belongs to a different rider from LEADER, whose profile provides the name and
        // a service score of 80.
        MainActivity main = login("13900000000").get();
        final View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        TestSupport.waitFor(() -> text(header, R.id.tv_houseman_name).equals("李四"));
        assertEquals("服务分:80", text(header, R.id.tv_houseman_grade));
        main.findViewById(R.id.btn_go).performClick();
        Intent exam = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), exam.getComponent().getClassName());
        assertEquals("在线考试", exam.getStringExtra(Constant.TITLE_KEY));
    }

    @Test
    public void j09DrawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = login(LEADER).get();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // The drawer is sized to two thirds of the screen width; for example, a 1080-pixel screen
        // gives 720 pixels.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels * 2 / 3, nav.getLayoutParams().width);
        main.findViewById(R.id.menu_front).performClick();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer opens by animation. Up to 20 steps of 50 ms, one second in all, advance the
        // looper, and computeScroll moves the drawer on until it reports open.
        for (int frame = 0; frame < 20 && !drawer.isDrawerOpen(nav); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(nav));
        int[] items = {R.id.nav_my_order, R.id.nav_my_wallet, R.id.nav_my_invitation, R.id.nav_my_ride,
                R.id.nav_my_attestation, R.id.nav_help_center, R.id.nav_setting};
        // Matched by index with items. The ride entry and the help centre both open H5Activity.
        Class<?>[] screens = {MyOrderActivity.class, MyWalletActivity.class, InvitationActivity.class, H5Activity.class,
                AuthenticationActivity.class, H5Activity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(nav.getMenu().findItem(items[i]).isVisible());
            openDrawerItem(main, items[i]);
            assertEquals(screens[i].getName(), started(main));
        }

        // Auto-login is cleared before logging in as the other rider, as
        // statusPicksButtonImageAndTarget does before each login.
        AutoLoginSp.setAutoLoginFalse();
        MainActivity rider = login("13900000000").get();
        // For this rider the ride entry is hidden, while for LEADER it was visible above.
        assertFalse(((NavigationView) rider.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_my_ride).isVisible());
    }

    /** Waits for the location request, answers it with a fix and waits until the server holds it; returns when it was asked. */
    private long answerFix(final ShadowLocationManager gps, double latitude) throws Exception {
        // The fix can only be delivered once the service has registered a GPS listener. The time
        // is taken right after that wait, so it marks when the fix was requested.
        TestSupport.waitFor(() -> !gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        long asked = System.currentTimeMillis();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(121.5);
        gps.simulateLocation(fix);
        // Idling delivers the simulated location to the listener before the stored position is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(latitude, MyApplication.mLatitude, 0);
        assertEquals(121.5, MyApplication.mLongitude, 0);
        // The server keeps "latitude,longitude,1": a fix at 31.25 is stored as "31.25,121.5,1".
        final String stored = latitude + ",121.5,1";
        TestSupport.waitFor(() -> server.position(LEADER).equals(stored));
        return asked;
    }

    @Test
    public void j10LocationServiceSendsAFixEvery15Seconds() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        login(LEADER);
        runService(UpLoadDriverLocationService.class);
        long asked = answerFix(gps, 31.25);
        // Sleeps until 11 seconds have passed since the first request; if the fix took 2 s to
        // answer, it sleeps 9 s. By then the listener must be gone: the service asked once and is
        // not yet asking again.
        Thread.sleep(Math.max(0, 11000 - (System.currentTimeMillis() - asked)));
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // The second request then arrives, and answerFix waits for it and checks a different
        // latitude.
        answerFix(gps, 31.26);
    }

    /**
     * An order event with status 1 that is not a booking, sent from Huangpu to Jing'an.
     */
    private static final String NEW_ORDER = "{\"eventType\":\"2\",\"orderStatus\":\"1\",\"isSubscribe\":\"0\","
            + "\"sendProvince\":\"上海市\",\"sendCity\":\"上海市\",\"sendArea\":\"黄浦区\",\"senderAddress\":\"南京东路100号\","
            + "\"receiveProvince\":\"上海市\",\"receiveCity\":\"上海市\",\"receiveArea\":\"静安区\",\"receiverAddress\":\"南京西路500号\"}";

    @Test
    public void j11NewOrderPushIsSpokenAndReloadsHallForcedLogoutPushLogsOut() throws Exception {
        final MainActivity main = login(LEADER).get();
        // The hall starts with three orders, so the count badge reads 3.
        waitText(main, R.id.title_wwc_count_task, "3");
        ShadowTextToSpeech tts = ttsReady();
        // The device's region is set to the sender's province, city and district.
        MyApplication.province = "上海市";
        MyApplication.city = "上海市";
        MyApplication.area = "黄浦区";
        // Cancelling one order as the customer makes the reload triggered by the push show 2.
        http(Constant.baseUrl + "client/customer/cancelOrder.act?orderId=D2024050101", null);
        push(NEW_ORDER);
        // The sender's address is spoken without its province, city and district because they
        // equal the device's. The receiver keeps only its district, which differs from the
        // device's.
        assertEquals("实时从南京东路100号到静安区南京西路500号", tts.getLastSpokenText());
        waitText(main, R.id.title_wwc_count_task, "2");

        // Event type 1 signs the rider out: a toast, LoginActivity started, and the main screen
        // finishing.
        push("{\"eventType\":\"1\"}");
        assertTrue(ShadowToast.showedToast("该账号在别处登录,被迫下线"));
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j12LogoutFromSettingsAndDoubleBackExits() throws Exception {
        ActivityController<MainActivity> controller = login(LEADER);
        MainActivity main = controller.get();
        openDrawerItem(main, R.id.nav_setting);
        SettingActivity settings = open(SettingActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // the chat avatar MainActivity caches for a rider with a photo
        ContextUtil.setAppInfoStringSp("1001" + Constant.HUANXIN_LOGO, Constant.baseUrl + "photo.png");
        settings.findViewById(R.id.btn_exit).performClick();
        // The intent the settings screen starts is handed to the running MainActivity as a new
        // intent rather than opening another one.
        controller.newIntent(shadowOf(settings).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
        assertFalse(AutoLoginSp.shouldAutoLogin());
        assertEquals("", SaveUserInfo.getCurrentUserId());
        assertEquals("", ContextUtil.getAppInfoStringSp("1001" + Constant.HUANXIN_LOGO));
        // The logout request to the server is asynchronous. The wait retries until the old token,
        // sent with an empty form, gets statusCode 10 from the profile endpoint.
        TestSupport.waitFor(() -> http(Constant.baseUrl + "client/houseman/center/myInformation.act", "").contains("\"statusCode\":10"));

        MainActivity again = login(LEADER).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast and keeps the screen; the second finishes it.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出互联骑手", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void j26SettingsOpenAboutUsWithVersion() throws Exception {
        MainActivity main = login(LEADER).get();
        openDrawerItem(main, R.id.nav_setting);
        SettingActivity settings = open(SettingActivity.class, shadowOf(main).getNextStartedActivity()).get();
        settings.findViewById(R.id.tv_about_us).performClick();
        AboutCompanyActivity about = open(AboutCompanyActivity.class, shadowOf(settings).getNextStartedActivity()).get();
        WebView web = (WebView) about.findViewById(R.id.fullWebView);
        // The URL ends in a "_=" query parameter. Only the prefix is compared.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Constant.jiekou + "web/html/index.html#/aboutUs?_="));
        // The page is fetched directly, to confirm that it has the element the version is written
        // into.
        assertTrue(http(url, null).contains("<span id=\"versions\">"));
        final List<String> loaded = new ArrayList<>();
        shadowOf(web).getWebViewClient().onPageFinished(new WebView(about) {
            @Override
            public void loadUrl(String script) {
                loaded.add(script);
            }
        }, url);
        assertTrue(loaded.get(0), loaded.get(0).contains("x.innerHTML=\"v1.0.0\""));
        assertEquals("javascript:setValue()", loaded.get(1));
    }

    // ---- rules and branches ----

    /** The sample data with the latest version code given and one rider per verification status (phone 1360000000+status). */
    private static File dataWith(int latestVersionCode) throws Exception {
        // Reads the sample data, sets the latest version code, and adds riders 13600000001 to
        // 13600000008 whose status equals their last digit.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("latestVersion").addProperty("versionCode", latestVersionCode);
        for (int status = 1; status <= 8; status++) {
            JsonObject rider = new JsonObject();
            rider.addProperty("phone", "1360000000" + status);
            rider.addProperty("status", status);
            data.getAsJsonArray("riders").add(rider);
        }
        File file = File.createTempFile("main-screen", ".json");
        // Written to a temporary file that is deleted when the JVM exits, so the server can be
        // started from it.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void statusPicksButtonImageAndTarget() throws Exception {
        server.stop();
        server = TestSupport.startServer(dataWith(1));
        // Indexed by status; index 0 and the hidden status 7 are unused. Statuses 1, 2 and 4 use
        // the verification image, 3 and 6 the exam image, and 5 and 8 the phone image.
        int[] images = {0, R.mipmap.renzheng, R.mipmap.renzheng, R.mipmap.kaoshi, R.mipmap.renzheng, R.mipmap.dianhua, R.mipmap.kaoshi, 0, R.mipmap.dianhua};
        for (int status = 1; status <= 8; status++) {
            AutoLoginSp.setAutoLoginFalse();
            final MainActivity main = login("1360000000" + status).get();
            final View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
            // The score text appears once the profile has loaded, and only then does the button
            // reflect the rider's status.
            TestSupport.waitFor(() -> text(header, R.id.tv_houseman_grade).startsWith("服务分"));
            View go = main.findViewById(R.id.btn_go);
            if (status == 7) {
                assertEquals(View.GONE, go.getVisibility());
                continue;
            }
            assertEquals(View.VISIBLE, go.getVisibility());
            // The "model" field of the button's tag holds the image resource it was given.
            assertEquals((Object) images[status], ReflectionHelpers.getField(go.getTag(), "model"));
            go.performClick();
            if (status == 4) {
                // Status 4 shows the verification-failed dialog. Confirming it falls through to
                // the check below, which expects AuthenticationActivity.
                View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tvRemind).getRootView();
                assertEquals("认证失败,请重新认证", text(dialog, R.id.tvRemind));
                dialog.findViewById(R.id.tvSumit).performClick();
            } else if (status == 5 || status == 8) {
                // Statuses 5 and 8 offer a call. Confirming starts a tel: intent, and the loop
                // moves on without checking a screen.
                AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("是否拨打电话 0000-00000000", shadowOf(call).getMessage().toString());
                call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("tel:0000-00000000", shadowOf(main).getNextStartedActivity().getDataString());
                continue;
            }
            Intent next = shadowOf(main).getNextStartedActivity();
            // Statuses 3 and 6 open the online exam in H5Activity. The other statuses open
            // AuthenticationActivity without a title extra.
            boolean exam = status == 3 || status == 6;
            assertEquals((exam ? H5Activity.class : AuthenticationActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(exam ? "在线考试" : null, next.getStringExtra(Constant.TITLE_KEY));
        }
    }

    @Test
    public void newOrderPushIsSpokenOnlyOnDutyWithBookingAndSecondStop() throws Exception {
        MainActivity main = login(LEADER).get();
        ShadowTextToSpeech tts = ttsReady();
        ((ViewPager) main.findViewById(R.id.viewpager_bottom)).setCurrentItem(1);
        push(NEW_ORDER);
        assertNull(tts.getLastSpokenText());

        ((ViewPager) main.findViewById(R.id.viewpager_bottom)).setCurrentItem(0);
        MyApplication.province = "北京市";
        // The first replace marks the order as a booking and adds its time. The second adds a
        // cargo stop before the closing brace.
        push(NEW_ORDER.replace("\"0\",\"send", "\"1\",\"expressTime\":\"2024-05-01 18:00:00\",\"send")
                .replace("}", ",\"cargoProvince\":\"上海市\",\"cargoCity\":\"上海市\",\"cargoArea\":\"虹口区\",\"cargoAddress\":\"四川北路800号\"}"));
        // With the device in another province, every address is spoken in full. The booking time
        // replaces the real-time prefix, and the cargo stop comes before the receiver, joined by
        // "再到" ("then on to").
        assertEquals("预约:2024-05-01 18:00:00从上海市上海市黄浦区南京东路100号到上海市上海市虹口区四川北路800号再到上海市上海市静安区南京西路500号",
                tts.getLastSpokenText());
    }

    @Test
    public void updateCheckAtStartSendsTheVersionCode() throws Exception {
        server.stop();
        server = TestSupport.startServer(dataWith(2));
        // With version code 2 on the server, the update dialog already appears during login. It is
        // dismissed with its not-now button.
        loginIntent(LEADER);
        final AlertDialog atLogin = Constant.alertDialog;
        atLogin.getWindow().findViewById(R.id.tvNotDownLoad).performClick();
        // The reset makes the main screen's start check run again, as on a fresh start.
        Constant.isUpdateUnforce = false; // the next start of the app, as WelcomeActivity opens the main screen
        open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("role", "1"));
        // The check waits for a different dialog object that is showing, so the dialog left from
        // login cannot satisfy it.
        TestSupport.waitFor(() -> Constant.alertDialog != atLogin && Constant.alertDialog.isShowing());
        assertEquals("当前有最新版本1.0，是否更新？", ((TextView) Constant.alertDialog.getWindow().findViewById(R.id.tvTitle)).getText().toString());
    }
}
