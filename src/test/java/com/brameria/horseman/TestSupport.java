package com.brameria.horseman;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brameria.horseman.activity.LoginActivity;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.myutils.CommonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import backend.BackendServer;
import steed.framework.android.client.ClientUtil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement in-process and waits for the app's replies on the main looper. */
public class TestSupport {

    public static BackendServer startServer() throws Exception {
        return startServer(new File("stubs/server/data.json"));
    }

    public static BackendServer startServer(File data) throws Exception {
        BackendServer server = BackendServer.start(0, data);
        Constant.baseUrl = "http://127.0.0.1:" + server.port() + "/v1/";
        Constant.jiekou = "http://127.0.0.1:" + server.port() + "/website/";
        return server;
    }

    /** Logs the phone in on the login screen with the code the server sent, and opens the main screen it starts. */
    public static ActivityController<MainActivity> login(final BackendServer server, final String phone) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        ((TextView) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /**
     * Ends, at a test's end, what the app's process would take with it, so that none of it reaches the next test, and
     * stops the backend: the requests still in flight finish before it stops (their replies stay in this test's main
     * looper, which Robolectric empties), the event bus forgets the screens that no one destroyed, and the double-tap
     * guards forget the last tap, whose time they keep in static fields. Timers and services end with the screens and
     * services that the test destroys.
     */
    public static void endApp(BackendServer server) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!requestsDone()) {
            assertTrue("requests still in flight", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        server.stop();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        for (Field field : CommonUtils.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == long.class) {
                field.setAccessible(true);
                field.setLong(null, 0);
            }
        }
    }

    /** Starts a server on a free port of this machine that answers every request with the body that the supplier gives. */
    public static HttpServer replying(Supplier<String> body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Whether loopj's pool has finished every request the app sent (their replies may still wait in the looper). */
    public static boolean requestsDone() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ReflectionHelpers.<AsyncHttpClient>getStaticField(ClientUtil.class, "client").getThreadPool();
        return requests.getCompletedTaskCount() >= requests.getTaskCount();
    }

    /** Idles the main looper until the condition holds (replies arrive from loopj's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The phone's media store: the pictures it holds, each by its content uri, and files it is asked to scan. */
    public static class MediaStoreProvider extends ContentProvider {
        private static final List<File> files = new ArrayList<>();

        static Uri add(File file) {
            files.add(file);
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        static File file(Uri uri) {
            return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
