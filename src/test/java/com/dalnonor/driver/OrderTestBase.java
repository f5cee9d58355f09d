package com.dalnonor.driver;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import com.dalnonor.driver.service.CoreService;
import com.google.gson.JsonObject;

import localserver.Orders;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The driver's phone for the order tests: driver 1 logged in, the location permissions granted,
 * CoreService running (the splash starts it), positions given through Android's LocationManager,
 * which the Tencent location stand-in reports. Screens started here are closed after the test, so
 * their timers stop.
 */
abstract class OrderTestBase extends AppTestBase {

    static void driverPhone(String token) {
        storeUser(token, 2);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupService(CoreService.class);
        // The phone's sounds (the new-order sound, the notification sound) are playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Closes the screens, so that their timers stop, and the service's own. */
    @After
    public void stopTimers() {
        closeScreens();
        if (CoreService.getInstance() != null)
            CoreService.getInstance().stopLocating();
    }

    /**
     * OrderDetailActivity as the intent opens it, once its order and its static map are in (the
     * map's route would otherwise be answered after the test has closed the screen).
     */
    static OrderDetailActivity detail(Intent intent) {
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        shows(detail, R.id.tvOrderId, String.valueOf(intent.getIntExtra("orderId", 0)));
        ImageView map = detail.findViewById(R.id.imgMap);
        waitUntil("the static map", () -> map.getDrawable() != null);
        return detail;
    }

    static JsonObject order(int orderId) {
        return server.world().part(Orders.class).order(orderId);
    }

    static int orderState(int orderId) {
        return order(orderId).get("orderState").getAsInt();
    }
}
