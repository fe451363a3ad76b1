/*
 * Each test starts a local backend and drives login-related screens under Robolectric, reading
 * results from toasts, views, started intents, shared preferences and static Constant fields.
 * Network results arrive later, so they are awaited with TestSupport.waitFor or waitForToast, and
 * idle runs queued main-thread work. Started activities are only recorded, so nextStarted takes
 * the next recorded intent and tests build the following screen from it. pdu builds an incoming
 * SMS so the code-autofill receiver can be exercised without a radio.
 */
package com.brameria.horseman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brameria.horseman.activity.ChangeRequestActivity;
import com.brameria.horseman.activity.EnvActivity;
import com.brameria.horseman.activity.LoginActivity;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.activity.MyWalletActivity;
import com.brameria.horseman.activity.personal.MyOrderActivity;
import com.brameria.horseman.myutils.OutToken;
import com.brameria.horseman.sharepreference.AutoLoginSp;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import backend.BackendServer;
import steed.framework.android.core.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03 login with an SMS code, J04 update check, J05 environment switch, and the network rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Static fields survive between tests, so each test starts with no update dialog and a
        // zeroed OutToken.exitTime for the expired-token timing.
        Constant.isUpdateUnforce = false;
        Constant.alertDialog = null;
        OutToken.exitTime = 0;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.endApp(server);
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty phone the toast is read straight after the click, without waiting.
        click(login, R.id.tv_send_code);
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());

        text(login, R.id.et_phone).setText("13800000000");
        click(login, R.id.tv_send_code);
        TestSupport.waitForToast("验证码已发送");
        // Runs the countdown's queued first tick so the button text has changed.
        idle();
        // e.g. "60S后重发"; the number depends on timing, so only its shape is checked.
        assertTrue(text(login, R.id.tv_send_code).getText().toString().matches("\\d+S后重发"));
        assertFalse(text(login, R.id.tv_send_code).isClickable());

        String code = server.lastCode("13800000000");
        // Picks a code that cannot be the real one: "111111" if the server sent "000000",
        // otherwise "000000".
        text(login, R.id.et_code).setText(code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        TestSupport.waitForToast("验证码错误");

        // Delivers the code as an incoming SMS; the receiver is expected to pull the digits out of
        // the body and fill the code field.
        login.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("【互联速递】您的验证码是" + code + "，验证码两小时有效。")}));
        idle();
        assertEquals(code, text(login, R.id.et_code).getText().toString());
        click(login, R.id.btn_login);
        // This phone is expected to log in with role "1" as user 1001, with a stored token and
        // auto-login on.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("role"));
        assertFalse(ContextUtil.getAppInfoStringSp("token").isEmpty());
        assertEquals("1001", SaveUserInfo.getCurrentUserId());
        assertTrue(AutoLoginSp.shouldAutoLogin());
    }

    @Test
    public void updateCheck() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Waits a real second; with the default data no update dialog appears.
        idleFor(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With data naming a newer version, the dialog offers the update and the download is
        // queued with DownloadManager for the apk under baseUrl.
        AlertDialog dialog = dialogOfLoginAgainst("src/test/resources/login-newer.json");
        assertEquals("当前有最新版本2.0，是否更新？", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvDownLoad).performClick();
        TestSupport.waitForToast("已在后台下载,完毕后会提示安装");
        assertEquals(Constant.baseUrl + "download/horseman-2.0.apk", downloaded());

        dialog = dialogOfLoginAgainst("src/test/resources/login-forced.json");
        assertEquals("当前版本已停用，请更新后使用", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // A forced update cannot be dismissed, and starting the download leaves it on screen.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tvDownLoad).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(Constant.baseUrl + "download/horseman-2.0.apk", downloaded());
    }

    @Test
    public void switchEnvironment() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.tv_change_env);
        Intent next = nextStarted();
        assertEquals(EnvActivity.class.getName(), next.getComponent().getClassName());

        EnvActivity env = Robolectric.buildActivity(EnvActivity.class, next).setup().get();
        click(env, R.id.btnGo);
        // Confirming with nothing chosen only shows a toast.
        assertEquals("先选择环境再确定", ShadowToast.getTextOfLatestToast());
        click(env, R.id.ceshi);
        click(env, R.id.btnGo);
        assertEquals("https://api.courier-app.example/hlsdv1/", Constant.baseUrl);
        assertEquals("https://api.courier-app.example/website/", Constant.jiekou);
        // The environment screen starts the login screen again; handing that intent to the open
        // one checks that it refreshes its label.
        login.newIntent(nextStarted());
        assertEquals("当前环境:测试环境", text(login.get(), R.id.text_current).getText().toString());
        // A freshly built login screen shows the same label, so the choice outlives the open
        // screen.
        LoginActivity reopened = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("当前环境:测试环境", text(reopened, R.id.text_current).getText().toString());

        // A typed base address replaces Constant.baseUrl directly, and the screen then closes.
        ChangeRequestActivity change = Robolectric.buildActivity(ChangeRequestActivity.class).setup().get();
        text(change, R.id.et_changeRequestAddress).setText("http://127.0.0.1:8801/v1/");
        click(change, R.id.btn_changeRequestAddress);
        assertEquals("http://127.0.0.1:8801/v1/", Constant.baseUrl);
        assertTrue(change.isFinishing());
    }

    @Test
    public void serverChecksTheCodeAgainstThePhoneItWasSentTo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(login, R.id.et_phone).setText("13900000000");
        click(login, R.id.tv_send_code);
        TestSupport.waitForToast("验证码已发送");

        // The code was requested for one phone and login is tried with another, so the server is
        // expected to ask for a code first.
        text(login, R.id.et_phone).setText("13800000000");
        text(login, R.id.et_code).setText(server.lastCode("13900000000"));
        click(login, R.id.btn_login);
        TestSupport.waitForToast("请先获取验证码");

        // The same code with the phone it was sent to now logs in as user 1002 with role "0".
        text(login, R.id.et_phone).setText("13900000000");
        click(login, R.id.btn_login);
        assertEquals("0", nextStarted().getStringExtra("role"));
        assertEquals("1002", SaveUserInfo.getCurrentUserId());
    }

    @Test
    public void expiredTokenOnEitherApiReturnsToLoginOnceWithin3Seconds() throws Exception {
        // A token the server does not know, with auto-login on, so the first authenticated call is
        // rejected.
        ContextUtil.setAppInfoStringSp("token", "forgotten-by-the-server");
        AutoLoginSp.setAutoLogin("13800000000", "1001", "5");

        final ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        // Opening the wallet sends the app back to login, clears the token and turns auto-login
        // off. The balance shows only its unit.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("元", text(wallet.get(), R.id.text_money).getText().toString());
        assertEquals("", ContextUtil.getAppInfoStringSp("token"));
        assertFalse(AutoLoginSp.shouldAutoLogin());

        // Clearing the text and resuming makes a second request. The unit reappearing shows that
        // request finished, and no second login screen follows inside the 3 s window.
        text(wallet.get(), R.id.text_money).setText("");
        wallet.pause().resume();
        TestSupport.waitFor(() -> "元".equals(text(wallet.get(), R.id.text_money).getText().toString()));
        assertNull(shadowOf(app()).getNextStartedActivity());

        // After 3 s of real time, the next rejection, from the orders request, returns to login
        // again, and the list shows its failure text.
        idleFor(3000);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("请求订单失败", text(orders, R.id.tv_empty_view_text).getText().toString());
    }

    @Test
    public void networkErrorTellsTheUserAndStartsNoCountdown() throws Exception {
        // With the server down, the login screen's own start-up request fails with a toast. That
        // toast is reset so the send-code toast can be told apart.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.waitForToast("连接网络失败");
        ShadowToast.reset();
        text(login, R.id.et_phone).setText("13800000000");
        click(login, R.id.tv_send_code);
        TestSupport.waitForToast("连接网络失败");
        // The send-code label is unchanged, so no countdown started.
        assertEquals("发送验证码", text(login, R.id.tv_send_code).getText().toString());
    }

    @Test
    public void loginReplyThatIsNotJsonTellsTheUser() throws Exception {
        // A separate server answers every request with HTML, and login is pointed at it through
        // Constant.jiekou.
        HttpServer page = TestSupport.replying(() -> "<html></html>");
        try {
            Constant.jiekou = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            text(login, R.id.et_phone).setText("13800000000");
            text(login, R.id.et_code).setText("123456");
            click(login, R.id.btn_login);
            TestSupport.waitForToast("连接网络失败!");
        } finally {
            // Stops at once, with no delay for exchanges still open.
            page.stop(0);
        }
    }

    /** Opens the login screen against a server started from the data file and waits for its update dialog. */
    private AlertDialog dialogOfLoginAgainst(String data) throws Exception {
        server.stop();
        server = TestSupport.startServer(new File(data));
        // getLatestAlertDialog still returns the last dialog from an earlier screen, so the wait
        // is for a different dialog object.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String downloaded() throws Exception {
        final DownloadManager manager = (DownloadManager) app().getSystemService(Application.DOWNLOAD_SERVICE);
        // Waits until a request exists under the id the app stored in Constant.mTaskId.
        TestSupport.waitFor(() -> shadowOf(manager).getRequest(Constant.mTaskId) != null);
        return shadowOf(shadowOf(manager).getRequest(Constant.mTaskId)).getUri().toString();
    }

    private static Intent nextStarted() throws Exception {
        // peek leaves the intent queued while waiting, and get below removes it, so the next call
        // sees the following one.
        TestSupport.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Clicks, then lets ButterKnife's debounce re-enable clicks. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs the main-thread tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) throws Exception {
        // A wall-clock wait through waitFor rather than a looper idle, because the timing under
        // test is real time.
        final long end = System.currentTimeMillis() + millis;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A GSM SMS-DELIVER PDU in UCS-2, as the radio hands it to the SMS_RECEIVED broadcast. */
    private static byte[] pdu(String body) throws Exception {
        // UTF-16BE uses two bytes per character; the 28-character message used here, with a
        // six-digit code, takes 56 bytes.
        byte[] text = body.getBytes("UTF-16BE");
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The last header byte is the body's byte length. The cast keeps only its low 8 bits, so a
        // body must stay within 127 characters.
        pdu.write(new byte[]{0x00, 0x04, 0x0A, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x00, 0x08,
                0x52, 0x10, 0x11, 0x21, 0x43, 0x65, 0x00, (byte) text.length});
        pdu.write(text);
        return pdu.toByteArray();
    }
}
