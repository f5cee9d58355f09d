/*
 * Drives the driver app's older order screens against the local server and checks what they show,
 * which screens they start and what the server stores. Each test first stores a user's token and
 * role number (2 for the driver tokens, 3 for the firm token here). Order 1011 is the main
 * subject: tapFirstOrder and underWay open it from the list, and order() reads its stored state
 * back through call(). Tests either click OtwActivity's next-step button or POST the step
 * endpoints in sequence before opening a screen, so the screen starts at that state. coreService()
 * must run before a screen binds CoreService, so the bind reaches that instance.
 */
package com.dalnonor.driver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.CancelOrderMag;
import com.dalnonor.driver.entity.DriverEarning;
import com.dalnonor.driver.entity.FareDto;
import com.dalnonor.driver.entity.SimpleOrderInfo;
import com.dalnonor.driver.service.CoreService;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Set;

import localserver.Orders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older version's order flow: the driver's order list (and the trace list), driving an order
 * step by step, confirming its fees, the detail of a new order, and the earnings screens.
 */
public class OldOrderTest extends OldTestBase {

    /**
     * Returns the "data" object of the server's answer envelope for the order. The request uses
     * driver-token-1, so the order must belong to that driver. The tests compare its orderState
     * and sumFreight before and after each step.
     */
    private static JsonObject order(int orderId) throws IOException {
        return call("/order/takeOrderInfo/driver-token-1", "orderId", String.valueOf(orderId)).getAsJsonObject("data");
    }

    /** The driver's order list with its first order (1011) tapped. */
    private static OrderListActivity tapFirstOrder() {
        OrderListActivity orders = start(OrderListActivity.class);
        // Waits for all five rows first, because tap reads the row's child view and that view must
        // exist.
        rows((ListView) orders.findViewById(R.id.lvContent), 5);
        tap((ListView) orders.findViewById(R.id.lvContent), 0);
        return orders;
    }

    /** Order 1011, taken, on the screen of an order under way. */
    private static OtwActivity underWay() {
        // The title check proves the order opened in its taken state before any step is clicked.
        OtwActivity otw = follow(tapFirstOrder(), OtwActivity.class);
        shows(otw, R.id.tvTitle, "已接单");
        return otw;
    }

    @Test
    public void theOrderListOpensEachOrderByItsState() {
        storeUser("driver-token-1", 2);
        OrderListActivity orders = start(OrderListActivity.class);
        ListView list = orders.findViewById(R.id.lvContent);
        rows(list, 5);
        tap(list, 0);
        // The list picks the screen by the order's state: row 0 (1011, taken) starts OtwActivity
        // with a SimpleOrderInfo extra, while row 1 (1015) starts OrderDetailActivity with only
        // the id.
        assertEquals(1011, ((SimpleOrderInfo) started(orders, OtwActivity.class).getSerializableExtra("simpleOrderInfo")).ordersId);
        tap(list, 1);
        assertEquals(1015, started(orders, OrderDetailActivity.class).getIntExtra("orderId", 0));
    }

    @Test
    public void theTraceListOpensAnOrdersTrace() {
        storeUser("driver-token-1", 2);
        // The showTrace extra puts the same activity in trace mode: the title changes, and a row
        // tap starts TraceActivity with the order's id.
        OrderListActivity traces = start(OrderListActivity.class, new Intent().putExtra("showTrace", true));
        assertEquals("车辆轨迹", text(traces, R.id.tvTitle));
        ListView list = traces.findViewById(R.id.lvContent);
        rows(list, 5);
        tap(list, 2);
        assertEquals(1012, started(traces, TraceActivity.class).getIntExtra("orderId", 0));
    }

    /** CoreService, running and bound when a screen binds it. */
    private static CoreService coreService() {
        CoreService core = Robolectric.buildService(CoreService.class).create().get();
        // Robolectric binds no service by itself. Registering this binder for CoreService's
        // component sends a screen's bindService to this instance, so the test can read
        // currentOrderId and stop its locating.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), CoreService.class), core.onBind(new Intent()));
        return core;
    }

