/*
 * Tests the driver's route subscriptions against the local server's Supplies and Accounts data.
 * open() builds SubscriptionsActivity, keeps its route and listing lists in fields, and taps
 * btnSubscriptions to show the routes panel. waitFor then polls until both lists show exactly the
 * given texts. addRoute walks the province-to-city picker twice, for the start and then the end.
 * Tests that change the server's areas must do so before open(), and a new route is seen only
 * after the screen is paused and resumed.
 */
package com.dalnonor.driver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalnonor.driver.context.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import localserver.Accounts;
import localserver.Supplies;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's route subscriptions, the listings on them and their pushes. */
public class SubscriptionsTest extends AppTestBase {

    /**
     * These fields are set by open(), so every test calls open() before using waitFor or addRoute.
     */
    private SubscriptionsActivity subscriptions;
    private RecyclerView routes;
    private RecyclerView listings;

    /** Started from the freight list's app-bar button; shows its routes. */
    private ActivityController<SubscriptionsActivity> open() {
        ActivityController<SubscriptionsActivity> controller = screen(SubscriptionsActivity.class, null);
        subscriptions = controller.get();
        routes = subscriptions.findViewById(R.id.rvSubscriptions);
        listings = subscriptions.findViewById(R.id.rvContent);
        // btnSubscriptions toggles the routes panel. Tapping it a second time hides
        // viewSubscriptions again.
        click(subscriptions.findViewById(R.id.btnSubscriptions));
        return controller;
    }

    private void waitFor(List<String> routeNames, List<String> starts) {
        // equals checks both content and order. The first route entry, 全部订阅路线, is present even
        // with no subscriptions, as the deletion test shows.
        waitUntil("routes " + routeNames + " with " + starts, () -> texts(routes, R.id.tvName).equals(routeNames)
                && texts(listings, R.id.tvStart).equals(starts));
    }

