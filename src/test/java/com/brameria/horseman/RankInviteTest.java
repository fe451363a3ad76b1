/*
 * Robolectric tests that log in to a local backend replacement, then drive the rank dial, the
 * points record list, the H5 pages and the invitation screen. Before each test a fresh backend is
 * started and a user is logged in, so every test begins on MainActivity. Screens are reached by
 * reading the intent the previous screen queued and building that activity from it. To simulate
 * refusals, the static Constant.jiekou is pointed at a second HTTP server, and the caller restores
 * the saved address when later requests should reach the real backend again.
 */
package com.brameria.horseman;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.activity.h5.H5Activity;
import com.brameria.horseman.activity.invitefriend.InvitationActivity;
import com.brameria.horseman.activity.invitefriend.MyQRCodeActivity;
import com.brameria.horseman.activity.rank.IntegralRecordActivity;
import com.brameria.horseman.activity.rank.RankActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import backend.BackendServer;
import steed.framework.android.core.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 rank and points history, J28 web pages, J29 invite friends, share and QR code. */
@RunWith(RobolectricTestRunner.class)
public class RankInviteTest {
    /**
     * The backend replacement started per test; the second test reads its Constant.jiekou web
     * pages, and the third locks its data field to hold back a reply.
     */
    private BackendServer server;
    private MainActivity main;
    /**
     * Set only by busyServer, so it stays null in tests that never simulate a refusal.
     */
    private HttpServer busy;

    @Before
    public void logInAndOpenMain() throws Exception {
        server = TestSupport.startServer();
        main = TestSupport.login(server, "13800000000").get();
    }

    @After
    public void stopServer() throws Exception {
        // Without this null check, tests that never called busyServer would fail in teardown.
        if (busy != null) {
            busy.stop(0);
        }
        TestSupport.endApp(server);
    }

