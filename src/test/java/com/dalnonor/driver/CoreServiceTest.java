package com.dalnonor.driver;

import static org.junit.Assert.assertFalse;

import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.User;
import com.dalnonor.driver.service.CoreService;

import localserver.Orders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * CoreService uploads the driver's position while on duty (the track points of a running order
 * are part of OrderFlowTest's steps).
 */
public class CoreServiceTest extends OrderTestBase {

    private static double[] uploaded() {
        return server.world().part(Orders.class).place(1);
    }

    @Test
    public void onDutyThePositionIsUploaded() throws InterruptedException {
        driverPhone("driver-token-1");
        // Off duty and no order: nothing is scheduled (a tick would come after 1 s).
        CoreService.getInstance().startLocating();
        Thread.sleep(1500);
        idleFor(10);
        locate(22.6, 114.1);
        idleFor(10);
        assertFalse(uploaded() != null && uploaded()[0] == 22.6);
        // On duty, as InstanceActivity leaves the driver when the server agrees.
        User user = MyApplication.getCurrentUser();
        user.orderState = 2;
        MyApplication.saveUser(user, 2);
        CoreService.getInstance().startLocating();
        waitUntil("the position uploaded", () -> {
            locate(22.6, 114.1);
            return uploaded() != null && uploaded()[0] == 22.6;
        });
    }

    @Test
    public void aStoppedServiceNoLongerUploads() throws InterruptedException {
        driverPhone("driver-token-1");
        User user = MyApplication.getCurrentUser();
        user.orderState = 2;
        MyApplication.saveUser(user, 2);
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        service.get().startLocating();
        service.destroy();
        // A tick would come after 1 s and upload the next fix.
        Thread.sleep(1500);
        idleFor(10);
        locate(22.6, 114.1);
        idleFor(10);
        Thread.sleep(1000);
        assertFalse(uploaded() != null && uploaded()[0] == 22.6);
    }
}