    /** Adds a route through the new-subscription screen as the list's button opens it. */
    private NewSubscriptionActivity addRoute(String startProvince, String start, String endProvince, String end) {
        click(subscriptions.findViewById(R.id.tvNewSubscriptions));
        NewSubscriptionActivity add = follow(subscriptions, NewSubscriptionActivity.class);
        RecyclerView areas = add.findViewById(R.id.rvArea);
        // The picker's areas load asynchronously, so each level is waited for before its name is
        // tapped.
        waitUntil("the provinces", () -> texts(areas, 0).contains(startProvince));
        tap(areas, startProvince);
        waitUntil("the cities", () -> texts(areas, 0).contains(start));
        tap(areas, start);
        click(add.findViewById(R.id.tvOperate));
        // Confirming with only a start city chosen shows a toast asking for the destination.
        // tvUpperLevel then goes back to the provinces to choose the end.
        assertEquals("请选择目的城市", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tvUpperLevel));
        tap(areas, endProvince);
        waitUntil("the cities", () -> texts(areas, 0).contains(end));
        tap(areas, end);
        assertEquals(start, text(add, R.id.tvStart));
        assertEquals(end, text(add, R.id.tvEnd));
        // The final confirmation's outcome (finishing, or a refusal toast) is left for the caller
        // to check.
        click(add.findViewById(R.id.tvOperate));
        return add;
    }

    @Test
    public void routesAreListedWithTheListingsOnThem() {
        storeUser("driver-token-1", 2);
        open();
        waitFor(asList("全部订阅路线", "深圳-长沙"), asList("深圳福田", "深圳南山"));
        click(row(listings, 1));
        Intent detail = started(subscriptions, LogisticDetailActivity.class);
        // The second listing, 深圳南山, opens LogisticDetailActivity with supplyId 2004.
        assertEquals(2004, detail.getIntExtra("supplyId", 0));
        click(subscriptions.findViewById(R.id.btnSubscriptions));
        assertEquals(View.GONE, subscriptions.findViewById(R.id.viewSubscriptions).getVisibility());
    }

    @Test
    public void aNewRouteBringsItsListingsAndCannotBeAddedTwice() {
        storeUser("driver-token-1", 2);
        ActivityController<SubscriptionsActivity> controller = open();
        waitFor(asList("全部订阅路线", "深圳-长沙"), asList("深圳福田", "深圳南山"));
        NewSubscriptionActivity add = addRoute("湖南", "长沙", "广东", "深圳");
        waitUntil("the route added", () -> add.isFinishing());
        assertEquals("订阅已添加", ShadowToast.getTextOfLatestToast());
        // The new route is appended after the existing one at index 0. It stores the picked start
        // city's id and the end city's name.
        JsonObject route = server.world().part(Supplies.class).subscriptions.get(1);
        assertEquals(430100, route.get("startCityId").getAsInt());
        assertEquals("深圳", route.get("endCityName").getAsString());

        // Pausing and resuming reloads the lists. The new 长沙-深圳 route brings its listing 长沙岳麓
        // along with it.
        controller.pause().resume();
        waitFor(asList("全部订阅路线", "深圳-长沙", "长沙-深圳"), asList("深圳福田", "深圳南山", "长沙岳麓"));

        // Adding the same route a second time is refused with a toast, and the picker stays open.
        NewSubscriptionActivity again = addRoute("湖南", "长沙", "广东", "深圳");
        toast("该路线已经订阅过了");
        assertFalse(again.isFinishing());
    }

    @Test
    public void aProvinceOfTwoCitiesListsThemBoth() {
        // A province and two cities are added to the server's areas before the screen opens. The
        // cities point to the province through parentId.
        List<JsonObject> areaList = server.world().part(Supplies.class).areas;
        areaList.add(new Gson().fromJson("{id: 460000, parentId: 100000, levelType: 1, shortName: '海南'}", JsonObject.class));
        areaList.add(new Gson().fromJson("{id: 460100, parentId: 460000, levelType: 2, shortName: '海口'}", JsonObject.class));
        areaList.add(new Gson().fromJson("{id: 460200, parentId: 460000, levelType: 2, shortName: '三亚'}", JsonObject.class));
        storeUser("driver-token-1", 2);
        open();
        click(subscriptions.findViewById(R.id.tvNewSubscriptions));
        NewSubscriptionActivity add = follow(subscriptions, NewSubscriptionActivity.class);
        RecyclerView areas = add.findViewById(R.id.rvArea);
        waitUntil("the provinces", () -> texts(areas, 0).contains("海南"));
        tap(areas, "海南");
        // equals requires exactly the two added cities, in the order they were added.
        waitUntil("its cities", () -> texts(areas, 0).equals(asList("海口", "三亚")));
        tap(areas, "海口");
        assertEquals("海口", text(add, R.id.tvStart));
    }

    @Test
    public void aDeletedRouteTakesItsListingsAway() {
        storeUser("driver-token-1", 2);
        open();
        waitFor(asList("全部订阅路线", "深圳-长沙"), asList("深圳福田", "深圳南山"));
        // The delete icon is taken from row 1, because row 0 is the all-routes entry.
        click(row(routes, 1).findViewById(R.id.imgDelete));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除深圳至长沙的订阅路线吗？", dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        // After confirming, only the all-routes entry remains, with no listings, and the server's
        // subscription list is empty.
        waitFor(asList("全部订阅路线"), asList());
        assertTrue(server.world().part(Supplies.class).subscriptions.isEmpty());
    }

    @Test
    public void theSwitchTurnsPushesOffAndOn() {
        storeUser("driver-token-1", 2);
        open();
        Switch push = subscriptions.findViewById(R.id.switchPush);
        JsonObject user = server.world().part(Accounts.class).byToken("driver-token-1");
        // The switch starts on, and in these tests ifPush is 1 for on and 2 for off.
        assertTrue(push.isChecked());
        click(push);
        // The wait is on the stored current user. The server account is then checked to hold the
        // same value.
        waitUntil("pushes off", () -> MyApplication.getCurrentUser().ifPush == 2);
        assertEquals(2, user.get("ifPush").getAsInt());
        click(push);
        waitUntil("pushes on", () -> MyApplication.getCurrentUser().ifPush == 1);
        assertEquals(1, user.get("ifPush").getAsInt());
    }
}