    /** Sends the new API's requests to a server that refuses each with no content, until the returned address is put back. */
    private String busyServer() throws Exception {
        busy = TestSupport.replying(() -> "{\"result\":false,\"responseCode\":1,\"responseMessage\":\"系统繁忙\",\"responseContent\":null}");
        // The old address is saved before the overwrite so that the caller can point later
        // requests back at the real backend.
        String jiekou = Constant.jiekou;
        Constant.jiekou = "http://127.0.0.1:" + busy.getAddress().getPort() + "/website/";
        return jiekou;
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // This consumes the intent the screen queued last, so each start is read once; the
        // assertion fails if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the queued intent passes its extras, such as the H5 title, to the new
        // screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole body a single token, so next() returns the full
            // page; an empty body makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private void navigate(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private static WebView webView(H5Activity h5) {
        // The layout's web view is a wrapper, and the cast of its inner view to the platform
        // WebView lets Robolectric's shadow report loaded URLs and history.
        return (WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.fullWebView)).getView();
    }

    /** Opens the H5 page the screen started and returns the address it loaded, after checking the server serves it. */
    private static String loaded(Intent intent) throws Exception {
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        String url = shadowOf(webView(h5)).getLastLoadedUrl();
        // The URL is the assertion message, and the page must contain the title passed in the
        // intent, which ties the address to the screen that asked for it.
        assertTrue(url, get(url).contains(intent.getStringExtra(Constant.TITLE_KEY)));
        return url;
    }

    @Test
    public void rankShowsDialStarsAndPointsAndRecordsLoadASecondPage() throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.ll_houseman_grade).performClick();
        RankActivity rank = open(main, RankActivity.class);
        // The texts fill in from an asynchronous reply, so the test polls until the points line is
        // non-empty before reading any of them.
        TestSupport.waitFor(() -> text(rank, R.id.tv_activity_rank_integral).length() > 0);
        assertEquals("白银骑手", text(rank, R.id.tv_activity_rank_rank));
        assertEquals("当前积分：180", text(rank, R.id.tv_activity_rank_integral));
        assertEquals("92.5分", text(rank, R.id.tv_activity_rank_score));
        // The score maps to stars at one star per 20 points: 92.5 / 20 = 4.625.
        assertEquals(92.5f / 20, ((RatingBar) rank.findViewById(R.id.rb_activity_rank_star)).getRating(), 0.05f);
        // 180 points in the 100..300 band: the arc is 80/200 full, its ends read 100 and 300.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        rank.findViewById(R.id.bar_activity_rank_rank).draw(canvas);
        ShadowLegacyCanvas dial = (ShadowLegacyCanvas) shadowOf(canvas);
        // The second arc drawn is the one checked here; its sweep is 270 * 80 / 200 = 108 degrees.
        assertEquals(270f * 80 / 200, dial.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals("100", dial.getDrawnTextEvent(0).text);
        assertEquals("300", dial.getDrawnTextEvent(1).text);

        rank.findViewById(R.id.tv_activity_rank_record).performClick();
        IntegralRecordActivity records = open(rank, IntegralRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.list_activity_record);
        // Eleven items are ten records plus the footer at position 10.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // A refused second page fails its footer, and the retry asks for the same page.
        String jiekou = busyServer();
        list.scrollToPosition(10);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(10) != null
                && "加载失败，点击重试".equals(((TextView) list.findViewHolderForAdapterPosition(10).itemView).getText().toString()));
        // The address is restored before the retry click so that the repeated request reaches the
        // real backend.
        Constant.jiekou = jiekou;
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        // Thirteen items are the first ten records, two more from the second page, and the footer,
        // which has moved to position 12.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(12) != null
                && "没有更多数据".equals(((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText().toString()));
        // Position 11 is the last record of the second page, just above the footer.
        View last = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("新骑手奖励", ((TextView) last.findViewById(R.id.tv_item_record_list_description)).getText().toString());
        assertEquals("+20分", ((TextView) last.findViewById(R.id.tv_item_record_list_integral)).getText().toString());
    }

    @Test
    public void eachTitleLoadsItsPageAndBackWalksTheHistory() throws Exception {
        String web = Constant.jiekou + "web/html/index.html#/";
        // The login in setup stored this token in shared preferences; several page addresses embed
        // it.
        String token = ContextUtil.getAppInfoStringSp("token");
        navigate(R.id.nav_my_ride);
        assertEquals(web + "addMobile?id=" + token, loaded(shadowOf(main).getNextStartedActivity()));
        // Built with no intent, because the rule link does not depend on how the rank screen was
        // opened.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        rank.findViewById(R.id.tv_activity_rank_rule).performClick();
        assertEquals(web + "integralGrade", loaded(shadowOf(rank).getNextStartedActivity()));
        // SignForActivity's fee rule and MainActivity's exam button (rider status 3 or 6) open these two.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        assertTrue(loaded(page.putExtra(Constant.TITLE_KEY, "计价规则"))
                .startsWith(Constant.baseUrl + "express/html/priceStandard/index_prod.html#/houseman?_="));
        assertTrue(loaded(page.putExtra(Constant.TITLE_KEY, "在线考试"))
                .startsWith(web + "examSystem?userId=1001&Token=" + token + "&serviceNo="));

        navigate(R.id.nav_help_center);
        H5Activity help = open(main, H5Activity.class);
        WebView view = webView(help);
        String helpUrl = shadowOf(view).getLastLoadedUrl();
        assertTrue(helpUrl.startsWith(web + "helpCenter?_="));
        // Entries are pushed by hand so that the view has a history for BACK to walk.
        shadowOf(view).pushEntryToHistory(helpUrl);
        // A link on the page opens inside the same view.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, web + "aboutUs"));
        assertEquals(web + "aboutUs", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory(web + "aboutUs");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        help.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first BACK goes back one page in the view and leaves the screen open.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(help.isFinishing());
        // After that goBack there is no earlier page, so BACK finishes the screen.
        help.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void invitationRefreshEndsBehindTheQrPageAndARefusedOneAsksForAnother() throws Exception {
        navigate(R.id.nav_my_invitation);
        ActivityController<InvitationActivity> screen = Robolectric.buildActivity(InvitationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        InvitationActivity invitation = screen.get();
        SwipeRefreshLayout refresh = invitation.findViewById(R.id.refresh_activity_invites);
        TextView code = invitation.findViewById(R.id.tv_version_code);
        // The test waits for the first load to finish, so the later refresh starts from a settled
        // screen.
        TestSupport.waitFor(() -> code.length() > 0 && !refresh.isRefreshing());
        // Pulled down, then the QR code page opened before the reply came (the server is busy till then).
        code.setText("");
        refresh.setRefreshing(true);
        // Holding the backend's data monitor keeps the refresh reply from being built until the
        // screen has been covered and stopped, so the reply arrives behind the QR page.
        synchronized (ReflectionHelpers.getField(server, "data")) {
            invitation.onRefresh();
            invitation.findViewById(R.id.rl_feedback).performClick();
            screen.pause().stop();
            invitation.getWindow().getDecorView().setVisibility(View.INVISIBLE); // as the system hides a stopped screen
        }
        TestSupport.waitFor(() -> code.length() > 0);
        invitation.getWindow().getDecorView().setVisibility(View.VISIBLE);
        // The screen comes back in the order the system uses, restart then resume, so the check
        // below sees state the stopped screen kept.
        screen.restart().resume();
        // The refresh spinner must already be off: the reply that arrived while the screen was
        // stopped still ended it.
        assertFalse(refresh.isRefreshing());

        // The address is not restored, so only this refused refresh follows, and teardown stops
        // the server.
        busyServer();
        refresh.setRefreshing(true);
        invitation.onRefresh();
        // A refusal replaces the code with a retry prompt and also ends the spinner.
        TestSupport.waitFor(() -> "获取失败！刷新一下".equals(code.getText().toString()) && !refresh.isRefreshing());
    }

    @Test
    public void invitationShowsDataSharesTheLinkAndEncodesItInTheQrCode() throws Exception {
        // WeChat is installed on this phone, QQ is not.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        // Registering an activity that accepts plain-text sends makes the WeChat share resolve; QQ
        // has none, so its share fails.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, send);

        navigate(R.id.nav_my_invitation);
        InvitationActivity invitation = open(main, InvitationActivity.class);
        TestSupport.waitFor(() -> text(invitation, R.id.tv_version_code).length() > 0);
        // The invitation code shown is the phone number used to log in.
        assertEquals("13800000000", text(invitation, R.id.tv_version_code));
        ImageView picture = invitation.findViewById(R.id.iv_activity_invite_image);
        TestSupport.waitFor(() -> picture.getDrawable() != null);

        invitation.findViewById(R.id.rl_contact_us).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        TestSupport.waitForToast("分享成功");
        Intent shared = shadowOf(invitation).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        // The shared text ends with the invite link built from the logged-in user id 1001.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                Constant.jiekou + "web/html/index.html#/invite?inviteRoot=APP&inviteId=1001"));
        invitation.findViewById(R.id.rl_contact_us).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        TestSupport.waitForToast("分享失败,您没有安装客户端。");

        invitation.findViewById(R.id.rl_feedback).performClick();
        MyQRCodeActivity qr = open(invitation, MyQRCodeActivity.class);
        ImageView code = qr.findViewById(R.id.imageView);
        TestSupport.waitFor(() -> code.getDrawable() != null);
        // The code image is read back as ARGB pixels so that ZXing can decode it.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(),
                bitmap.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // The QR link points at invite.html, while the shared text uses the index.html#/invite
        // route.
        assertEquals(Constant.jiekou + "web/html/invite.html?inviteRoot=APP&inviteId=1001", link);
        // The page behind the link is fetched, and it must show the inviter's code.
        assertTrue(get(link).contains("13800000000"));
        assertEquals("用户名:张三", text(qr, R.id.tv_activity_my_qrcode_name));
        assertEquals("邀请码:13800000000", text(qr, R.id.tv_activity_my_qrcode_invite_code));
    }
}
