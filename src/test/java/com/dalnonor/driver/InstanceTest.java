/*
 * Drives InstanceActivity with a logged-in driver. It covers going on and off duty through the
 * switch in the list's header row, the nearby orders for a given fix less the ids stored in the
 * filteredOrderIds preference, and taking an order. open() logs the driver in and keeps the list,
 * locate() feeds a position, and locateNear waits until that position has brought the expected
 * number of orders. Duty is checked both in the app's current user and in the server's account:
 * orderState 2 is on duty and 3 is off.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.dalnonor.driver.context.MyApplication;
import com.zalvarel.lutil2.Preference;

import localserver.Accounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * InstanceActivity (the home's instance card): duty on and off, the nearby orders less the hidden
 * ones, taking an order from the list.
 */
public class InstanceTest extends OrderTestBase {

    /**
     * Set by open(); every helper below reads its rows from it.
     */
    private RecyclerView list;

    private InstanceActivity open(String token) {
        driverPhone(token);
        InstanceActivity instance = start(InstanceActivity.class);
        list = instance.findViewById(R.id.rvContent);
        return instance;
    }

    /** A fix near Shenzhen's centre and the orders listed there. */
    private void locateNear(int orders) {
        locate(22.54, 114.05);
        waitUntil("the nearby orders", () -> listed() == orders);
    }

    private int listed() {
        // Row 0 is the duty header, so the number of orders is the item count less one.
        return list.getAdapter().getItemCount() - 1;
    }

    private void toggleDuty() {
        // The duty toggle sits in the header row, so it is looked up again on each call.
        click(row(list, 0).findViewById(R.id.viewPush));
    }

    @Test
    public void dutyOnAndOff() {
        InstanceActivity instance = open("driver-token-1");
        // No fix yet: the switch springs back and nothing is sent.
        toggleDuty();
        // Without a fix, the toggle only shows the locating toast and leaves the switch off.
        assertEquals(instance.getString(R.string.locating), ShadowToast.getTextOfLatestToast());
        assertFalse(((Switch) row(list, 0).findViewById(R.id.switchPush)).isChecked());

        // The list's arrival rebinds the header's switch, so the driver waits for it.
        locateNear(2);
        toggleDuty();
        // Going on duty is a server call; the wait ends once the stored user has orderState 2, and
        // the server's account is then checked to agree.
        waitUntil("on duty", () -> MyApplication.getCurrentUser().orderState == 2);
        assertEquals(2, server.world().part(Accounts.class).byToken("driver-token-1").get("orderState").getAsInt());
        assertEquals(instance.getString(R.string.push_on), text(row(list, 0), R.id.tvPush));

        toggleDuty();
        waitUntil("off duty", () -> MyApplication.getCurrentUser().orderState == 3);
        assertEquals(3, server.world().part(Accounts.class).byToken("driver-token-1").get("orderState").getAsInt());
    }

    @Test
    public void anOnDutyDriverWithoutAFixShowsPushOnAndMayGoOff() {
        // The account is set on duty on the server before the screen opens, so the header shows
        // the switch checked although no fix has come.
        server.world().part(Accounts.class).byToken("driver-token-1").addProperty("orderState", 2);
        InstanceActivity instance = open("driver-token-1");
        assertTrue(((Switch) row(list, 0).findViewById(R.id.switchPush)).isChecked());
        assertEquals(instance.getString(R.string.push_on), text(row(list, 0), R.id.tvPush));
        toggleDuty();
        waitUntil("off duty", () -> MyApplication.getCurrentUser().orderState == 3);
        assertEquals(3, server.world().part(Accounts.class).byToken("driver-token-1").get("orderState").getAsInt());
    }

    @Test
    public void anIncompleteDriverGoingOnDutyIsSentToCompleteTheInfo() {
        InstanceActivity instance = open("driver-token-2");
        locateNear(2);
        toggleDuty();
        // An incomplete driver is stopped with infoNotComplete and keeps orderState 3.
        assertTrue(started(instance, DialogActivity.class).getBooleanExtra("infoNotComplete", false));
        assertEquals(3, MyApplication.getCurrentUser().orderState);
    }

    @Test
    public void nearbyOrdersLessTheHiddenOnes() {
        // Order 1002 is hidden before the screen opens, so it never appears.
        Preference.put("filteredOrderIds", "1002");
        InstanceActivity instance = open("driver-token-1");
        // 1001 is near, 1002 hidden, 1003 of another vehicle type, 1004 in Guangzhou, 1005 cancelled.
        locateNear(1);
        // Only order 1001 is listed, with its distance 12.6 and fees 190 put through the format
        // string.
        assertEquals(instance.getString(R.string.fmt_distance_and_fees, 12.6f, 190f), text(row(list, 1), R.id.tvMileage));
        assertEquals("深圳市福田区深南大道6008号", text(row(list, 1), R.id.tvStart));
        // Refreshing the location in Guangzhou lists the orders there.
        click(instance.findViewById(R.id.lnRefreshLocation));
        locate(23.12, 113.36);
        waitUntil("the orders in Guangzhou", () -> listed() == 1
                && text(row(list, 1), R.id.tvStart).equals("广州市天河区天河路"));
    }

    @Test
    public void takingAnOrderFromTheList() {
        InstanceActivity instance = open("driver-token-1");
        locateNear(2);
        click(row(list, 1).findViewById(R.id.tvGetOrder));
        // A taken order leaves the list and its id is added to the hidden ids, so it stays out of
        // later lists.
        waitUntil("the order taken", () -> listed() == 1);
        assertEquals(instance.getString(R.string.order_got_), ShadowToast.getTextOfLatestToast());
        // On the server the order now belongs to driver 1 and has state 2.
        assertEquals(1, order(1001).get("driverId").getAsInt());
        assertEquals(2, orderState(1001));
        assertEquals("1001", Preference.getString("filteredOrderIds"));
        // The last started comes first: the client's phone on top of the order.
        assertEquals("13700000001", shadowOf(instance).getNextStartedActivity().getStringExtra("phone"));
        // The order detail screen is opened with the taken order's id.
        assertEquals(1001, started(instance, OrderDetailActivity.class).getIntExtra("orderId", 0));
    }

    @Test
    public void anOrderTakenByAnotherDriverIsGone() {
        InstanceActivity instance = open("driver-token-1");
        locateNear(2);
        // The order is given to driver 2 on the server after it was listed, so the tap meets an
        // order that is already taken.
        order(1001).addProperty("driverId", 2);
        order(1001).addProperty("orderState", 2);
        click(row(list, 1).findViewById(R.id.tvGetOrder));
        waitUntil("the order dropped", () -> listed() == 1);
        assertEquals(instance.getString(R.string.order_token_by_other), ShadowToast.getTextOfLatestToast());
        // The lost order is hidden as well, and no screen is started.
        assertEquals("1001", Preference.getString("filteredOrderIds"));
        assertNull(shadowOf(instance).getNextStartedActivity());
    }
}
