/*
 * Exercises the order flow from the task hall through grabbing, navigation, QR payment, signing
 * and the finish screen, against a local backend. serve() can restart the backend with edited
 * sample data. login() takes rider 13800000000 through LoginActivity and returns the MainActivity
 * intent. nextIntent and next read the next activity started anywhere in the app, assert its class
 * and open it, so each step of a flow fails at once if a different screen was started. Every
 * controller opened goes into a static list that tearDown destroys. Customers and other riders act
 * through raw HTTP requests.
 */
package com.brameria.horseman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.horseman.activity.LoginActivity;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.activity.PayQRCodeActivity;
import com.brameria.horseman.activity.ScanQRActivity;
import com.brameria.horseman.activity.ServerFinishActivity;
import com.brameria.horseman.activity.SignForActivity;
import com.brameria.horseman.activity.SingleRouteCalculateActivity;
import com.brameria.horseman.activity.orderdetail.OrderDetailActivity;
import com.brameria.horseman.bean.Order;
import com.brameria.horseman.bean.PushOrderMsg;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.v2.eventbus.EventBusManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13-J21: task hall, grab, running orders, order detail, navigation, QR payment, signing, finish. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private BackendServer server;
    /** Every screen a test starts; destroyed after it, so no poll outlives the test. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The device position the app holds (central Shanghai, near the sample orders).
        MyApplication.mLatitude = 31.2304;
        MyApplication.mLongitude = 121.4737;
        // The GPS provider is on by default, so screens that check it carry on. One test turns it
        // off.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // Each screen is paused, stopped and destroyed, so pollers they started end with the
            // test. A test that destroys a screen itself removes it from this list first.
            screen.pause().stop().destroy();
        }
        screens.clear();
        TestSupport.endApp(server);
    }

    /** Restarts the backend on the sample data plus copies of the first order; "id:state" gives the order to 13800000000. */
    private void serve(int copies, String... grabbed) throws Exception {
        // Reads the sample data fresh on each call, so edits from earlier calls do not accumulate.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray orders = data.getAsJsonArray("orders");
        // Copies of the first order are added with ids C0 up to C(copies-1). With nine copies, the
        // hall near the device holds 12 orders.
        for (int i = 0; i < copies; i++) {
            JsonObject copy = orders.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("orderId", "C" + i);
            orders.add(copy);
        }
        for (JsonElement order : orders) {
            for (String s : grabbed) {
                // The id is matched together with its colon, so "C1" does not also take "C10:2".
                // The text after the colon becomes the state: "D2024050101:2" sets state "2" and
                // rider 13800000000.
                if (s.startsWith(order.getAsJsonObject().get("orderId").getAsString() + ":")) {
                    order.getAsJsonObject().addProperty("state", s.substring(s.indexOf(':') + 1));
                    order.getAsJsonObject().addProperty("rider", "13800000000");
                }
            }
        }
        File file = File.createTempFile("orders", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The field now points at the new server, so later lastCode calls and tearDown use it.
        server = TestSupport.startServer(file);
    }

    /** Logs 13800000000 in on the login screen; returns the intent it opens MainActivity with. */
    private Intent login() throws Exception {
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class).setup()).get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        login.findViewById(R.id.tv_send_code).performClick();
        TestSupport.waitFor(() -> server.lastCode("13800000000") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode("13800000000"));
        login.findViewById(R.id.btn_login).performClick();
        // The login screen goes into the list through track(), so tearDown closes it.
        return nextIntent(MainActivity.class);
    }

    /** The screen the app opens next, started. */
    private static Intent nextIntent(Class<? extends Activity> type) throws Exception {
        // The application's queue catches starts from any screen, so the caller need not know
        // which activity started the next one.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A start of any other class fails here. The intent has already been consumed at that
        // point.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> ActivityController<T> next(Class<T> type) throws Exception {
        return track(Robolectric.buildActivity(type, nextIntent(type)).setup());
    }

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    /**
     * The extras come as key/value pairs: start(X, "orderId", "D1", "payType", "0") puts two
     * string extras. An odd count runs past the end of the array.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return track(Robolectric.buildActivity(type, intent).setup());
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // One stroke: down at the start point, two moves to the end point, and up there, all
        // stamped with the same time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void slide(Activity navigation) {
        View slider = navigation.findViewById(R.id.slider);
        // Drags along the vertical middle from half the height in to the full width. For a 100×40
        // slider that is from (20, 20) to (100, 20).
        float h = slider.getHeight() / 2f;
        drag(slider, h, h, slider.getWidth(), h);
    }

    private static void confirmDialog(String text) throws Exception {
        TestSupport.waitFor(() -> {
            // The latest dialog may be missing, hidden, without a remind view, or showing other
            // text. The wait continues until it shows exactly the expected text, and only then is
            // the confirm button tapped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView remind = dialog == null ? null : (TextView) dialog.findViewById(R.id.tvRemind);
            return remind != null && dialog.isShowing() && text.equals(remind.getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSumit).performClick();
    }

    /** Scrolled to the end, a pull up on the refresh layout asks for the next page. */
    private static void pullUp(ListView hall, View refresh) {
        // A very large scroll reaches the last row. The 100 ms idle lets the scroll settle before
        // the upward drag from near the bottom to near the top.
        hall.scrollListBy(100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(refresh, 100, refresh.getHeight() - 10, 100, 10);
    }

    private static List<String> rows(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are Order beans. The ids come back in display order.
            ids.add(((Order) list.getAdapter().getItem(i)).getOrderId());
        }
        return ids;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the QR code an ImageView shows. */
    private static String qr(ImageView view) throws Exception {
        // The screen hides the view while it encodes.
        TestSupport.waitFor(() -> view.getVisibility() == View.VISIBLE && view.getDrawable() instanceof BitmapDrawable);
        // All pixels are copied into an ARGB array and decoded with the pure-barcode hint, since
        // the image holds only the code. An image ZXing cannot decode throws, which fails the
        // test.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** A request to the backend as another phone makes it (the customer's browser, another rider). */
    private static String http(String url, String form) throws Exception {
        // Unlike the token-bearing helper in MainScreenTest, the form is sent exactly as given.
        // Requests here act as a customer or as another rider.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The whole body is read as one token. An empty body makes next() throw.
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void taskHallShowsOrdersNearThePositionTenAPageWithBadge() throws Exception {
        serve(9);
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, login()).setup()).get();
        ListView hall = (ListView) main.findViewById(R.id.list_order_list);
        // The first page holds 10 of the 12 nearby orders. The hall count badge shows the same
        // number.
        TestSupport.waitFor(() -> hall.getAdapter().getCount() == 10);
        assertEquals("10", MainActivity.title_wwc_count_task.getText().toString());

        View refresh = main.findViewById(R.id.refreshLayout);
        // Scrolled to the end, a pull up loads the next page.
        pullUp(hall, refresh);
        // The second page adds the remaining two: 10 + 2 = 12.
        TestSupport.waitFor(() -> hall.getAdapter().getCount() == 12);
        assertEquals("12", MainActivity.title_wwc_count_task.getText().toString());
        // 12 orders wait near Shanghai; the one in Beijing is not among them.
        assertFalse(rows(hall).contains("D2024050104"));

        // Back at the top, a pull down reloads page 1.
        hall.scrollListBy(-100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The drag runs downward, from near the top to near the bottom, which reloads page one.
        drag(refresh, 100, 10, 100, refresh.getHeight() - 10);
        TestSupport.waitFor(() -> hall.getAdapter().getCount() == 10);
        assertEquals("10", MainActivity.title_wwc_count_task.getText().toString());
    }

    @Test
    public void listRepliesArrivingAfterTheMainScreenClosedAreDropped() throws Exception {
        Intent intent = login();
        // The backend answers only once the main screen, with its order lists, is gone.
        synchronized (ReflectionHelpers.getField(server, "data")) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            main.pause().stop().destroy();
        }
        TestSupport.waitFor(TestSupport::requestsDone);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lostConnectionLeavesBothOrderListsAsTheyAre() throws Exception {
        // D2024050101 is given to the rider in state 2, which leaves 2 orders in the hall and 1
        // running.
        serve(0, "D2024050101:2");
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, login()).setup()).get();
        ListView hall = (ListView) main.findViewById(R.id.list_order_list);
        ListView running = (ListView) main.findViewById(R.id.list_doing_order_list);
        TestSupport.waitFor(() -> hall.getAdapter().getCount() == 2 && running.getAdapter().getCount() == 1);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The first broadcast, which the system sends on registering, is skipped.
        main.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();

        // A phone without a mobile radio loses its wifi.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        // A dead address makes any reload the broadcast might start fail. The lists keep their
        // rows and the badge stays visible with 1.
        Constant.baseUrl = "http://127.0.0.1:1/v1/";
        main.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, hall.getAdapter().getCount());
        assertEquals(1, running.getAdapter().getCount());
        assertEquals("1", MainActivity.title_wwc_count_order.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.title_wwc_count_order.getVisibility());
    }

    @Test
    public void collectOnDeliveryOrderWithTwoReceiversRunsFromGrabToFinish() throws Exception {
        // J14: grab from the task hall.
        ActivityController<MainActivity> mainController = track(Robolectric.buildActivity(MainActivity.class, login()).setup());
        MainActivity main = mainController.get();
        ListView hall = (ListView) main.findViewById(R.id.list_order_list);
        TestSupport.waitFor(() -> rows(hall).contains("D2024050103"));
        // getView builds a fresh row for that position. The grab button's handler runs from it
        // without the row being on screen.
        int row = rows(hall).indexOf("D2024050103");
        hall.getAdapter().getView(row, null, hall).findViewById(R.id.tv_grab_order).performClick();
        confirmDialog("是否抢单");
        OrderDetailActivity grabbed = next(OrderDetailActivity.class).get();
        // The detail screen opened after a grab carries the flag "qiangsuccuss". Opening it from
        // the running list carries "underway".
        assertEquals("qiangsuccuss", grabbed.getIntent().getStringExtra("flag"));
        TestSupport.waitForToast("抢单成功");

        // Back in the main screen the order has left the hall and joined the running orders (J15).
        mainController.pause().resume();
        ListView running = (ListView) main.findViewById(R.id.list_doing_order_list);
        TestSupport.waitFor(() -> !rows(hall).contains("D2024050103") && running.getAdapter().getCount() == 1);
        assertEquals("1", MainActivity.title_wwc_count_order.getText().toString());
        ((ViewPager) main.findViewById(R.id.viewpager_center)).setCurrentItem(1);
        running.performItemClick(null, 0, 0);
        ActivityController<OrderDetailActivity> detailController = next(OrderDetailActivity.class);
        OrderDetailActivity detail = detailController.get();
        assertEquals("underway", detail.getIntent().getStringExtra("flag"));

        // J16: the detail starts the leg to the sender.
        TestSupport.waitFor(() -> text(detail, R.id.btn_navigation).equals("导航到取货地点"));
        detail.findViewById(R.id.btn_navigation).performClick();
        ActivityController<SingleRouteCalculateActivity> toSender = next(SingleRouteCalculateActivity.class);
        Intent leg = toSender.getIntent();
        // The leg starts at the device position set in setUp and ends at the sender. Its extras
        // carry the three phone numbers, payType 1 (collect on delivery) and the total price.
        assertEquals(31.2304, leg.getDoubleExtra("startLat", 0), 1e-9);
        assertEquals(121.4737, leg.getDoubleExtra("startLon", 0), 1e-9);
        assertEquals(31.233, leg.getDoubleExtra("endLat", 0), 1e-9);
        assertEquals(121.476, leg.getDoubleExtra("endLon", 0), 1e-9);
        assertEquals("D2024050103", leg.getStringExtra("orderId"));
        assertEquals("到达取货地点", leg.getStringExtra("orderStatus"));
        assertEquals("13700000006", leg.getStringExtra("phone1"));
        assertEquals("13700000007", leg.getStringExtra("phone2"));
        assertEquals("13700000008", leg.getStringExtra("phone3"));
        assertEquals("1", leg.getStringExtra("payType"));
        assertEquals("30.00", leg.getStringExtra("allPrice"));

        // J17: slide at the sender → back to the detail, which now offers the first receiver.
        slide(toSender.get());
        TestSupport.waitForToast("已到达取货地点,请取货");
        assertTrue(toSender.get().isFinishing());
        // Once the navigation screen has finished, the detail screen is resumed and now offers the
        // first receiver.
        detailController.pause().resume();
        TestSupport.waitFor(() -> text(detail, R.id.btn_navigation).equals("导航到收货地点"));
        detail.findViewById(R.id.btn_navigation).performClick();
        SingleRouteCalculateActivity toFirst = next(SingleRouteCalculateActivity.class).get();
        assertEquals("到达第一目的地", toFirst.getIntent().getStringExtra("orderStatus"));
        assertEquals(31.257, toFirst.getIntent().getDoubleExtra("endLat", 0), 1e-9);

        // J18: sliding there shows the QR codes; the customer pays through the WeChat link.
        slide(toFirst);
        PayQRCodeActivity pay = next(PayQRCodeActivity.class).get();
        assertEquals("第一个货物付款", text(pay, R.id.toolbar_title));
        // The QR image shows the WeChat payment link by default. A GET to that link, as the
        // customer's browser makes, pays for the first cargo.
        String wxLink = qr((ImageView) pay.findViewById(R.id.iv_qrcode));
        assertTrue(wxLink.contains("channel=wx"));
        assertTrue(http(wxLink, null).contains("支付成功"));

        // J19: the poll sees the payment → the customer signs; no stroke is refused.
        SignForActivity sign = next(SignForActivity.class).get();
        assertEquals("签收第一个货物", text(sign, R.id.toolbar_title));
        // Pressing collect before any stroke only shows a toast. One drag on the signature view is
        // then enough to go on.
        sign.findViewById(R.id.btn_collect_money).performClick();
        TestSupport.waitForToast("请先手写签名");
        drag(sign.findViewById(R.id.signature), 20, 20, 120, 60);
        sign.findViewById(R.id.btn_collect_money).performClick();
        SingleRouteCalculateActivity toSecond = next(SingleRouteCalculateActivity.class).get();
        assertEquals("到达第二目的地", toSecond.getIntent().getStringExtra("orderStatus"));
        // The next leg ends at the second receiver's coordinates.
        assertEquals(31.27, toSecond.getIntent().getDoubleExtra("endLat", 0), 1e-9);
        assertEquals(121.52, toSecond.getIntent().getDoubleExtra("endLon", 0), 1e-9);

        // Second receiver pays by Alipay and signs → the finish screen (J21).
        slide(toSecond);
        pay = next(PayQRCodeActivity.class).get();
        assertEquals("第二个货物付款", text(pay, R.id.toolbar_title));
        // WeChat is preselected again. Choosing Alipay re-encodes the image with the Alipay
        // channel, and a GET to that link pays.
        assertTrue(qr((ImageView) pay.findViewById(R.id.iv_qrcode)).contains("channel=wx"));
        pay.findViewById(R.id.radioAli).performClick();
        String aliLink = qr((ImageView) pay.findViewById(R.id.iv_qrcode));
        assertTrue(aliLink.contains("channel=ali"));
        http(aliLink, null);
        sign = next(SignForActivity.class).get();
        assertEquals("签收第二个货物", text(sign, R.id.toolbar_title));
        drag(sign.findViewById(R.id.signature), 20, 20, 120, 60);
        sign.findViewById(R.id.btn_collect_money).performClick();
        ServerFinishActivity finish = next(ServerFinishActivity.class).get();
        // The finish screen is handed the last signing title as its message.
        assertEquals("签收第二个货物", finish.getIntent().getStringExtra("message"));
        // Back on the finish screen finishes both detail screens opened earlier in the flow.
        finish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(grabbed.isFinishing());
        assertTrue(detail.isFinishing());

        // The finished order has left the running orders.
        mainController.pause().resume();
        // After another pause and resume, the finished order is gone from the running list.
        TestSupport.waitFor(() -> running.getAdapter().getCount() == 0);
    }

    /** Another rider logs in and takes the order first. */
    private void takenByAnotherRider(String orderId) throws Exception {
        String website = Constant.jiekou + "app/invoker/";
        http(website + "sendCode/auth", "userId=13900000000");
        // The other rider asks for a code, logs in with user type 5 and the code the server
        // recorded, and takes the Token from the JSON reply. It then grabs the order with that
        // token.
        String token = JsonParser.parseString(http(website + "login/auth", "userType=5&userId=13900000000&userPwd="
                + server.lastCode("13900000000"))).getAsJsonObject().get("Token").getAsString();
        http(Constant.baseUrl + "client/houseman/selectOrder.act", "orderId=" + orderId + "&Token=" + token);
    }

    @Test
    public void grabOfATakenOrderToastsAndReloadsTheHall() throws Exception {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, login()).setup()).get();
        ListView hall = (ListView) main.findViewById(R.id.list_order_list);
        TestSupport.waitFor(() -> rows(hall).contains("D2024050101"));
        // Another rider takes the order first.
        takenByAnotherRider("D2024050101");

        hall.getAdapter().getView(rows(hall).indexOf("D2024050101"), null, hall).findViewById(R.id.tv_grab_order).performClick();
        confirmDialog("是否抢单");
        // The grab fails with the already-taken toast. The hall is reloaded without the order, and
        // no detail screen is started.
        TestSupport.waitForToast("手慢了,该订单已被抢走");
        TestSupport.waitFor(() -> !rows(hall).contains("D2024050101"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void loadMoreAfterAFailedGrabAsksForPageTwo() throws Exception {
        serve(9);
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, login()).setup()).get();
        ListView hall = (ListView) main.findViewById(R.id.list_order_list);
        View refresh = main.findViewById(R.id.refreshLayout);
        TestSupport.waitFor(() -> hall.getAdapter().getCount() == 10);
        pullUp(hall, refresh);
        TestSupport.waitFor(() -> hall.getAdapter().getCount() == 12);

        // Another rider takes an order first; the failed grab reloads page 1 (10 of the 11 left).
        takenByAnotherRider("D2024050101");
        hall.getAdapter().getView(rows(hall).indexOf("D2024050101"), null, hall).findViewById(R.id.tv_grab_order).performClick();
        confirmDialog("是否抢单");
        // The reload after the failed grab returns page one: 10 of the 11 orders left.
        TestSupport.waitFor(() -> !rows(hall).contains("D2024050101") && hall.getAdapter().getCount() == 10);

        pullUp(hall, refresh);
        // The pull then asks for page two, whose single remaining order makes 11. A request for
        // page three would have added nothing.
        TestSupport.waitFor(() -> hall.getAdapter().getCount() == 11);
    }

    /** B §7 rows 5-6: the leg's label and the payType pick the endpoint and the next screen. */
    @Test
    public void arrivalLabelAndPayTypePickTheNextScreen() throws Exception {
        // Both orders belong to the rider: D2024050102 in state 2 and D2024050103 in state 3.
        serve(0, "D2024050102:2", "D2024050103:3");
        login();
        SingleRouteCalculateActivity navigation = start(SingleRouteCalculateActivity.class,
                "orderId", "D2024050102", "orderStatus", "到达取货地点", "payType", "0").get();
        // Sliding at the pickup label finishes the navigation screen and starts nothing this test
        // reads.
        slide(navigation);
        TestSupport.waitFor(navigation::isFinishing);

        // Each row pairs an order with a payType and a leg label. The title follows the label,
        // with none for the navigate-to-second label. The price comes from the order, whatever the
        // intent carries.
        String[][] table = {
                // orderId, payType, label, next screen, title, allPrice
                {"D2024050102", "0", "到达目的地", "SignForActivity", "签收", "8.50"},
                {"D2024050102", "寄付", "到达第一目的地", "SignForActivity", "签收第一个货物", "8.50"},
                {"D2024050102", "0", "到达第二目的地", "SignForActivity", "签收第二个货物", "8.50"},
                {"D2024050102", "0", "导航到第二目的地", "SignForActivity", null, "8.50"},
                {"D2024050103", "1", "到达目的地", "PayQRCodeActivity", "付款", "18.00"},
                {"D2024050103", "到付", "到达第一目的地", "PayQRCodeActivity", "第一个货物付款", "18.00"},
                {"D2024050103", "1", "到达第二目的地", "PayQRCodeActivity", "第二个货物付款", "18.00"},
                {"D2024050103", "1", "导航到第二目的地", "PayQRCodeActivity", null, "18.00"}};
        for (String[] row : table) {
            slide(start(SingleRouteCalculateActivity.class, "orderId", row[0], "payType", row[1], "orderStatus", row[2]).get());
            Intent next = nextIntent(row[3].equals("SignForActivity") ? SignForActivity.class : PayQRCodeActivity.class);
            // The label is the assertion message, so a failure names the row that broke.
            assertEquals(row[2], row[4], next.getStringExtra(Constant.TITLE_KEY));
            assertEquals(row[2], row[5], next.getStringExtra("allPrice"));
        }
    }

    @Test
    public void signingWithoutTitleEndsOnTheFinishScreen() throws Exception {
        serve(0, "D2024050104:4");
        login();
        // Without a title extra, the screen uses the plain signing title and button text. The
        // finish screen it leads to gets no message.
        SignForActivity sign = start(SignForActivity.class, "orderId", "D2024050104", "payType", "0", "allPrice", "11.00").get();
        assertEquals("签收", text(sign, R.id.toolbar_title));
        assertEquals("签收成功", text(sign, R.id.btn_collect_money));
        drag(sign.findViewById(R.id.signature), 20, 20, 120, 60);
        sign.findViewById(R.id.btn_collect_money).performClick();
        ServerFinishActivity finish = next(ServerFinishActivity.class).get();
        assertNull(finish.getIntent().getStringExtra("message"));
        // A rider (user type 5) is not shown the money.
        assertEquals(View.GONE, finish.findViewById(R.id.tv_collect_all_price).getVisibility());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.tv_money_sus).getVisibility());
    }

    @Test
    public void signingForTheFirstReceiverWithGpsOffAsksToOpenIt() throws Exception {
        serve(0, "D2024050102:4");
        login();
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The first-receiver title together with GPS switched off makes a successful signing ask
        // to turn GPS on. The signing screen stays open.
        SignForActivity sign = start(SignForActivity.class, "orderId", "D2024050102", "payType", "0", Constant.TITLE_KEY, "签收第一个货物").get();
        drag(sign.findViewById(R.id.signature), 20, 20, 120, 60);
        sign.findViewById(R.id.btn_collect_money).performClick();
        TestSupport.waitForToast("签收成功,请前往下一个收货地点");
        assertEquals("需要打开GPS才能导航，现在打开GPS？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(sign.isFinishing());
    }

    @Test
    public void finishScreenTextFollowsTitle() {
        // User type 1 shows the money line and hides the success note.
        SaveUserInfo.setCurrentUserType("1");
        Activity finish = start(ServerFinishActivity.class, "message", "签收第一个货物", "allPrice", "8.50").get();
        // A first-cargo message gives the per-cargo completion text. A plain signing message gives
        // the total, as in "总共收到8.50元" ("8.50 received in total").
        assertEquals("第一个货物签收完成", text(finish, R.id.tv_collect_all_price));
        assertEquals(View.GONE, finish.findViewById(R.id.tv_money_sus).getVisibility());
        finish = start(ServerFinishActivity.class, "message", "签收", "allPrice", "8.50").get();
        assertEquals("总共收到8.50元，本次订单已完成。", text(finish, R.id.tv_collect_all_price));
    }

    /** Logs in with D2024050101 at its first receiver and opens scan-to-pay on that receiver's WeChat link. */
    private ActivityController<ScanQRActivity> scanToPay() throws Exception {
        // D2024050101 is at its first receiver (state 4). The link is that receiver's WeChat
        // payment URL, and it is also what the QR code must encode.
        serve(0, "D2024050101:4");
        login();
        String link = Constant.baseUrl + "client/customer/pay.act?orderId=D2024050101&receiver=1&channel=wx";
        return start(ScanQRActivity.class, "QRUrl", link, "paymentType", "微信",
                "orderId", "D2024050101", "allPrice", "13.00");
    }

    @Test
    public void scanToPayPollsUntilPaidThenFinishes() throws Exception {
        ActivityController<ScanQRActivity> scan = scanToPay();
        String link = scan.get().getIntent().getStringExtra("QRUrl");
        assertEquals("请用微信扫描二维码支付", text(scan.get(), R.id.textView));
        assertEquals(link, qr((ImageView) scan.get().findViewById(R.id.imageView)));
        // A second of real time plus an idle gives the poll a chance to run. Nothing may start
        // while the order is unpaid.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        assertTrue(http(link, null).contains("支付成功"));
        // Advancing the looper 15 seconds lets the poll run again after the payment. It then
        // starts the finish screen with the plain signing message and the price.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent finish = nextIntent(ServerFinishActivity.class);
        assertEquals("签收", finish.getStringExtra("message"));
        assertEquals("13.00", finish.getStringExtra("allPrice"));
    }

    @Test
    public void scanToPayEndedByTheSystemPollsNoMore() throws Exception {
        ActivityController<ScanQRActivity> scan = scanToPay();
        String link = scan.get().getIntent().getStringExtra("QRUrl");
        // The screen is removed from the list before it is destroyed here, so tearDown does not
        // drive its lifecycle a second time.
        screens.remove(scan);
        scan.pause().stop().destroy();
        assertTrue(http(link, null).contains("支付成功"));
        // The looper is advanced 15 seconds, then a real second passes for any background reply to
        // arrive, then the looper is idled again. No screen may start after the destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void cancelledOrderClosesTheNavigationByPollAndByPush() throws Exception {
        serve(0, "D2024050101:2", "D2024050102:2");
        login();
        // The customer cancels D2024050101 before its navigation opens. The screen's poll finds
        // the cancellation and shows the dialog.
        http(Constant.baseUrl + "client/customer/cancelOrder.act?orderId=D2024050101", null);
        SingleRouteCalculateActivity polled = start(SingleRouteCalculateActivity.class,
                "orderId", "D2024050101", "orderStatus", "到达取货地点", "payType", "1").get();
        confirmDialog("您当前订单已被取消");
        assertTrue(polled.isFinishing());

        SingleRouteCalculateActivity pushed = start(SingleRouteCalculateActivity.class,
                "orderId", "D2024050102", "orderStatus", "到达取货地点", "payType", "0").get();
        Dialog before = ShadowDialog.getLatestDialog();
        // A push naming a different order must leave the latest dialog unchanged.
        EventBusManager.post(new PushOrderMsg("{\"eventType\":\"2\",\"orderId\":\"D2024050199\",\"orderStatus\":\"0\"}"));
        assertSame(before, ShadowDialog.getLatestDialog());
        // A push with status 0 for the open order shows the cancellation dialog. Confirming it
        // finishes the navigation screen.
        EventBusManager.post(new PushOrderMsg("{\"eventType\":\"2\",\"orderId\":\"D2024050102\",\"orderStatus\":\"0\"}"));
        confirmDialog("您当前订单已被取消");
        assertTrue(pushed.isFinishing());
    }
}
