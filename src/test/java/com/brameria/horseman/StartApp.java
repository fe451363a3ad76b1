package com.brameria.horseman;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (README "Start"): Robolectric launches the manifest's launcher activity under
 * MyApplication against the running backend replacement, follows the screens the app opens and prints each one.
 * Commands, one a line, from the file (or FIFO) named by the system property app.input: click ID, type ID TEXT,
 * row ID N (the list's row N), menu ID (an item of the drawer's menu), back, wait, quit; and what outside services would deliver: chat FROM NAME TEXT (a
 * customer's message from the chat server), push JSON (a push message), location LAT LNG (a fix of the GPS device).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.CAMERA);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launcher);
        settle();
        if (System.getProperty("app.input") == null) {
            return;
        }
        BufferedReader in = new BufferedReader(new FileReader(System.getProperty("app.input")));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split(" ", 3);
            Activity top = top();
            if (words[0].equals("chat")) {
                String[] rest = words[2].split(" ", 2);
                EMClient.getInstance().chatManager().receiveMessage(words[1], rest[1], Collections.singletonMap("nickname", rest[0]));
            } else if (words[0].equals("push")) {
                top.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(top.getPackageName())
                        .putExtra(JPushInterface.EXTRA_EXTRA, line.trim().substring(5)));
            } else if (words[0].equals("location")) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(words[1]));
                fix.setLongitude(Double.parseDouble(words[2]));
                fix.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) top.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            } else if (words[0].equals("menu")) {
                NavigationView drawer = find(top.getWindow().getDecorView(), NavigationView.class);
                drawer.getMenu().performIdentifierAction(top.getResources().getIdentifier(words[1], "id", top.getPackageName()), 0);
            } else if (words.length > 1 && view(top, words[1]) == null) {
                System.out.println("   no view " + words[1] + " on this screen");
            } else if (words[0].equals("click")) {
                view(top, words[1]).performClick();
            } else if (words[0].equals("row")) {
                ViewGroup list = (ViewGroup) view(top, words[1]);
                int n = Integer.parseInt(words[2]);
                if (list instanceof AdapterView) {
                    ((AdapterView<?>) list).performItemClick(list.getChildAt(n), n, n);
                } else {
                    list.getChildAt(n).performClick();
                }
            } else if (words[0].equals("type")) {
                ((EditText) view(top, words[1])).setText(words.length > 2 ? words[2] : "");
            } else if (words[0].equals("back")) {
                top.onBackPressed();
            }
            settle();
        }
    }

    private Activity top() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Starts the screen, or, for a singleTask or CLEAR_TOP start of a screen already open, brings it back with the intent. */
    private void open(Intent intent) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (ActivityController<? extends Activity> open : screens) {
            if (open.get().getClass().getName().equals(info.name) && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (screens.peek() != open) {
                    screens.pop().get().finish();
                }
                open.newIntent(intent);
                return;
            }
        }
        screens.push(Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup());
    }

    /** Lets the app run for a while, opens what it started, drops what it finished, prints the screen. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            Activity top = top();
            Intent next = top == null ? null : shadowOf(top).getNextStartedActivity();
            while (top() != null && top().isFinishing()) {
                screens.pop();
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
                open(next);
            }
        }
        Activity top = top();
        System.out.println("== " + (top == null ? "(no screen: the app has closed)" : top.getClass().getSimpleName()));
        if (top != null) {
            print(top.getWindow().getDecorView(), top);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.flush();
    }

    private void print(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String id = view.getId() == View.NO_ID ? "-" : activity.getResources().getResourceEntryName(view.getId());
            System.out.println("   " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
