package com.dalnonor.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.User;
import com.google.gson.Gson;
import com.zalvarel.qiniuuploader.QiniuUploader;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.Accounts;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the local server (stubs/server), started once in-process
 * with stub.server pointing at it and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static LocalServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null)
            server = LocalServer.startForTests();
    }

    @Before
    public void resetServer() {
        server.reset();
        // The uploader keeps its token statically, as in one process; the reset server forgot it.
        QiniuUploader.setToken(null);
    }

    @After
    public void forgetUser() {
        if (MyApplication.getCurrentUser() != null)
            MyApplication.removeUser();
        // Runs what is still posted, such as ButterKnife re-enabling clicks after the last tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Clicks the view and lets the main looper run, as a finger lifts: ButterKnife takes a click
     * only after the one before it has been posted through.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Lets the main looper's clock run on, so delayed posts (the splash) come due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores the seeded user of this token as the logged-in user, as a login would. */
    protected static User storeUser(String token, int userType) {
        User user = new Gson().fromJson(server.world().part(Accounts.class).byToken(token), User.class);
        MyApplication.saveUser(user, userType);
        return user;
    }
}
