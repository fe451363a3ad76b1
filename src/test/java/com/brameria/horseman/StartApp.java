package com.brameria.horseman;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (README "Start"): Robolectric launches the manifest's launcher activity under
 * MyApplication against the running backend replacement, follows the screens the app opens and prints each one, with
 * the dialog or popup showing over it. A screen that another covers is paused and stopped; uncovered, it is restarted,
 * gets the result it asked for, and is resumed. The phone's clock runs, its speech engine, download provider, WeChat
 * and the other apps the app opens (dialer, installer, camera, gallery, share target) answer as on a phone.
 * Commands, one a line, from the file (or FIFO) named by the system property app.input: click ID, type ID TEXT,
 * row ID N (the list's row N), swipe ID left|right|up|down, menu ID (an item of the drawer's menu), back (the BACK
 * key), picture FILE (the camera or gallery answers with this picture), wait, quit; and what outside services would
 * deliver: chat FROM NAME TEXT (a customer's message from the chat server), push JSON (a push message), location LAT
 * LNG (a fix of the GPS device). ID is a view id of the app or android's (button1); with no such id, a view's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** The request that started a screen for a result. */
    private final Map<Activity, Intent> requests = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** A screen that the app opened: the screens that the app starts are read through it, even once it has finished. */
    private Activity opened;
    /** Another app in front of this one, and the request it answers. */
    private ShadowActivity.IntentForResult outside;
    private int starts;
    private TextToSpeech speech;
    /** The next download id; the download manager counts them from 0. */
    private long download;
    private long clockStart;
    /** Commands typed into a FIFO, which cut a settle short when the next one waits; null for a file or none. */
    private BufferedReader typed;

    @Test
    public void start() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE);
        // WeChat is installed on this phone and takes shared text.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, send);
        Robolectric.setupContentProvider(TestSupport.MediaStoreProvider.class, MediaStore.AUTHORITY);
        clockStart = System.nanoTime() / 1000000 - SystemClock.uptimeMillis();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        String input = System.getProperty("app.input");
        BufferedReader in = input == null ? null : new BufferedReader(new FileReader(input));
        typed = input == null || Files.isRegularFile(Paths.get(input)) ? null : in;
        settle();
        String line;
        while (in != null && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            command(line.trim());
            settle();
        }
    }

    private void command(String line) throws Exception {
        String[] words = line.split(" ", 3);
        View target = words.length > 1 && top() != null && outside == null ? view(words[1]) : null;
        if (words[0].equals("chat")) {
            String[] rest = words[2].split(" ", 2);
            EMClient.getInstance().chatManager().receiveMessage(words[1], rest[1], Collections.singletonMap("nickname", rest[0]));
        } else if (words[0].equals("push")) {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, line.substring(5)));
        } else if (words[0].equals("location")) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(words[1]));
            fix.setLongitude(Double.parseDouble(words[2]));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        } else if (words[0].equals("wait")) {
            return;
        } else if (top() == null) {
            System.out.println("   the app has closed (quit ends the run)");
        } else if (outside != null) {
            if (words[0].equals("back")) {
                answer(Activity.RESULT_CANCELED, null);
            } else if (words[0].equals("picture") && words.length > 1 && picture(line.substring(8))) {
                return;
            } else {
                System.out.println("   another app is in front: back returns to the app"
                        + (isPictureRequest() ? ", picture FILE answers it" : ""));
            }
        } else if (words[0].equals("back")) {
            View window = windows().get(0);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (words[0].equals("menu")) {
            NavigationView drawer = find(top().getWindow().getDecorView(), NavigationView.class);
            int item = app.getResources().getIdentifier(words.length > 1 ? words[1] : "", "id", app.getPackageName());
            if (drawer == null) {
                System.out.println("   no drawer on this screen");
            } else if (drawer.getMenu().findItem(item) == null) {
                System.out.println("   no item " + (words.length > 1 ? words[1] : "") + " in the drawer");
            } else {
                drawer.getMenu().performIdentifierAction(item, 0);
            }
        } else if (!words[0].matches("click|type|row|swipe")) {
            System.out.println("   unknown command " + words[0]);
        } else if (target == null) {
            System.out.println("   no view " + (words.length > 1 ? words[1] : "") + " on this screen");
        } else if (words[0].equals("click")) {
            // The tap reaches the nearest view that takes it: a clickable one, or the list the row is in.
            while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            if (!target.isClickable() && target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int n = list.getPositionForView(target);
                list.performItemClick(target, n, list.getItemIdAtPosition(n));
            } else {
                target.performClick();
            }
        } else if (words[0].equals("row")) {
            int n = words.length > 2 ? Integer.parseInt(words[2]) : 0;
            View row = target instanceof ViewGroup ? ((ViewGroup) target).getChildAt(n) : null;
            if (row == null) {
                System.out.println("   no row " + n + " in " + words[1]);
            } else if (target instanceof AdapterView) {
                ((AdapterView<?>) target).performItemClick(row, n, n);
            } else {
                row.performClick();
            }
        } else if (words[0].equals("type") && target instanceof EditText) {
            ((EditText) target).setText(words.length > 2 ? words[2] : "");
        } else if (words[0].equals("swipe") && words.length > 2 && words[2].matches("left|right|up|down")) {
            swipe(target, words[2]);
        } else {
            System.out.println("   cannot " + line);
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

    /** The windows of the top screen, the frontmost first: its showing dialogs and popups, then the screen. */
    private List<View> windows() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> windows = new ArrayList<>();
        View screen = top().getWindow().getDecorView();
        for (View window : all) {
            Context context = window.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (window != screen && context == top() && window.isShown()) {
                windows.add(0, window);
            }
        }
        windows.add(screen);
        return windows;
    }

    /** The shown view of that id name (the app's, else android's), the frontmost window first; else one showing that text. */
    private View view(String name) {
        List<View> windows = windows();
        for (String owner : new String[]{app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(name, "id", owner);
            for (View window : windows) {
                View view = id == 0 ? null : window.findViewById(id);
                if (view != null && view.isShown()) {
                    return view;
                }
            }
        }
        for (View window : windows) {
            View view = withText(window, name);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger put down near one edge of the view and drawn across it to the other edge, through its window. */
    private void swipe(View view, String way) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float w = view.getWidth(), h = view.getHeight();
        // The finger starts a tenth of the way in, or half the view's breadth where that is less (a slider's knob).
        float edge = way.equals("left") || way.equals("right") ? Math.min(w / 10, h / 2) : Math.min(h / 10, w / 2);
        float x0 = at[0] + w / 2, y0 = at[1] + h / 2, x1 = x0, y1 = y0;
        if (way.equals("right")) {
            x0 = at[0] + edge;
            x1 = at[0] + w - 1;
        } else if (way.equals("left")) {
            x0 = at[0] + w - edge;
            x1 = at[0];
        } else if (way.equals("down")) {
            y0 = at[1] + edge;
            y1 = at[1] + h - 1;
        } else {
            y0 = at[1] + h - edge;
            y1 = at[1];
        }
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(window, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(window, down, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private boolean isPictureRequest() {
        String action = outside.intent.getAction();
        return outside.requestCode >= 0 && (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action));
    }

    /** The camera writes the picture to EXTRA_OUTPUT; the gallery hands back the picture's content uri. */
    private boolean picture(String file) throws Exception {
        if (!isPictureRequest() || !new File(file).isFile()) {
            return false;
        }
        byte[] bytes = Files.readAllBytes(Paths.get(file));
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(outside.intent.getAction())) {
            Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.write("file".equals(output.getScheme()) ? Paths.get(output.getPath()) : TestSupport.MediaStoreProvider.file(output).toPath(), bytes);
            answer(Activity.RESULT_OK, null);
        } else {
            Uri picked = TestSupport.MediaStoreProvider.add(new File(file));
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
            answer(Activity.RESULT_OK, new Intent().setData(picked));
        }
        return true;
    }

    /** The other app in front closes with this result; the screen below comes back. */
    private void answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = outside;
        outside = null;
        if (top() != null) {
            screens.peek().restart();
            if (request.requestCode >= 0) {
                shadowOf(top()).receiveResult(request.intent, resultCode, data);
            }
            screens.peek().resume();
        }
    }

    /**
     * Starts the screen, or, for a singleTask or CLEAR_TOP start of a screen already open, brings it back with the intent.
     * A CLEAR_TASK start closes every screen first.
     */
    private void open(Intent intent, int requestCode) throws Exception {
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !screens.isEmpty()) {
            screens.peek().get().finish();
            close(screens.pop());
        }
        ActivityController<? extends Activity> below = screens.peek();
        for (ActivityController<? extends Activity> open : screens) {
            if (open.get().getClass().getName().equals(info.name) && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                if (open == below) {
                    open.pause();
                }
                while (screens.peek() != open) {
                    screens.peek().get().finish();
                    close(screens.pop());
                }
                if (open != below) {
                    open.restart();
                }
                open.newIntent(intent).resume();
                return;
            }
        }
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(info.name).asSubclass(Activity.class), intent).setup();
        screens.push(screen);
        opened = screen.get();
        if (requestCode >= 0) {
            requests.put(screen.get(), intent);
        }
        if (below != null) {
            below.stop();
        }
    }

    private void close(ActivityController<? extends Activity> screen) {
        if (!screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    /** Runs the phone's clock and the app's main thread for 3 s (less when the next typed command waits), then prints. */
    private void settle() throws Exception {
        for (int i = 0; i < 30 && (typed == null || !typed.ready()); i++) {
            long behind = System.nanoTime() / 1000000 - clockStart - SystemClock.uptimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, behind)));
            Thread.sleep(100);
            step();
            draw();
        }
        if (outside != null) {
            System.out.println("== another app: " + describe(outside.intent));
        } else if (top() == null) {
            System.out.println("== (no screen: the app has closed)");
        } else {
            System.out.println("== " + top().getClass().getSimpleName());
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                if (i < windows.size() - 1) {
                    System.out.println("   -- " + (windows.get(i).getClass().getName().contains("Popup") ? "popup" : "dialog"));
                }
                print(windows.get(i));
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.flush();
    }

    /** The phone draws the frame of each window on the screen: scrolls and flings move on as they draw. */
    private void draw() {
        for (View window : top() == null || outside != null ? Collections.<View>emptyList() : windows()) {
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Opens what the app started, drops what it finished, runs its services, and does the phone's part. */
    private void step() throws Exception {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(opened).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next.intent, next.requestCode);
            } else if (outside == null) {
                outside = next;
                System.out.println("   opens another app: " + describe(next.intent));
                if (top() != null) {
                    screens.peek().pause().stop();
                }
            }
        }
        finished();
        services();
        speech();
        downloads();
    }

    /** Closes the screens the app finished; the new top is restarted, gets the result it asked for, and resumed. */
    private void finished() {
        ActivityController<? extends Activity> result = null;
        while (top() != null && top().isFinishing()) {
            result = screens.pop();
            close(result);
        }
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                screens.remove(screen);
                close(screen);
            }
        }
        if (result != null && top() != null && outside == null) {
            screens.peek().restart();
            Intent request = requests.remove(result.get());
            if (request != null) {
                shadowOf(top()).receiveResult(request, shadowOf(result.get()).getResultCode(), shadowOf(result.get()).getResultIntent());
            }
            screens.peek().resume();
        }
    }

    /** One running instance of each service the app starts; stopped, it is destroyed. */
    private void services() throws Exception {
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(stop.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            ServiceController<? extends Service> running = services.get(start.getComponent().getClassName());
            if (running == null) {
                running = Robolectric.buildService(Class.forName(start.getComponent().getClassName())
                        .asSubclass(Service.class), start).create();
                services.put(start.getComponent().getClassName(), running);
            }
            running.withIntent(start).startCommand(0, ++starts);
        }
        for (Map.Entry<String, ServiceController<? extends Service>> running : new ArrayList<>(services.entrySet())) {
            if (shadowOf(running.getValue().get()).isStoppedBySelf()) {
                services.remove(running.getKey()).destroy();
            }
        }
    }

    /** The phone's speech engine starts, as TextToSpeech asks, and says what the app speaks. */
    private void speech() {
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (last != null && last != speech) {
            speech = last;
            shadowOf(last).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        if (speech != null && shadowOf(speech).getLastSpokenText() != null) {
            System.out.println("   speaks: " + shadowOf(speech).getLastSpokenText());
            shadowOf(speech).clearLastSpokenText();
        }
    }

    /** The download provider fetches each request the app enqueues into its destination, then announces the end. */
    private void downloads() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        for (DownloadManager.Request request; (request = shadowOf(manager).getRequest(download)) != null; download++) {
            Uri from = shadowOf(request).getUri(), to = shadowOf(request).getDestination();
            try (InputStream body = new URL(from.toString()).openStream()) {
                long size = Files.copy(body, Paths.get(to.getPath()), StandardCopyOption.REPLACE_EXISTING);
                shadowOf(request).setTotalSize(size);
                shadowOf(request).setBytesSoFar(size);
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                System.out.println("   downloaded " + from + " to " + to.getPath() + " (" + size + " bytes)");
            } catch (Exception e) {
                shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
                System.out.println("   download of " + from + " failed: " + e);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download));
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        for (Object part : new Object[]{intent.getData(), intent.getType(), intent.getPackage(), intent.getStringExtra(Intent.EXTRA_TEXT)}) {
            if (part != null) {
                text.append(' ').append(part);
            }
        }
        return text.toString();
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "-" : app.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println("   " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("   " + id + ": page " + ((WebView) view).getUrl());
        } else if (!(view instanceof ViewGroup) && !id.equals("-")) {
            System.out.println("   " + id + ": (" + view.getClass().getSimpleName() + ")");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // A pager shows one page; the pages beside it wait off the screen.
            if (!(view instanceof ViewPager) || (child.getRight() > view.getScrollX() && child.getLeft() < view.getScrollX() + view.getWidth())) {
                print(child);
            }
        }
    }
}