    @Test
    public void aDriverDrivesAnOrderFromTakenToItsFees() throws IOException {
        storeUser("driver-token-1", 2);
        CoreService core = coreService();
        OtwActivity otw = underWay();
        // A location fix comes before the steps.
        locate(22.5400, 114.0500);
        TextView next = otw.findViewById(R.id.tvNextStep);
        // Each click advances the order by one state, and the title follows: four clicks lead from
        // taken to unloading.
        for (String state : new String[]{"前往装货地", "装货中", "运输中", "卸货中"}) {
            click(next);
            shows(otw, R.id.tvTitle, state);
        }
        // After the four clicks the server holds state 7. One more click moves it to 8 and opens
        // PaymentActivity with a FareDto for 1011 whose total is 145.
        assertEquals(7, order(1011).get("orderState").getAsInt());
        click(next);
        FareDto fare = (FareDto) started(otw, PaymentActivity.class).getSerializableExtra("fareDto");
        assertEquals(1011, fare.ordersId);
        assertEquals(145, fare.sumFreight, 0.001);
        assertEquals(8, order(1011).get("orderState").getAsInt());
        // Stops the locating that the trip started in the service.
        core.stopLocating();
    }

    @Test
    public void anOrderUnderWayRecordsItsTrack() throws IOException {
        // POSTing makeCargo and then shipment puts 1011 in the loading state first, so the screen
        // opens on "装货中" instead of the taken state.
        for (String step : new String[]{"makeCargo", "shipment"})
            call("/order/" + step + "/driver-token-1", "orderId", "1011");
        storeUser("driver-token-1", 2);
        CoreService core = coreService();
        OtwActivity otw = follow(tapFirstOrder(), OtwActivity.class);
        shows(otw, R.id.tvTitle, "装货中");
        click(otw.findViewById(R.id.tvNextStep));
        shows(otw, R.id.tvTitle, "运输中");
        // The fix is given again on every poll, so each check has a fresh position, until the
        // server's path for 1011 holds a point.
        waitUntil("a track point", () -> {
            locate(22.5400, 114.0500);
            return !server.world().part(Orders.class).path(1011).isEmpty();
        });
        // Arrived: the service no longer sends points for the order.
        click(otw.findViewById(R.id.tvNextStep));
        shows(otw, R.id.tvTitle, "卸货中");
        // After arrival the service holds no current order (0), so it sends no more points.
        assertEquals(0, core.currentOrderId);
        core.stopLocating();
    }

