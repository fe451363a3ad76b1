/*
 * Robolectric tests that drive the rider verification, personal info and finished-order screens
 * against a backend server started fresh for each test. Each test logs in through TestSupport,
 * opens a screen, feeds it input and waits with TestSupport.waitFor for the asynchronous replies
 * to show up in toasts, dialogs, views or shared preferences. The private helpers stand in for
 * outside apps and widgets: they answer camera and gallery requests, pick dialog items and tap
 * picker rows. setUp and tearDown bracket every test with the server, a media content provider and
 * reset static location fields.
 */
package com.brameria.horseman;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.horseman.activity.AuthenticationActivity;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.activity.orderdetail.OrderDetailActivity;
import com.brameria.horseman.activity.personal.MyOrderActivity;
import com.brameria.horseman.activity.personal.PersonalInfoActivity;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.SharePreferences;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import steed.framework.android.core.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 rider verification, J24 personal information, J25 order history. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Started in setUp and passed to TestSupport.login and endApp; the j25 order test also locks
     * its "data" field by reflection to hold back replies.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Registering TestSupport's provider under MediaStore.AUTHORITY lets content uris the
        // screens give the camera resolve; cameraAnswers maps such a uri back to a file through
        // MediaStoreProvider.file.
        Robolectric.setupContentProvider(TestSupport.MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() throws Exception {
        // Runs queued main-looper work before the app and server are ended, so callbacks posted
        // during the test run first.
        idle();
        // j23 sets these three static fields directly, so clearing them keeps a chosen city from
        // reaching later tests.
        MyApplication.province = MyApplication.city = MyApplication.area = null;
        TestSupport.endApp(server);
    }

    /**
     * Fires the drawer menu item by id and returns the Intent the main screen started in response;
     * tests pass it to buildActivity so the screen opens as the drawer would open it.
     */
    private Intent drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static int status() {
        // Reads int "statu" from the "STATUS" preferences; tests poll it after login until it
        // holds the value they expect, such as 1, 2 or 7.
        return SharePreferences.takeSharePreferenceInt(RuntimeEnvironment.getApplication(), "STATUS", "statu");
    }

    private static void chooseItem(int which) {
        // Expects the latest dialog to be an item list; tests use item 0 before cameraAnswers and
        // item 1 before galleryAnswers.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(which);
    }

    /** The text of the latest DialogUtil dialog, "" if none. */
    private static String remind() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog without a tvRemind view, such as a plain AlertDialog, also gives "".
        TextView remind = dialog == null ? null : (TextView) dialog.findViewById(R.id.tvRemind);
        return remind == null ? "" : remind.getText().toString();
    }

    private static byte[] picture() {
        // A blank 1200x800 bitmap compressed as JPEG at quality 90 gives real image bytes, so the
        // screens' decoding code gets a valid picture.
        Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The camera app writes its picture to the EXTRA_OUTPUT file and answers RESULT_OK. */
    private static void cameraAnswers(Activity activity) throws Exception {
        // Takes the latest startActivityForResult request; if it is not an image capture the test
        // fails here.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file uri is written directly, while a content uri is mapped to the file behind the
        // registered media provider.
        File file = "file".equals(output.getScheme()) ? new File(output.getPath()) : TestSupport.MediaStoreProvider.file(output);
        FileOutputStream out = new FileOutputStream(file);
        out.write(picture());
        out.close();
        // A null data Intent is passed, so the screen has to read the picture from the
        // EXTRA_OUTPUT uri it supplied.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    /** The gallery answers with the content uri of the picked picture. */
    private static void galleryAnswers(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // Any fixed content uri works because the stream supplier below is registered for exactly
        // this uri.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        final byte[] bytes = picture();
        // Each open gets a new stream over the same bytes, so the screen can read the picture more
        // than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static void waitGone(final View view) throws Exception {
        // The verification test treats the picture placeholder disappearing as the sign that the
        // picked picture was handled.
        TestSupport.waitFor(() -> view.getVisibility() == View.GONE);
    }

    private static String toast() {
        // Only the latest toast is checked, so a message left over from an earlier step would also
        // match.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first view showing this text under root (a picker row or button). */
    private static boolean tap(View root, String text) {
        // Searches depth first in child order and returns the performClick result; a match that
        // reports false lets the search go on to later children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The wheels of the latest picker dialog: its content is the 取消/确定 bar over the picker's view. */
    private static ViewGroup pickerView() {
        // Relies on the picker dialog layout: the content's first child holds the button bar at
        // index 0 and the wheels at index 1, and a different layout breaks the casts.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private static void confirmPicker() {
        // Searches the whole decor view for the button, then runs the looper so the picker's
        // callback updates the screen before the test reads it.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle();
    }

    @Test
    public void j23VerificationFromDrawerChecksEachFieldAndSubmitsCameraAndGalleryPictures() throws Exception {
        // The camera permission is granted up front so that choosing the camera starts capture at
        // once; j24 instead tests the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> main = TestSupport.login(server, "13700000000");
        // The login reply stores the status asynchronously, and waiting for 1 makes the screen
        // start in that state.
        TestSupport.waitFor(() -> status() == 1);
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class,
                drawer(main.get(), R.id.nav_my_attestation)).setup().get();
        View submit = auth.findViewById(R.id.btn_oks);

        // Fields are filled one at a time, so each click shows the message for the first field
        // still invalid, in the screen's checking order.
        submit.performClick();
        assertEquals("真实姓名不能为空", toast());
        ((TextView) auth.findViewById(R.id.et_driver_name)).setText("王五");
        submit.performClick();
        assertEquals("身份证号不能为空", toast());
        ((TextView) auth.findViewById(R.id.et_driver_id)).setText("110105194912310021");
        submit.performClick();
        assertEquals("请输入正确的身份证号码", toast());
        ((TextView) auth.findViewById(R.id.et_driver_id)).setText("11010519491231002X");
        submit.performClick();
        assertEquals("请先选择城市", toast());

        // The statics are set before the area chooser opens, so its positive button confirms these
        // three names, and the label joins them with spaces.
        MyApplication.province = "广东省";
        MyApplication.city = "深圳市";
        MyApplication.area = "南山区";
        auth.findViewById(R.id.tv_area).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("广东省 深圳市 南山区", ((TextView) auth.findViewById(R.id.tv_area)).getText().toString());
        submit.performClick();
        assertEquals("请先选择身份证正面照", toast());

        // The front picture goes through the camera (item 0) and the other two through the gallery
        // (item 1), so both paths are covered.
        auth.findViewById(R.id.iv_rode_license_true).performClick();
        chooseItem(0);
        cameraAnswers(auth);
        waitGone(auth.findViewById(R.id.iv_rode_license_true));
        submit.performClick();
        assertEquals("请先选择身份证反面照", toast());
        auth.findViewById(R.id.iv_rode_license_false).performClick();
        chooseItem(1);
        galleryAnswers(auth);
        waitGone(auth.findViewById(R.id.iv_rode_license_false));
        submit.performClick();
        assertEquals("请先选择手持身份证免冠照片", toast());
        auth.findViewById(R.id.iv_rode_license_all).performClick();
        chooseItem(1);
        galleryAnswers(auth);
        waitGone(auth.findViewById(R.id.iv_rode_license_all));

        submit.performClick();
        // Submitting is asynchronous, so the test waits until a dialog's remind text contains 审核中.
        TestSupport.waitFor(() -> remind().contains("审核中"));
        Dialog submitted = ShadowDialog.getLatestDialog();
        submitted.findViewById(R.id.tvSumit).performClick();
        assertTrue(auth.isFinishing());

        // Pausing and resuming the main screen makes it read the status again; the test then waits
        // for 2 in preferences.
        main.pause().resume();
        TestSupport.waitFor(() -> status() == 2);
        Robolectric.buildActivity(AuthenticationActivity.class).setup();
        // A screen opened fresh with status 2 has to show its own new dialog with the same remind
        // text, not the earlier one.
        assertTrue(ShadowDialog.getLatestDialog() != submitted && remind().contains("审核中"));
    }

    @Test
    public void j23PictureSavedAfterTheScreenWasLeftIsStillUploaded() throws Exception {
        TestSupport.login(server, "13700000000");
        ActivityController<AuthenticationActivity> auth = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        auth.get().findViewById(R.id.iv_rode_license_true).performClick();
        chooseItem(1);
        galleryAnswers(auth.get());
        // The screen is destroyed right after the gallery result, so the upload started from that
        // result has to finish and toast by itself.
        auth.pause().stop().destroy();
        TestSupport.waitForToast("操作成功,进行下一步");
    }

    @Test
    public void j23PassedRiderSeesPassedDialogThatClosesTheScreen() throws Exception {
        TestSupport.login(server, "13800000000");
        // With this account the status settles at 7, and the screen then opens directly on the
        // passed dialog.
        TestSupport.waitFor(() -> status() == 7);
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        assertEquals("您的实名认证已审核通过！", remind());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSumit).performClick();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void j23IdNumberRule() throws Exception {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        ((TextView) auth.findViewById(R.id.et_driver_name)).setText("王五");
        // Each row pairs an id with the expected toast; 请先选择城市 means the id was accepted and
        // checking moved on to the city.
        String[][] cases = {
                {"11010519491231002x", "请先选择城市"},        // lower-case check code
                {"110105491231002", "请先选择城市"},           // old 15-digit form
                {"11010519491331002X", "请输入正确的身份证号码"}, // month 13
                {"1101051949123100", "请输入正确的身份证号码"},   // 16 digits
        };
        for (String[] c : cases) {
            ((TextView) auth.findViewById(R.id.et_driver_id)).setText(c[0]);
            auth.findViewById(R.id.btn_oks).performClick();
            // The id is the assertion message, so a failure names the row.
            assertEquals(c[0], c[1], toast());
        }
    }

    @Test
    public void j24ProfileSexBirthdayAndAvatarFromCameraAndGallery() throws Exception {
        ActivityController<MainActivity> main = TestSupport.login(server, "13800000000");
        TestSupport.waitFor(() -> status() == 7);
        NavigationView nav = (NavigationView) main.get().findViewById(R.id.nav_view);
        // Tapping the header avatar starts the info screen for a result, and its intent is passed
        // to buildActivity.
        nav.getHeaderView(0).findViewById(R.id.iv_houseman_photo).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        final PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, open).setup().get();
        final TextView sex = (TextView) info.findViewById(R.id.tv_houseman_sex);
        final TextView birth = (TextView) info.findViewById(R.id.tv_houseman_birth);
        // The profile arrives asynchronously, so the test waits for the birthday before reading
        // the other fields.
        TestSupport.waitFor(() -> "1990-03-07".equals(birth.getText().toString()));
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_houseman_name)).getText().toString());
        assertEquals("男", sex.getText().toString());
        assertEquals("13800000000", ((TextView) info.findViewById(R.id.tv_houseman_number)).getText().toString());

        info.findViewById(R.id.ll_houseman_sex).performClick();
        // Confirming without moving the wheel keeps 男 yet still sends a save, which the 修改成功 toast
        // confirms.
        confirmPicker();
        assertEquals("男", sex.getText().toString());
        TestSupport.waitForToast("修改成功");
        // The count lets the next wait tell the new reply's toast from the earlier one.
        final int sexSaved = ShadowToast.shownToastCount();
        info.findViewById(R.id.ll_houseman_sex).performClick();
        tap(pickerView(), "女");
        confirmPicker();
        assertEquals("女", sex.getText().toString());
        // The app shows its messages in one toast: the birthday's must not be overwritten by this late reply.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > sexSaved);

        info.findViewById(R.id.ll_houseman_birth).performClick();
        // Wheel child 0 holds the years and child 4 the days; the month wheel is not touched, so
        // 03 stays, giving 1991-03-15.
        tap(pickerView().getChildAt(0), "1991");
        tap(pickerView().getChildAt(4), "15");
        confirmPicker();
        assertEquals("1991-03-15", birth.getText().toString());
        TestSupport.waitForToast("出生日期修改成功");

        info.findViewById(R.id.iv_houseman_photo).performClick();
        chooseItem(0);
        // With no camera permission, choosing the camera has to request it with
        // TAKE_PHOTO_REQUEST_CODE; the test then grants it and delivers the result callback
        // itself.
        assertEquals(Constant.TAKE_PHOTO_REQUEST_CODE, shadowOf(info).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.onRequestPermissionsResult(Constant.TAKE_PHOTO_REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        cameraAnswers(info);
        TestSupport.waitForToast("头像修改成功");
        final int shown = ShadowToast.shownToastCount();
        info.findViewById(R.id.iv_houseman_photo).performClick();
        chooseItem(1);
        galleryAnswers(info);
        // Both avatar changes show the same text, so the toast count has to rise as well.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown && "头像修改成功".equals(toast()));

        // A second info screen loads from the server, which shows that sex and birthday were saved
        // there and not only in the first screen's views.
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        final TextView birthAgain = (TextView) again.findViewById(R.id.tv_houseman_birth);
        TestSupport.waitFor(() -> "1991-03-15".equals(birthAgain.getText().toString()));
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_houseman_sex)).getText().toString());
        main.pause().resume();
        // After the main screen resumes, the avatar stored under the current user id plus
        // HUANXIN_LOGO has to contain "/upload/", so the uploaded picture reached the stored
        // profile.
        TestSupport.waitFor(() -> ContextUtil.getAppInfoStringSp(SaveUserInfo.getCurrentUserId() + Constant.HUANXIN_LOGO).contains("/upload/"));
    }

    @Test
    public void j25FinishedOrdersPagedRefreshedAndOpened() throws Exception {
        ActivityController<MainActivity> main = TestSupport.login(server, "13800000000");
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                drawer(main.get(), R.id.nav_my_order)).setup().get();
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.list_activity_record);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 orders, and the bottom bar then shows 136.00元.
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        View total = orders.findViewById(R.id.linearLayout_bottom);
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("136.00元", ((TextView) total.findViewById(R.id.tv_total_money)).getText().toString());

        // Scrolling to the last row starts a load-more that adds one order (11). Scrolling again
        // reaches the end, and a footer row shows 没有更多数据.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.waitFor(() -> adapter.getData().size() == 11);
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.waitFor(() -> "没有更多数据".equals(lastRowText(list)));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) orders.findViewById(R.id.refresh_activity_record);
        // Setting the spinner and calling onRefresh by hand stands in for a pull gesture; data
        // back at 10 with the spinner cleared shows the refresh replaced the list rather than
        // adding to it.
        refresh.setRefreshing(true);
        orders.onRefresh();
        TestSupport.waitFor(() -> adapter.getData().size() == 10 && !refresh.isRefreshing());
        list.scrollToPosition(0);
        idle();
        // Clicking the first row must open the order detail with the finishOrder flag and that
        // order's id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("finishOrder", detail.getStringExtra("flag"));
        assertEquals("D2024042111", detail.getStringExtra("orderId"));

        // Left again before the list came (the server is busy till then): its reply finds the screen gone.
        synchronized (ReflectionHelpers.getField(server, "data")) {
            // The screen is created and destroyed while the server's data lock is held, so its
            // list request can only be answered after the screen is gone.
            Robolectric.buildActivity(MyOrderActivity.class).setup().pause().stop().destroy();
        }
        // Waits for all requests to finish, then runs the looper so the late reply's callback runs
        // against the destroyed screen; the test passes if nothing throws.
        TestSupport.waitFor(TestSupport::requestsDone);
        idle();
    }

    @Test
    public void j25RiderWithoutFinishedOrdersSeesEmptyView() throws Exception {
        ActivityController<MainActivity> main = TestSupport.login(server, "13900000000");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                drawer(main.get(), R.id.nav_my_order)).setup().get();
        TextView empty = (TextView) orders.findViewById(R.id.tv_empty_view_text);
        // This account has no finished orders, so the empty view text appears and the total bar
        // stays hidden.
        TestSupport.waitFor(() -> "当前没有订单".equals(empty.getText().toString()));
        assertEquals(View.GONE, orders.findViewById(R.id.linearLayout_bottom).getVisibility());
    }

    private static String lastRowText(RecyclerView list) {
        // The holder is null while the last row is not laid out, and order rows that are not
        // TextViews give "", so only a footer row that is itself a TextView can match.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return holder != null && holder.itemView instanceof TextView ? ((TextView) holder.itemView).getText().toString() : "";
    }
}
