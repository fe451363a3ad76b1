/*
 * Drives the app's launch screen under Robolectric and checks where it sends the user: the guide
 * on first launch, then login, or the main screen when an auto-login record and a role flag are
 * stored. The permission tests feed the launch screen denied results through Android's own
 * dispatch path, using the same request code the screen asks with. A further test checks the
 * objects the application sets up at start. Robolectric resets stored preferences between tests,
 * so each test starts from a fresh install.
 */
package com.brameria.horseman;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.brameria.horseman.activity.LoginActivity;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.activity.WelcomeActivity;
import com.brameria.horseman.activity.personal.GuideActivity;
import com.brameria.horseman.sharepreference.AutoLoginSp;
import com.brameria.horseman.utils.SharePreferences;
import com.brameria.horseman.v2.utils.bugly.MyApplicationLike;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 launch and permission gate, J02 first-launch guide, J35 start-up services. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The same six permissions are granted in launchGranted and named in answer's result intent,
     * so the results array must keep this order and length.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS};

    /**
     * Grants every permission first so the launch screen passes its permission gate and moves on.
     * It then returns the screen it starts.
     */
    private Intent launchGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The launch screen starts its next screen after it has started, not during setup, so the
        // main looper is idled until an intent appears.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(welcome).peekNextStartedActivity() != null;
            }
        });
        // getNextStartedActivity removes the intent while peekNextStartedActivity only reads it. A
        // later check therefore sees only newer starts.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsGuideWhichRecordsItAndOpensLogin() throws Exception {
        Intent next = launchGranted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the launch screen's own intent, as Android would start it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ((Button) guide.findViewById(R.id.btn_guide_enter)).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second launch within the same test sees the record the guide just stored and goes
        // straight to login.
        assertEquals(LoginActivity.class.getName(), launchGranted().getComponent().getClassName());
    }

    @Test
    public void autoLoginOpensMainWithRole() throws Exception {
        // Marks the first install as done so the launch skips the guide; with the stored
        // auto-login and the ROLE flag set to true, the role extra below comes out as "1".
        com.brameria.horseman.sharepreference.FirstInstallSp.setFirstInstallFalse("13800000000");
        AutoLoginSp.setAutoLogin("13800000000", "1001", "5");
        SharePreferences.saveSharePreferenceBooloan(RuntimeEnvironment.getApplication(), "ROLETABLE", "ROLE", true);
        Intent next = launchGranted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("role"));
    }

    /** The system answers the screen's pending permission request, which ends it, with these results. */
    private static void answer(Activity activity, int[] results) {
        // Names and results must line up index by index, which is why both use PERMISSIONS.
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, 111), ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }

    @Test
    public void deniedAsksAgainAndNeverAskAgainOpensSettingsDialog() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        // With a rationale allowed, a denial makes the screen show a toast and ask again; no
        // settings dialog should appear.
        for (String p : PERMISSIONS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        answer(welcome, denied);
        assertEquals("未全部授权，部分功能可能无法正常运行！", ShadowToast.getTextOfLatestToast());
        assertEquals(111, shadowOf(welcome).getLastRequestedPermission().requestCode);
        assertTrue(ShadowAlertDialog.getLatestDialog() == null);

        // With no rationale, which is what "never ask again" looks like, the same denial opens a
        // dialog instead.
        for (String p : PERMISSIONS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        }
        answer(welcome, denied);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that whatever the button click queued has run before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
    }

    @Test
    public void applicationStartsItsDelegate() {
        // All of these are set while the application object is created, before any screen exists.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(Beta.applicationLike instanceof MyApplicationLike);
        assertNotNull(Beta.betaPatchListener);
        assertNotNull(Constant.toastShow);
        assertNotNull(Constant.downloadManager);
    }
}
