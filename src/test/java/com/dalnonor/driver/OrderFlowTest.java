/*
 * Follows an order through the newer screens, against the local server. It lists and takes an
 * order on InstanceActivity and OrderDetailActivity. It advances the order's state on
 * MapActivity's order mode, one confirm dialog per step. It confirms fees with FeesActivity and
 * FeesDialogActivity, and shows the route view. Tests set up a state by editing the server's order
 * JSON through order(), which the screens then load, and poll orderState() with waitUntil until a
 * step is stored. Results between activities are handed back by hand with receiveResult, since
 * started screens here are only recorded intents.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalnonor.driver.service.CoreService;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import localserver.Orders;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * An order from its detail to fees confirmed: taking it on OrderDetailActivity, the steps on
 * MapActivity's order mode, the route mode of the static map, FeesActivity with FeesDialogActivity.
 */
public class OrderFlowTest extends OrderTestBase {

    @Test
    public void takingAnOrderOnItsDetail() {
        driverPhone("driver-token-1");
        InstanceActivity instance = start(InstanceActivity.class);
        // A location fix comes before the list.
        locate(22.54, 114.05);
        RecyclerView list = instance.findViewById(R.id.rvContent);
        rows(list, 3);
        // Row 1 is order 1001. The detail is started for a result, so its answer is later passed
        // back to InstanceActivity by hand.
        click(row(list, 1));
        ShadowActivity.IntentForResult forResult = shadowOf(instance).getNextStartedActivityForResult();
        OrderDetailActivity detail = detail(forResult.intent);
        assertEquals("1001", text(detail, R.id.tvOrderId));
        click(detail.findViewById(R.id.flCargo));
        click(row(detail.findViewById(R.id.rvCargo), 0));
        Intent photo = shadowOf(detail).getNextStartedActivity();
        // The cargo photo viewer gets the image's URL on the test server.
        assertEquals(server.baseUrl() + "/img/cargo-1001.png", photo.getStringArrayExtra("imageUrlArray")[0]);
        locate(22.54, 114.05);
        // After another fix, the status line shows the distance 0.88 through fmt_mileage2.
        shows(detail, R.id.tvOrderStatus, detail.getString(R.string.fmt_mileage2, 0.88));

        click(detail.findViewById(R.id.tvGetOrder));
        waitUntil("the order taken", detail::isFinishing);
        // Taking the order stores driver 1 on it and finishes the detail with got true.
        assertEquals(1, order(1001).get("driverId").getAsInt());
        Intent result = shadowOf(detail).getResultIntent();
        assertTrue(result.getBooleanExtra("got", false));
        // Passing that result back makes InstanceActivity show DialogActivity and also start a
        // screen for order 1001. The dialog's call button dials the stored phone.
        shadowOf(instance).receiveResult(forResult.intent, shadowOf(detail).getResultCode(), result);
        DialogActivity dialog = follow(instance, DialogActivity.class);
        assertEquals(1001, shadowOf(instance).getNextStartedActivity().getIntExtra("orderId", 0));
        click(dialog.findViewById(R.id.viewCall));
        assertEquals("tel:13700000001", shadowOf(dialog).getNextStartedActivity().getDataString());
    }

    @Test
    public void aVoucherWithoutAPictureIsLeftOutOfTheDetail() {
        driverPhone("driver-token-1");
        JsonArray vouchers = new JsonArray();
        vouchers.add(JsonParser.parseString("{\"driverId\":1,\"voucherId\":2,\"voucherPic\":null,\"orderId\":1012}"));
        vouchers.addAll(order(1012).getAsJsonArray("vouchers"));
        // order() gives the server's stored object, so replacing its vouchers array with one that
        // starts with a picture-less voucher changes what the detail loads. The label must stay
        // the bare fees_proof_ text.
        order(1012).add("vouchers", vouchers);
        OrderDetailActivity detail = detail(new Intent().putExtra("orderId", 1012));
        assertEquals(detail.getString(R.string.fees_proof_), text(detail, R.id.tvFeesProof));
    }

