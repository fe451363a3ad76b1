package com.brameria.horseman;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendServer;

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
}
