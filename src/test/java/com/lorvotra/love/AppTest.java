package com.lorvotra.love;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.lorvotra.love.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stub server on a free port for the whole run, the app started from
 * its launcher, and waiting for the server's answers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static StubServer server;
    public static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        synchronized (AppTest.class) {
            if (server == null) {
                server = new StubServer(new File("stubs/server/seed"));
                port = server.start(0);
                System.setProperty("lorvotra.base.url", "http://127.0.0.1:" + port + "/");
            }
        }
    }

    /** Lets answers still on their way arrive in this test, then stops Glide. */
    @After
    public void tearDownGlide() throws Exception {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        Glide.tearDown();
    }

    /** Runs the main thread until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The app started from its launcher, first screen shown. */
    public static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen on top once the main thread is idle. */
    public static Fragment top(SupportActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getTopFragment();
    }

    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
