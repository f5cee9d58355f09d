/*
 * Tests how pushed JSON messages, told apart by their type field, act on the driver's phone.
 * push() broadcasts a message to the app's own package and idles so that the receiver, and any
 * screen it opens, can run. handled() instead calls a MessageBox directly and captures what
 * messageReceived returned. The order tests first set up the phone with driverPhone, then drive
 * NewOrderActivity, OrderDetailActivity or MapActivity and check the server's order data. In these
 * tests type 2 carries a new order, 7 a cancel, 1 a notice, 3 a payment and 5 an ad.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalnonor.driver.service.MessageBox;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.yunbapush.YunBaMessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pushes reaching service/MessageBox (the YunBa stand-in delivers them as a broadcast): a new
 * order opens NewOrderActivity or joins its list, a cancel closes the order's map, the others
 * notify.
 */
public class PushTest extends OrderTestBase {
    /**
     * There are two new-order payloads of different orderType. 1001 has an end address, while 1002
     * has a useByDate and no end address. Both are pushed by two of the tests.
     */
    private static final String ORDER_1001 = "{\"orderId\":1001,\"orderType\":1,\"startAddress\":\"深圳市福田区深南大道6008号\","
            + "\"startLat\":22.5431,\"startLon\":114.0579,\"endAddress\":\"深圳市南山区科技园南区\",\"startPhone\":\"13700000001\"}";
    private static final String ORDER_1002 = "{\"orderId\":1002,\"orderType\":2,\"startAddress\":\"深圳市罗湖区东门步行街\","
            + "\"startLat\":22.548,\"startLon\":114.118,\"useByDate\":\"2030-01-01 09:30:00\",\"startPhone\":\"13700000002\"}";

    private static void push(String message) {
        // setPackage limits the broadcast to this app's receivers. idleFor then lets the main
        // looper run the receiver and whatever it starts.
        app().sendBroadcast(new Intent(YunBaMessageBox.ACTION).setPackage(app().getPackageName())
                .putExtra(YunBaMessageBox.EXTRA_MESSAGE, message));
        idleFor(10);
    }

    /** Hands the message to a MessageBox as the push service does; whether it was handled. */
    private static boolean handled(String message) {
        // A one-element array holds the result, because the anonymous subclass can only capture
        // effectively final locals.
        boolean[] handled = new boolean[1];
        new MessageBox() {
            @Override
            protected boolean messageReceived(String s) {
                // The superclass's answer is returned unchanged, so capturing it does not alter
                // the handling.
                return handled[0] = super.messageReceived(s);
            }
        }.onReceive(app(), new Intent(YunBaMessageBox.ACTION).putExtra(YunBaMessageBox.EXTRA_MESSAGE, message));
        return handled[0];
    }

