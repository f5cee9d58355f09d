package com.dalnonor.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnonor.driver.service.CoreService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import localserver.Orders;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The driver's phone for the order tests: driver 1 logged in, the location permissions granted,
 * CoreService running (the splash starts it), positions given through Android's LocationManager,
 * which the Tencent location stand-in reports. Screens started here are closed after the test, so
 * their timers stop.
 */
abstract class OrderTestBase extends AppTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    static void driverPhone(String token) {
        storeUser(token, 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupService(CoreService.class);
        // The phone's sounds (the new-order sound, the notification sound) are playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    static void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the screen the activity asked for last, as Android would. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + next);
        return start(type, next);
    }

    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started)
            if (!controller.get().isDestroyed())
                controller.pause().stop().destroy();
        if (CoreService.getInstance() != null)
            CoreService.getInstance().stopLocating();
    }

    static JsonObject order(int orderId) {
        return server.world().part(Orders.class).order(orderId);
    }

    static int orderState(int orderId) {
        return order(orderId).get("orderState").getAsInt();
    }

    /** The RecyclerView's row at position, laid out. */
    static View row(RecyclerView list, int position) {
        idleFor(20);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
