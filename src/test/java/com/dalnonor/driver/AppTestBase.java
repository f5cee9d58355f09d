package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.User;
import com.google.gson.Gson;
import com.zalvarel.qiniuuploader.QiniuUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import localserver.Accounts;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the local server (stubs/server), started once in-process
 * with stub.server pointing at it and reset to its seed before each test; and what the tests do
 * on the phone: start screens and follow the ones they start, tap, read texts and list rows, wait
 * for toasts and dialogs, give a location or a picture.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static LocalServer server;
    /** The screens a test started. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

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
    public void tearDown() {
        settle();
        screens.clear();
        if (MyApplication.getCurrentUser() != null)
            MyApplication.removeUser();
        System.setProperty("stub.server", server.baseUrl());
        // Runs what is still posted, such as ButterKnife re-enabling clicks after the last tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Closes the screens the test started, for tests whose screens keep timers or threads that
     * would run on into the next test. (Others leave them open: an answer still on its way would
     * reach a closed screen, which the app does not expect.)
     */
    static void closeScreens() {
        settle();
        for (ActivityController<?> screen : screens)
            if (!screen.get().isDestroyed())
                screen.pause().stop().destroy();
    }

    /**
     * Runs the main looper until the local server has had nothing to answer for 300 ms (at most
     * 5 s), so that answers still on their way reach this test's screens, not the next test's:
     * Picasso hands its finished images to the main thread in batches, 200 ms after the download.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 5000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            if (server.isServing())
                quietSince = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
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

    /** Sends every request to a path the local server does not serve, so each answer is a 404. */
    static void breakServer() {
        System.setProperty("stub.server", server.baseUrl() + "/broken");
    }

    /** The threads of java.util.Timer that are alive. */
    static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("Timer-"))
                threads.add(thread);
        return threads;
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    // ---- screens ----

    /** The screen, started with the intent (null: a plain one) and shown. */
    static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /**
     * The screen the activity started last, once it has (delayed posts such as the splash come
     * due meanwhile), checked to be of that type.
     */
    static Intent started(Activity from, Class<?> type) {
        waitUntil(type.getSimpleName() + " started", () -> {
            if (shadowOf(from).peekNextStartedActivity() != null)
                return true;
            idleFor(100);
            return false;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** That screen, started as Android would start it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    // ---- what the screen shows ----

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Once the parent's view id shows the text. */
    static void shows(View parent, int id, String text) {
        waitUntil("the text " + text, () -> text.equals(text(parent, id)));
    }

    static void shows(Activity activity, int id, String text) {
        shows(activity.getWindow().getDecorView(), id, text);
    }

    /** The list's row at the position, bound on a screen tall enough for all rows. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the screen's list (rvContent) at the position. */
    static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.rvContent), position);
    }

    /** Once the list holds count rows. */
    static void rows(RecyclerView list, int count) {
        waitUntil(count + " rows", () -> list.getAdapter().getItemCount() == count);
    }

    /** Once the screen's list (rvContent) holds count rows. */
    static void rows(Activity activity, int count) {
        rows((RecyclerView) activity.findViewById(R.id.rvContent), count);
    }

    /** Each row's text: of its view viewId, or of the row itself when viewId is 0. */
    static List<String> texts(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            texts.add(((TextView) (viewId == 0 ? row : row.findViewById(viewId))).getText().toString());
        }
        return texts;
    }

    /** Taps the row (a TextView) showing text. */
    static void tap(RecyclerView list, String text) {
        int position = texts(list, 0).indexOf(text);
        if (position < 0)
            fail("no row " + text + " in " + texts(list, 0));
        click(row(list, position));
    }

    /** Once the latest toast shows the text. */
    static void toast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dialog with that title, once it shows. */
    static MaterialDialog dialog(String title) {
        waitUntil("the dialog " + title, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    // ---- the phone ----

    /** The phone's location from now on, as its GPS reports it. */
    static void locate(double lat, double lng) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** A picture in the gallery: a small PNG in the app's cache. */
    static Uri picture() {
        File picture = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Uri.fromFile(picture);
    }

    /**
     * Taps the certificate and picks the picture from the gallery in the PhotoDemoActivity it
     * opens; the host gets the demo's answer. The demo screen is returned.
     */
    static PhotoDemoActivity pickInDemo(Activity host, View certificate) {
        click(certificate);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        PhotoDemoActivity demo = start(PhotoDemoActivity.class, request.intent);
        click(demo.findViewById(R.id.tvGallery));
        shadowOf(demo).receiveResult(shadowOf(demo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture()));
        shadowOf(host).receiveResult(request.intent, shadowOf(demo).getResultCode(), shadowOf(demo).getResultIntent());
        return demo;
    }
}