    @Test
    public void closingTheScreenOfALoadingOrderEndsItsTimer() throws IOException {
        for (String step : new String[]{"makeCargo", "shipment"})
            call("/order/" + step + "/driver-token-1", "orderId", "1011");
        storeUser("driver-token-1", 2);
        Set<Thread> before = timerThreads();
        OtwActivity otw = follow(tapFirstOrder(), OtwActivity.class);
        shows(otw, R.id.tvTitle, "装货中");
        // Threads present now minus those before the screen opened are the ones the loading screen
        // started. The test needs at least one, and every one of them must end after closeScreens.
        Set<Thread> screen = timerThreads();
        screen.removeAll(before);
        assertFalse(screen.isEmpty());
        closeScreens();
        waitUntil("the screen's timers to end", () -> screen.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void anOrderCancelledWhileUnderWayClosesItsScreen() {
        storeUser("driver-token-1", 2);
        OtwActivity otw = underWay();
        CancelOrderMag cancel = new CancelOrderMag();
        cancel.orderId = 1011;
        cancel.startAddress = "深圳市福田区会展中心";
        cancel.endAddress = "深圳市罗湖区人民南路";
        cancel.remark = "客户取消";
        // as the push handler (MessageBox) broadcasts it
        app().sendBroadcast(new Intent(OtwActivity.ACTION_ORDER_CANCELED).putExtra("orderId", 1011)
                .putExtra("cancelOrderMag", cancel));
        // Confirming the cancel dialog finishes the screen of the cancelled order.
        click(dialog("订单已取消").getActionButton(DialogAction.POSITIVE));
        assertTrue(otw.isFinishing());
    }

    @Test
    public void aCancelledOrderReachesAScreenWithoutItsOrder() {
        storeUser("driver-token-1", 2);
        SimpleOrderInfo order = new SimpleOrderInfo();
        order.ordersId = 1011;
        // With the server broken the order never loads (a 404 toast), so the screen holds no
        // order. A cancel broadcast for the same id must then leave it open.
        breakServer();
        OtwActivity otw = start(OtwActivity.class, new Intent().putExtra("simpleOrderInfo", order));
        toast("服务器错误(404)");
        CancelOrderMag cancel = new CancelOrderMag();
        cancel.orderId = 1011;
        app().sendBroadcast(new Intent(OtwActivity.ACTION_ORDER_CANCELED).putExtra("orderId", 1011)
                .putExtra("cancelOrderMag", cancel));
        // Runs the main looper so the broadcast reaches its receiver before the assertion.
        shadowOf(getMainLooper()).idle();
        assertFalse(otw.isFinishing());
    }

    @Test
    public void theDriverConfirmsTheFeesOfAnUnloadedOrder() throws IOException {
        // The five step endpoints, with distance and toa fields, bring 1011 to the state where the
        // list opens PaymentActivity directly.
        for (String step : new String[]{"makeCargo", "shipment", "delivery", "arrive", "assessment"})
            call("/order/" + step + "/driver-token-1", "orderId", "1011", "distance", "1000", "toa", "5000");
        storeUser("driver-token-1", 2);
        PaymentActivity payment = follow(tapFirstOrder(), PaymentActivity.class);
        // Worked through: the base sum 145.00 plus a toll fee of 20 gives the confirmation's
        // 165.00. After confirming, the server stores 165 and state 9.
        shows(payment, R.id.tvSumMoney, "145.00");
        ((EditText) payment.findViewById(R.id.etTollFee)).setText("20");
        click(payment.findViewById(R.id.activity_payment_confirm));
        // The confirmation's total (its first row) is the sum the server then stores.
        ViewGroup parts = ShadowDialog.getLatestDialog().findViewById(R.id.lnPayment);
        assertEquals("165.00元", text(parts.getChildAt(0), R.id.tvValue));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        waitUntil("the payment screen to close", payment::isFinishing);
        JsonObject order = order(1011);
        assertEquals(9, order.get("orderState").getAsInt());
        assertEquals(165, order.get("sumFreight").getAsDouble(), 0.001);
    }

    @Test
    public void theDetailOfANewOrderShowsItAndAnswersTakeOrNot() {
        storeUser("driver-token-1", 2);
        SimpleOrderInfo newOrder = new SimpleOrderInfo();
        newOrder.ordersId = 1001;
        // Only the id is filled in. The screen loads the rest of order 1001 itself: its pickup
        // address and a 10.00 tip.
        NewOrderDetailActivity detail = start(NewOrderDetailActivity.class, new Intent().putExtra("simpleOrderInfo", newOrder));
        shows(detail.findViewById(R.id.viewDeliverFrom), R.id.tvV, "深圳市福田区深南大道6008号");
        assertEquals("10.00元", text(detail.findViewById(R.id.viewTips), R.id.tvV));
        // Taking the order finishes the screen with RESULT_OK and takeOrder true, for the caller
        // to act on.
        click(detail.findViewById(R.id.viewGetOrder));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("takeOrder", false));
    }

    @Test
    public void aDriversEarningsOpenTheOrders() {
        storeUser("driver-token-1", 2);
        ProfitActivity profit = start(ProfitActivity.class);
        // The driver's total earnings, formatted with two decimals and the unit.
        shows(profit, R.id.tvTotal, "1025.00元");
        ListView list = profit.findViewById(R.id.lvContent);
        rows(list, 3);
        // The first row is order 1015, still unpaid, and a tap opens its detail by id.
        assertEquals("待支付", text(list.getChildAt(0), R.id.tvStatus));
        tap(list, 0);
        assertEquals(1015, started(profit, OrderDetailActivity.class).getIntExtra("orderId", 0));
    }

    @Test
    public void theFirmSeesADriversEarningsAndOpensTheOrders() {
        storeUser("firm-token-1", 3);
        DriverEarning driver = new DriverEarning();
        driver.driverId = 1;
        // The firm user views driver 1's earnings through the DriverEarning extra. Its third row
        // is order 1013, already rated.
        SimpleProfitActivity profit = start(SimpleProfitActivity.class, new Intent().putExtra("simpleDriver", driver));
        ListView list = profit.findViewById(R.id.lvContent);
        rows(list, 3);
        assertEquals("已评价", text(list.getChildAt(2), R.id.tvStatus));
        tap(list, 2);
        // The order's detail, as a firm user, who stays logged in.
        Robolectric.setupService(CoreService.class);
        OrderDetailActivity detail = follow(profit, OrderDetailActivity.class);
        shows(detail, R.id.tvOrderId, "1013");
        // After the detail opens, the firm user is still the current user.
        assertNotNull(MyApplication.getCurrentUser());
    }
}
