/*
 * Runs the wallet flows of the app end to end against the in-process backend, reaching each screen
 * from login and the main screen's drawer. Helpers chain the screens: wallet leads to account,
 * account to withdrawal, history and binding, and wallet to deposit. Each started screen is built
 * from the intent the app actually fired. Tests that need bound payout accounts or a changed
 * deposit list rewrite a copy of the server's data file and restart the server before opening any
 * screen. Clicks, dialog answers and payment replies are fed in, then the tests wait on the looper
 * until text, hints or toasts change.
 */
package com.brameria.horseman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 wallet, J31 withdrawal, J32 money history, J33 payout accounts, J34 deposit. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The server is replaced whenever a test restarts it with other data, so tearDown always stops
     * the one that is running.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the login inside wallet() has a server to send its code to.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Waits for pending requests, then stops the server and clears static state, so nothing
        // carries over into the next test.
        TestSupport.endApp(server);
    }

    /** Logs in through the login screen and opens the wallet from the main screen's drawer. */
    private Activity wallet() throws Exception {
        // Logging in opens the main screen; its drawer item starts the wallet screen, which next()
        // then builds.
        MainActivity main = TestSupport.login(server, "13800000000").get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_wallet, 0);
        return next();
    }

    /** The wallet's account balance screen (账户余额). */
    private Activity account() throws Exception {
        Activity wallet = wallet();
        // This row opens the balance screen despite its id.
        click(wallet, R.id.rl_reset_pwd);
        return next();
    }

    /** Restarts the server with the rider's payout accounts bound and a balance of 6256.80. */
    private void boundRider() throws Exception {
        // Starts from the shared data file, changes only the first rider, and serves a temporary
        // copy, so other tests keep the default data.
        JsonObject data = JsonParser.parseReader(Files.newBufferedReader(new File("stubs/server/data.json").toPath())).getAsJsonObject();
        JsonObject rider = data.getAsJsonArray("riders").get(0).getAsJsonObject();
        // With a balance of 6256.80 and the 50.0 that the withdrawal screen keeps reserved, the
        // withdrawable amount is 6206.8, which withdrawal() waits for.
        rider.addProperty("money", "6256.80");
        rider.addProperty("alipayAccount", "zhangsan@example.com");
        rider.addProperty("alipayRealName", "张三");
        rider.addProperty("openId", "o123");
        rider.addProperty("wxNickName", "三哥");
        File file = File.createTempFile("wallet", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The old server is stopped before the new one starts; startServer points the app's base
        // addresses at the new port.
        server.stop();
        server = TestSupport.startServer(file);
    }

    /** The account screen's 提现, once the screen shows WeChat bound; waits for the withdrawable hint. */
    private static Activity withdrawal(Activity account) throws Exception {
        // The account screen loads its bindings from the server after it opens. Pressing 提现 before
        // that would toast 请先绑定支付方式 instead of opening the withdrawal screen.
        waitText(account, R.id.tvName1, "解绑");
        click(account, R.id.menu_tv);
        Activity withdraw = next();
        waitHint(withdraw, "可提现金额:6206.8元");
        return withdraw;
    }

    /** Taps a view, then lets the main looper run (ButterKnife takes one tap per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen the app started last. */
    private static Activity next() {
        // Reads from the application's queue, so it finds screens started by any activity, and it
        // consumes the intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // A class name that cannot be loaded fails the test as an assertion rather than a
            // checked exception.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The child screen closes; the parent gets its result as Android delivers it. */
    private static void back(Activity parent, Activity child) {
        child.finish();
        // The child's result code and data are read after finish(), matching what Android hands to
        // the parent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void waitText(final Activity activity, final int id, final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    private static void waitHint(final Activity activity, final String hint) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // String.valueOf turns an unset hint into the text "null", so the comparison fails
                // instead of throwing.
                return hint.equals(String.valueOf(((TextView) activity.findViewById(R.id.etMoney)).getHint()));
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // wait or scroll before reading a row.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Presses 确定 (or 取消) on the latest DialogUtil dialog and returns its text. */
    private static String answer(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is read before the button is pressed, because the press may dismiss the dialog.
        String remind = ((TextView) dialog.findViewById(R.id.tvRemind)).getText().toString();
        dialog.findViewById(confirm ? R.id.tvSumit : R.id.tvCancle).performClick();
        return remind;
    }

    /** Reads the QR code as the WeChat app scans it. */
    private static String scan(Bitmap code) throws Exception {
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        LuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only the code, with no surrounding scene.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Types the amount, picks Alipay (0) or WeChat (1) and presses 提现. */
    private static void withdraw(Activity withdraw, int method, String amount) {
        // On the withdrawal screen ll0 is Alipay and ll1 is WeChat; the deposit screen uses the
        // same ids the other way round.
        click(withdraw, method == 0 ? R.id.ll0 : R.id.ll1);
        ((TextView) withdraw.findViewById(R.id.etMoney)).setText(amount);
        click(withdraw, R.id.btnSubmit);
    }

    private static String feeText(String amount, String to, String fee, String net) {
        // For example feeText("100", "支付宝", "1.00", "99.00") is the text shown before withdrawing
        // 100 to Alipay.
        return "你将要提现" + amount + "元到" + to + "账号已绑定。平台将收取你" + fee + "元手续费。（提现成功后，你" + to
                + "账户预计将收到" + net + "元）建议你累积到一定账户余额后再提现。";
    }

    /** The deposit screen from the wallet, once its tiers are shown. */
    private static Activity deposit(Activity wallet) throws Exception {
        // This row opens the deposit screen despite its id.
        click(wallet, R.id.rl_feedback);
        Activity recharge = next();
        // Tier labels come from the server, so the third tier's text shows that the list has
        // loaded.
        waitText(recharge, R.id.rdoBtn20yuan, "300元\n有专业的箱子才可接蛋糕等优质单");
        return recharge;
    }

    /** Picks the tier and the method on the deposit screen, pays and confirms 是否要充值. */
    private static void payDeposit(Activity recharge, int tier, int method, String amount) {
        click(recharge, tier);
        click(recharge, method);
        click(recharge, R.id.btnSibmit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要充值" + amount + "元?", shadowOf(dialog).getMessage().toString());
        // Only the positive button starts payment; the tests check the outcome afterward.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** WeChat's answer to a pay request, as the app's WXPayEntryActivity receives it; paid (0) only here. */
    private static String weChatAnswers(int errCode) {
        // The error code is passed in the extra the WeChat entry screen reads, so the screen
        // handles it like a real reply from WeChat.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_payresp_errcode", errCode);
        Activity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // Lets the entry screen finish its work, including whatever it tells the deposit screen.
        shadowOf(Looper.getMainLooper()).idle();
        return text(result, R.id.tvWeixinPayResult);
    }

    /** Alipay confirming a payment: test code only. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Used only where a test's Config names it with com.alipay.sdk instrumented. The fixed
         * string below is taken as paid, so the deposit screen shows its success toast and closes.
         */
        @Implementation
        public String pay(String orderInfo, boolean isShowPayLoading) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    /**
     * The default rider has 256.80 and no payout account bound, so both rows offer 绑定 and 提现 is
     * refused with a toast.
     */
    @Test
    public void j30WalletShowsBalanceDepositAndAccounts() throws Exception {
        Activity wallet = wallet();
        waitText(wallet, R.id.text_money, "256.80元");
        assertEquals("可接普通订单", text(wallet, R.id.text_task));

        click(wallet, R.id.rl_reset_pwd);
        Activity account = next();
        waitText(account, R.id.text_money_else, "256.80元");
        assertEquals("绑定", text(account, R.id.tvName1));
        assertEquals("绑定", text(account, R.id.tvName2));
        click(account, R.id.menu_tv);
        assertEquals("请先绑定支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j31WithdrawalChargesTheFeeAndLowersTheBalance() throws Exception {
        // The rider must be bound before login, because the account screen reads its bindings when
        // it opens.
        boundRider();
        Activity account = account();
        Activity withdraw = withdrawal(account);
        assertEquals("50.0元", text(withdraw, R.id.reservedBalance));

        // Withdrawing 100 leaves 6206.8 - 100 = 6106.8, and 200 more leaves 5906.8. Each fee is
        // the 1.00 minimum, since 0.5% of 100 or 200 is below it.
        withdraw(withdraw, 0, "100");
        assertEquals(feeText("100", "支付宝", "1.00", "99.00"), answer(true));
        TestSupport.waitForToast("提现成功,手续费1.00元,预计到账99.00元");
        waitHint(withdraw, "可提现金额:6106.8元");
        withdraw(withdraw, 1, "200");
        assertEquals(feeText("200", "微信", "1.00", "199.00"), answer(true));
        TestSupport.waitForToast("提现成功,手续费1.00元,预计到账199.00元");
        waitHint(withdraw, "可提现金额:5906.8元");

        back(account, withdraw);
        // The account balance includes the 50.0 reserve: 5906.8 + 50 = 5956.80.
        waitText(account, R.id.text_money_else, "5956.80元");
        click(account, R.id.btnSubmit);
        final RecyclerView list = (RecyclerView) next().findViewById(R.id.list_activity_record);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 2;
            }
        });
        // The history lists the newest entry first, so the 200 withdrawal to WeChat comes before
        // the 100 one.
        assertEquals("提现到微信", text(list, 0, R.id.tv_transaction));
        assertEquals("-200.0元", text(list, 0, R.id.tv_transaction_amount));
        assertEquals("-100.0元", text(list, 1, R.id.tv_transaction_amount));
    }

    @Test
    public void j32HistoryShowsIncomeAndWithdrawalsPaged() throws Exception {
        Activity account = account();
        click(account, R.id.btnSubmit);
        final RecyclerView list = (RecyclerView) next().findViewById(R.id.list_activity_record);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 11;
            }
        });
        assertEquals("提现到支付宝", text(list, 0, R.id.tv_transaction));
        assertEquals("-50.0元", text(list, 0, R.id.tv_transaction_amount));
        assertEquals("2024-04-30 18:30:00", text(list, 0, R.id.tv_create_time));
        assertEquals("+10.0元", text(list, 1, R.id.tv_transaction_amount));
        assertEquals("订单收入", text(list, 2, R.id.tv_transaction));
        assertEquals("+10.4元", text(list, 2, R.id.tv_transaction_amount));

        // Scrolling to the last row loads the next page, raising the count from 11 to 14.
        list.scrollToPosition(10);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 14;
            }
        });
        list.scrollToPosition(13);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The last row is a footer with a single TextView that reads 没有更多数据 once the
                // server has nothing more to send.
                RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(13);
                return footer != null && "没有更多数据".equals(((TextView) footer.itemView).getText().toString());
            }
        });
    }

    /**
     * Native graphics give the QR bitmap real pixels, which both saving the picture and decoding
     * it need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j33BindAlipayAndWeChatThroughItsLink() throws Exception {
        Activity account = account();
        waitText(account, R.id.text_money_else, "256.80元");

        click(account, R.id.tvName2);
        Activity alipay = next();
        // Validation runs in order, first the account and then the real name, and stops at the
        // first field that is empty.
        click(alipay, R.id.btnSubmit);
        assertEquals("支付宝账户不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) alipay.findViewById(R.id.etID)).setText("zhangsan@example.com");
        click(alipay, R.id.btnSubmit);
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) alipay.findViewById(R.id.etRealName)).setText("张三");
        click(alipay, R.id.btnSubmit);
        TestSupport.waitForToast("修改成功");
        back(account, alipay);
        waitText(account, R.id.tvName2, "解绑");
        assertEquals("zhangsan@example.com", text(account, R.id.name_zhifubao));

        click(account, R.id.tvName1);
        final Activity qr = next();
        final ImageView image = (ImageView) qr.findViewById(R.id.ImageQRweixin);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() instanceof BitmapDrawable;
            }
        });
        click(qr, R.id.btnSave);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(qr, R.id.tvPath).startsWith("图片已经保存至");
            }
        });
        // Saving must add exactly one picture to a directory that starts out empty for this test.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "互联骑手").list().length);
        // The QR code holds a URL; the account screen shows WeChat bound only after the test opens
        // that link.
        new URL(scan(((BitmapDrawable) image.getDrawable()).getBitmap())).openStream().close();
        back(account, qr);
        waitText(account, R.id.tvName1, "解绑");
        assertEquals("微信用户", text(account, R.id.name_weixin));
    }

    @Test
    public void j34DepositTiersAndPaymentsAnswerUnpaid() throws Exception {
        Activity wallet = wallet();
        Activity recharge = deposit(wallet);
        assertEquals("100元\n可接普通订单", text(recharge, R.id.rdoBtn10yuan));
        assertEquals("500元\n可接全部订单", text(recharge, R.id.rdoBtn100yuan));

        // On the deposit screen ll0 pays through WeChat, which starts the WeChat result screen.
        // Without the paid shadow, the reply shows as cancelled.
        payDeposit(recharge, R.id.rdoBtn20yuan, R.id.ll0, "300");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        assertEquals("支付被取消", text(next(), R.id.tvWeixinPayResult));
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid deposit must leave the deposit screen open.
        assertFalse(recharge.isFinishing());

        // ll1 pays through Alipay. Its real pay call does not confirm in this environment, so the
        // screen shows the failure toast.
        payDeposit(recharge, R.id.rdoBtn100yuan, R.id.ll1, "500");
        TestSupport.waitForToast("支付宝充值失败");
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void withdrawalAmountsAreCheckedOnScreenAndByTheServer() throws Exception {
        boundRider();
        Activity withdraw = withdrawal(account());
        // The amount must be over 1: both 0.5 and exactly 1 are refused, and an empty field gets
        // its own message. Changing the method between attempts does not affect these checks.
        withdraw(withdraw, 1, "0.5");
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());
        withdraw(withdraw, 0, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        withdraw(withdraw, 0, "1");
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());
        // A lone dot is rewritten to "0." in the field and then refused as too small.
        withdraw(withdraw, 0, ".");
        assertEquals("0.", text(withdraw, R.id.etMoney));
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());
        withdraw(withdraw, 1, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feeIsHalfAPercentWithinOneAndTwentyFive() throws Exception {
        boundRider();
        Activity withdraw = withdrawal(account());
        // 150.567 is cut to 150.56, and 0.5% of that is about 0.75, raised to the 1.00 minimum.
        // For 3000 the fee is exactly 15.00.
        withdraw(withdraw, 0, "150.567");
        assertEquals(feeText("150.56", "支付宝", "1.00", "149.56"), answer(false));
        withdraw(withdraw, 1, "3000");
        assertEquals(feeText("3000", "微信", "15.00", "2985.00"), answer(false));
        // 99999 is capped at the 6206.8 withdrawable. Its 0.5% is about 31.03, cut to the 25.00
        // maximum, which leaves 6181.80 and then nothing withdrawable.
        withdraw(withdraw, 0, "99999");
        assertEquals(feeText("6206.8", "支付宝", "25.00", "6181.80"), answer(true));
        TestSupport.waitForToast("提现成功,手续费25.00元,预计到账6181.80元");
        waitHint(withdraw, "可提现金额:0.0元");
    }

    @Test
    public void unboundAccountsCannotBeWithdrawnTo() throws Exception {
        boundRider();
        Activity account = account();
        waitText(account, R.id.tvName2, "解绑");
        assertEquals("三哥", text(account, R.id.name_weixin));
        click(account, R.id.tvName2);
        // Unbinding asks first; after the server confirms, the row shows 绑定 again and the account
        // name is cleared.
        assertEquals("确定解除支付宝绑定？", answer(true));
        TestSupport.waitForToast("解绑支付宝成功");
        assertEquals("绑定", text(account, R.id.tvName2));
        assertEquals("", text(account, R.id.name_zhifubao));

        Activity withdraw = withdrawal(account);
        // With Alipay unbound, only the WeChat withdrawal reaches the fee dialog, which is
        // cancelled here.
        assertEquals("未绑定", text(withdraw, R.id.tvName1));
        withdraw(withdraw, 0, "100");
        assertEquals("未绑定支付宝", ShadowToast.getTextOfLatestToast());
        withdraw(withdraw, 1, "100");
        assertEquals(feeText("100", "微信", "1.00", "99.00"), answer(false));

        click(account, R.id.tvName1);
        assertEquals("确定解除微信绑定？", answer(true));
        TestSupport.waitForToast("解绑微信成功");
        // Once both accounts are unbound, 提现 is refused again as in j30.
        click(account, R.id.menu_tv);
        assertEquals("请先绑定支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void depositTierTheServerListLeftEmptyIsNotPaid() throws Exception {
        JsonObject data = JsonParser.parseReader(Files.newBufferedReader(new File("stubs/server/data.json").toPath())).getAsJsonObject();
        // Removing the third tier leaves its button with the screen's own label, and the screen
        // has no amount to charge for it.
        data.getAsJsonArray("cashPledgeTiers").remove(2);
        File file = File.createTempFile("wallet", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = TestSupport.startServer(file);
        Activity recharge = deposit(wallet());
        assertEquals("押金三档", text(recharge, R.id.rdoBtn100yuan));
        click(recharge, R.id.rdoBtn100yuan);
        click(recharge, R.id.btnSibmit);
        assertEquals("未获取到该档押金金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void depositScreenFollowsThePaymentAnswers() throws Exception {
        Activity wallet = wallet();
        Activity recharge = deposit(wallet);
        // Error (-1) and cancel (-2) leave the deposit screen open; only success (0) closes it.
        assertEquals("微信支付发生错误", weChatAnswers(-1));
        assertFalse(recharge.isFinishing());
        assertEquals("支付被取消", weChatAnswers(-2));
        assertFalse(recharge.isFinishing());
        assertEquals("微信支付成功", weChatAnswers(0));
        assertTrue(recharge.isFinishing());

        // The first deposit screen finished, so a fresh one is opened from the same wallet.
        recharge = deposit(wallet);
        payDeposit(recharge, R.id.rdoBtn10yuan, R.id.ll1, "100");
        TestSupport.waitForToast("支付宝充值成功");
        assertTrue(recharge.isFinishing());
    }
}