    @Test
    public void theLoadingTimerCountsAMonth() {
        driverPhone("driver-token-1");
        order(1011).addProperty("orderState", 5);
        // State 5 with a shipment time 30 days back: 30 × 24 = 720 hours, so the timer text starts
        // with "720:00:" and only the seconds vary.
        order(1011).addProperty("shipmentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000)));
        MapActivity map = start(MapActivity.class, new Intent().putExtra("viewType", MapActivity.VIEW_TYPE_ORDER).putExtra("orderId", 1011));
        String month = map.getString(R.string.fmt_upload_timer, "720:00:");
        waitUntil("a month of loading", () -> text(map, R.id.tvPin).startsWith(month));
    }

    private MapActivity openOnTheMap(int orderId) {
        OrderDetailActivity detail = detail(new Intent().putExtra("orderId", orderId));
        // An order at this point offers start on its detail. Clicking it opens the map on the
        // first step, heading to the pickup.
        assertEquals(detail.getString(R.string.start), text(detail, R.id.tvOperate));
        click(detail.findViewById(R.id.tvOperate));
        MapActivity map = follow(detail, MapActivity.class);
        shows(map, R.id.tvOperate, "出发去装货地");
        return map;
    }

    private static void step(MapActivity map, int state) {
        click(map.findViewById(R.id.tvOperate));
        // Each step asks for confirmation; the positive button sends it. The wait then holds until
        // the server stores the target state.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitUntil("state " + state, () -> orderState(1011) == state);
    }

    @Test
    public void drivingAnOrderStepByStep() {
        driverPhone("driver-token-1");
        MapActivity map = openOnTheMap(1011);
        TencentMap tencentMap = ((SupportMapFragment) map.getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment)).getMap();
        // One polyline for the route and two markers, for the order's two ends.
        waitUntil("the route", () -> tencentMap.getPolylines().size() == 1);
        assertEquals(2, tencentMap.getMarkers().size());

        // No fix yet: the step waits for one and then goes on by itself.
        click(map.findViewById(R.id.tvOperate));
        locate(22.54, 114.05);
        // The first step is stored as state 4 once the fix arrives.
        waitUntil("heading to the pickup", () -> orderState(1011) == 4);
        shows(map, R.id.tvOperate, "已到达装货地");
        step(map, 5);
        shows(map, R.id.tvOperate, "装货完成，出发");
        step(map, 6);
        // Under way, CoreService sends the track points of the order.
        waitUntil("a track point", () -> server.world().part(Orders.class).path(1011).size() > 0);
        // While under way the service's current order is 1011.
        assertEquals(1011, CoreService.getInstance().currentOrderId);
        step(map, 7);
        shows(map, R.id.tvOperate, "卸货完成");
        step(map, 8);
        // State 8 finishes the map and starts the fees screen for 1011.
        waitUntil("the fees", map::isFinishing);
        assertEquals(1011, shadowOf(map).getNextStartedActivity().getIntExtra("orderId", 0));
    }

    @Test
    public void aStepOutOfOrderIsRefused() {
        driverPhone("driver-token-1");
        MapActivity map = openOnTheMap(1011);
        locate(22.54, 114.05);
        // The server is moved to 5 while the screen still offers the step to 4. The server
        // refuses, the operate_failed toast shows, and the state stays 5.
        order(1011).addProperty("orderState", 5);
        click(map.findViewById(R.id.tvOperate));
        toast(map.getString(R.string.operate_failed));
        assertEquals(5, orderState(1011));
    }

    @Test
    public void closingTheMapEndsItsTimer() {
        driverPhone("driver-token-1");
        Set<Thread> before = timerThreads();
        openOnTheMap(1011);
        Set<Thread> map = timerThreads();
        map.removeAll(before);
        // Exactly one new thread belongs to the map, and it must end after closeScreens.
        assertEquals(1, map.size());
        closeScreens();
        waitUntil("the map's timer to end", () -> !map.iterator().next().isAlive());
    }