    @Test
    public void aNewOrderOpensNewOrderAndMayBeRefusedOnItsDetail() {
        driverPhone("driver-token-1");
        // The first new order starts NewOrderActivity from the application. The test builds that
        // screen itself from the intent that was started.
        push("{\"type\":2,\"ordersMag\":" + ORDER_1001 + "}");
        NewOrderActivity newOrder = start(NewOrderActivity.class,
                shadowOf(app()).getNextStartedActivity());
        RecyclerView list = newOrder.findViewById(R.id.rvContent);
        assertEquals(1, list.getAdapter().getItemCount());
        // With NewOrderActivity in front, the next order joins its list.
        push("{\"type\":2,\"ordersMag\":" + ORDER_1002 + "}");
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 shows 1001's start address, so the later order 1002 was put at row 0 and the
        // newest order sits on top.
        assertEquals("深圳市福田区深南大道6008号", text(row(list, 1), R.id.tvStart));

        click(row(list, 1));
        ShadowActivity.IntentForResult forResult = shadowOf(newOrder).getNextStartedActivityForResult();
        // detail() waits for the order and the static map, so the screen's requests are answered
        // before it is closed.
        OrderDetailActivity detail = detail(forResult.intent);
        assertEquals("1001", text(detail, R.id.tvOrderId));
        locate(22.54, 114.05);
        click(detail.findViewById(R.id.tvRefuse));
        waitUntil("the order refused", detail::isFinishing);
        // The default of true makes an absent "got" extra fail this check, so the refusal must set
        // it to false explicitly.
        assertFalse(shadowOf(detail).getResultIntent().getBooleanExtra("got", true));
        // The detail's result is handed back by hand. NewOrderActivity then drops the refused
        // order (2 rows become 1) and records 1001 in filteredOrderIds, while the server's state
        // for 1001 stays 1.
        shadowOf(newOrder).receiveResult(forResult.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1001", Preference.getString("filteredOrderIds"));
        assertEquals(1, orderState(1001));
    }

    @Test
    public void theOrderTakenIsTheOneTappedThoughAnotherArrivesMeanwhile() {
        driverPhone("driver-token-1");
        push("{\"type\":2,\"ordersMag\":" + ORDER_1001 + "}");
        NewOrderActivity newOrder = start(NewOrderActivity.class,
                shadowOf(app()).getNextStartedActivity());
        RecyclerView list = newOrder.findViewById(R.id.rvContent);
        locate(22.54, 114.05);
        // The server answers the take only after the next order has joined the list, at its top.
        synchronized (server) {
            // The take request is sent while the server's monitor is held, so 1002 joins the list
            // before the take is answered.
            click(row(list, 0).findViewById(R.id.tvGetOrder));
            push("{\"type\":2,\"ordersMag\":" + ORDER_1002 + "}");
        }
        toast(newOrder.getString(R.string.order_got_));
        // The server assigns 1001 to driver 1 even though 1002 now sits at row 0, so the take
        // follows the order that was tapped, not the row position.
        assertEquals(1, order(1001).get("driverId").getAsInt());
        assertEquals("深圳市罗湖区东门步行街", text(row(list, 0), R.id.tvStart));
        // After the take, the first screen started carries 1001's startPhone, and the next opens
        // 1001's details.
        assertEquals("13700000001", shadowOf(newOrder).getNextStartedActivity().getStringExtra("phone"));
        assertEquals(1001, started(newOrder, OrderDetailActivity.class).getIntExtra("orderId", 0));
    }

    @Test
    public void aCancelClosesTheOrdersMap() {
        driverPhone("driver-token-1");
        MapActivity map = start(MapActivity.class, new Intent().putExtra("viewType", MapActivity.VIEW_TYPE_ORDER).putExtra("orderId", 1011));
        // The wait for the operate button's text confirms the order is loaded before the cancel
        // arrives.
        shows(map, R.id.tvOperate, "出发去装货地");
        push("{\"type\":7,\"cancelOrderMag\":{\"orderId\":1011,\"startAddress\":\"会展中心\",\"endAddress\":\"人民南路\",\"remark\":\"不用了\"}}");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog text is built from the cancel message's start address, end address and
        // remark.
        assertEquals("会展中心至人民南路的订单已被取消\n原因:不用了", dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(map.isFinishing());
    }

    @Test
    public void noticesPaymentsAndAdsNotify() {
        driverPhone("driver-token-1");
        // The notice goes through handled(), and the MessageBox reports it as handled.
        assertTrue(handled("{\"type\":1,\"noticeMag\":\"系统维护通知\"}"));
        push("{\"type\":3,\"payOrderMag\":{\"orderId\":1012,\"explain\":\"订单1012已支付\"}}");
        // The two ads differ only in title, content and link, which lets the test check that each
        // notification keeps its own link.
        push("{\"type\":5,\"ADMag\":{\"title\":\"新活动\",\"content\":\"加油优惠\",\"link\":\"http://example.com/ad\"}}");
        push("{\"type\":5,\"ADMag\":{\"title\":\"新路线\",\"content\":\"路线推荐\",\"link\":\"http://example.com/route\"}}");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        Notification ad = null;
        Notification route = null;
        // Each notification is recorded as "title:text", and the two ad notifications are picked
        // out by their titles.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TITLE) + ":" + n.extras.getString(Notification.EXTRA_TEXT));
            if ("新活动".equals(n.extras.getString(Notification.EXTRA_TITLE)))
                ad = n;
            if ("新路线".equals(n.extras.getString(Notification.EXTRA_TITLE)))
                route = n;
        }
        // The collected texts are the failure message, so a missing notification shows what was
        // posted instead. The second ad is checked only through its link.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(app().getString(R.string.sys_msg) + ":系统维护通知",
                app().getString(R.string.payment_msg) + ":订单1012已支付", "新活动:加油优惠")));
        // The ad's content intent targets WebActivity and carries the link as its "url" extra.
        Intent web = shadowOf(ad.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/ad", web.getStringExtra("url"));
        // Each ad's notification opens its own link.
        assertEquals("http://example.com/route", shadowOf(route.contentIntent).getSavedIntent().getStringExtra("url"));
    }
}