    @Test
    public void theMapRefusesAnOrderOfAnotherUser() {
        // A firm user, whose driver has taken the order, as its detail would open it.
        storeUser("firm-token-1", 3);
        // With the permissions granted, the map gets as far as loading the order and finding it
        // belongs to someone else.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        MapActivity map = start(MapActivity.class, new Intent().putExtra("viewType", MapActivity.VIEW_TYPE_ORDER).putExtra("orderId", 1011));
        // The order_err toast shows and the screen finishes.
        toast(map.getString(R.string.order_err));
        assertTrue(map.isFinishing());
    }

    @Test
    public void navigatingToAWayPoint() {
        driverPhone("driver-token-1");
        MapActivity map = openOnTheMap(1011);
        click(map.findViewById(R.id.viewNavigation));
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        choice.setSelectedIndex(1);
        click(choice.getActionButton(DialogAction.POSITIVE));
        // The destination (22.541, 114.118 in GCJ-02) in WGS-84, for the phone's map app.
        waitUntil("the map app", () -> shadowOf(map).peekNextStartedActivity() != null);
        // substring(4) drops the "geo:" scheme, leaving latitude and longitude separated by a
        // comma.
        String[] geo = shadowOf(map).getNextStartedActivity().getDataString().substring(4).split(",");
        assertEquals(22.5437, Double.parseDouble(geo[0]), 0.0001);
        assertEquals(114.1129, Double.parseDouble(geo[1]), 0.0001);
    }

    @Test
    public void confirmingTheFees() {
        driverPhone("driver-token-1");
        // Fees are confirmed at state 8. Worked through: 10 highway plus 8 parking on the order's
        // 145 gives the 163 shown.
        order(1011).addProperty("orderState", 8);
        FeesActivity fees = start(FeesActivity.class, new Intent().putExtra("orderId", 1011));
        waitUntil("the order", () -> !text(fees, R.id.tvTotal).isEmpty());
        ((EditText) fees.findViewById(R.id.etHighway)).setText("10");
        ((EditText) fees.findViewById(R.id.etParking)).setText("8");
        assertEquals(fees.getString(R.string.fmt_money_yuan, 163f), text(fees, R.id.tvTotal));
        // A voucher photo from the camera.
        click(fees.findViewById(R.id.imgOne));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto));
        ShadowActivity.IntentForResult camera = shadowOf(fees).getNextStartedActivityForResult();
        shadowOf(fees).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        click(fees.findViewById(R.id.tvOperate));
        ShadowActivity.IntentForResult forResult = shadowOf(fees).getNextStartedActivityForResult();
        FeesDialogActivity dialog = start(FeesDialogActivity.class, forResult.intent);
        assertEquals(fees.getString(R.string.fmt_money_yuan, 163f), text(dialog, R.id.tvTotal));
        click(dialog.findViewById(R.id.tvPos));
        // The dialog's result code is passed back with no data. That confirmation finishes
        // FeesActivity.
        shadowOf(fees).receiveResult(forResult.intent, shadowOf(dialog).getResultCode(), null);
        waitUntil("the fees confirmed", fees::isFinishing);
        assertEquals(9, orderState(1011));
        // The highway field is stored as tollFee and the parking field as serviceFee, and one
        // voucher is stored, for the camera photo.
        assertEquals(10, order(1011).get("tollFee").getAsInt());
        assertEquals(8, order(1011).get("serviceFee").getAsInt());
        assertEquals(1, order(1011).getAsJsonArray("vouchers").size());
    }

    @Test
    public void theStaticMapOpensTheRoute() {
        driverPhone("driver-token-1");
        // Order 1002 is opened as a new order. Its static map opens MapActivity in route mode.
        OrderDetailActivity detail = detail(new Intent().putExtra("orderId", 1002).putExtra("newOrder", true));
        click(detail.findViewById(R.id.imgMap));
        MapActivity map = follow(detail, MapActivity.class);
        TencentMap tencentMap = ((SupportMapFragment) map.getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment)).getMap();
        // The pickup, one way point and the destination.
        assertEquals(3, tencentMap.getMarkers().size());
        // The camera frames them, in Shenzhen.
        assertEquals(22.5, tencentMap.getCameraPosition().target.latitude, 0.5);
        // The route line arrives after the markers and camera are already set.
        waitUntil("the route", () -> tencentMap.getPolylines().size() == 1);
    }
}
