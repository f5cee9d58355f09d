/*
 * Robolectric tests for LogisticsActivity, run against the local stub server and its seeded
 * supplies. Each test stores a driver and then calls open(), which builds the screen and caches
 * its refresh layout, listing list and area list in fields. waitForStarts, tapArea and
 * confirmAreas build on those fields and on the base's polling helpers, so open() must run before
 * any of them. The tests cover the rows, the read mark kept in Preference, the guide and detail
 * intents, paging past one page, and the filters by area, car length and car type.
 */
package com.dalnonor.driver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnonor.driver.context.MyApplication;
import com.google.gson.JsonObject;
import com.zalvarel.lutil2.Preference;

import java.util.List;

import localserver.Supplies;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The freight board: its list, paging, read marks, guide and the filters by area, length and type. */
public class LogisticsTest extends AppTestBase {

    /**
     * Each call to open() overwrites these fields, so after a second open() the helpers act on the
     * newest activity's views.
     */
    private LogisticsActivity logistics;
    private SwipeRefreshLayout refresh;
    private RecyclerView list;
    private RecyclerView areas;

    private ActivityController<LogisticsActivity> open() {
        // The controller is built with no intent and handed back, so a test can pause and resume
        // the same activity later.
        ActivityController<LogisticsActivity> controller = screen(LogisticsActivity.class, null);
        logistics = controller.get();
        refresh = logistics.findViewById(R.id.srl);
        list = logistics.findViewById(R.id.rvContent);
        areas = logistics.findViewById(R.id.rvArea);
        return controller;
    }

    /**
     * Once the list's refresh is answered, its rows' starts. (A row read earlier would lay the old
     * rows out and fetch their next page, which the refresh's answer would then extend.)
     */
    private void waitForStarts(String... starts) {
        // Polls until the refresh spinner is off and the tvStart texts equal the given starts in
        // the same order, so a list with one row too many or too few never matches.
        waitUntil("listings from " + asList(starts),
                () -> !refresh.isRefreshing() && texts(list, R.id.tvStart).equals(asList(starts)));
    }

    /**
     * The wait shows that the child level has loaded: tapping 广东 is done once 全广东 shows in the
     * list's first text column.
     */
    private void tapArea(String name, String next) {
        tap(areas, name);
        waitUntil(next, () -> texts(areas, 0).contains(next));
    }

    private void confirmAreas() {
        // The confirm button is found inside the area selector view, so the tvOperate used is the
        // selector's own.
        click(logistics.findViewById(R.id.viewAreaSelector).findViewById(R.id.tvOperate));
    }

    @Test
    public void theListOpensListingsMarksThemReadAndGuides() {
        storeUser("driver-token-1", 2);
        ActivityController<LogisticsActivity> controller = open();
        waitForStarts("深圳福田", "深圳宝安", "广州白云", "深圳南山", "长沙岳麓");
        assertEquals("运费：面议", text(row(list, 1), R.id.tvFreight));
        // The guide is started only after some idle time, so the clock is moved on before the
        // started intent is read.
        idleFor(200);
        String guides = started(logistics, GuideActivity.class).getStringExtra("guides");
        assertTrue(guides, guides.contains("筛选货源") && guides.contains(logistics.getString(R.string.guide_tag_route)));

        click(row(list, 1));
        Intent detail = started(logistics, LogisticDetailActivity.class);
        // These extras all come from the second row (supply 2002), and opening that row saves its
        // id as "2002" under readSupplyIds.
        assertEquals(2002, detail.getIntExtra("supplyId", 0));
        assertEquals(server.baseUrl() + "/img/client22.png", detail.getStringExtra("headImage"));
        assertEquals(3, detail.getIntExtra("supplySum", 0));
        assertEquals("2002", Preference.getString("readSupplyIds"));

        // back on the list: the opened listing is masked, and the detail button gets its hint
        controller.pause().resume();
        // The resume refreshes the list, so the mask is checked only once that refresh has
        // finished.
        waitUntil("the read mark", () -> !refresh.isRefreshing()
                && row(list, 1).findViewById(R.id.viewMask).getVisibility() == View.VISIBLE);
        // An unread row hides its mask with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.viewMask).getVisibility());
        idleFor(200);
        // A second guide, for the detail button, follows the first visit to a detail.
        assertTrue(started(logistics, GuideActivity.class).getStringExtra("guides").contains("查看货源详情"));

        click(logistics.findViewById(R.id.tvRight));
        started(logistics, SubscriptionsActivity.class);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndARefreshStartsOver() {
        // Copies the fifth seeded supply 55 times with ids 3000 to 3054, so the board holds 5 + 55
        // = 60 listings: 50 on the first page and 10 on the next.
        List<JsonObject> supplies = server.world().part(Supplies.class).supplies;
        for (int i = 0; i < 55; i++) {
            JsonObject copy = supplies.get(4).deepCopy();
            copy.addProperty("supplyId", 3000 + i);
            supplies.add(copy);
        }
        storeUser("driver-token-1", 2);
        open();
        rows(list, 50);
        list.scrollBy(0, 100000);
        rows(list, 60);

        list.scrollToPosition(0);
        // Calling onRefresh directly shows that a refresh starts paging over: back to 50 rows,
        // then 60 after another scroll to the end.
        logistics.onRefresh();
        rows(list, 50);
        list.scrollBy(0, 100000);
        rows(list, 60);
    }

    @Test
    public void startAndEndAreasFilterTheListAndAreKeptUntilLogout() {
        storeUser("driver-token-1", 2);
        open();
        rows(list, 5);
        click(logistics.findViewById(R.id.lnDeliveryFrom));
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.viewAreaSelector).getVisibility());
        waitUntil("the provinces", () -> texts(areas, 0).equals(asList("广东", "湖南", "北京")));
        tapArea("广东", "全广东");
        tapArea("深圳", "全深圳");
        // Tapping the whole-city entry selects it as a chip instead of opening a lower level.
        tap(areas, "全深圳");
        assertEquals(asList("全深圳 ×"), texts((RecyclerView) logistics.findViewById(R.id.rvSelectedArea), 0));
        confirmAreas();
        // Only the seeded listings that start in Shenzhen remain.
        waitForStarts("深圳福田", "深圳宝安", "深圳南山");
        assertEquals("全深圳", text(logistics, R.id.tvDeliveryFrom));
        assertEquals(View.INVISIBLE, logistics.findViewById(R.id.viewAreaSelector).getVisibility());

        // destinations: two counties of one city
        click(logistics.findViewById(R.id.lnDestination));
        // The selector opens at the level it last showed, so two steps up are needed to reach the
        // provinces for 湖南.
        click(logistics.findViewById(R.id.tvUpperLevel));
        click(logistics.findViewById(R.id.tvUpperLevel));
        tapArea("湖南", "全长沙");   // its only city is entered at once
        tap(areas, "芙蓉");
        tap(areas, "岳麓");
        confirmAreas();
        // The start and destination filters combine: Shenzhen starts that go to 芙蓉 or 岳麓 leave two
        // rows.
        waitForStarts("深圳福田", "深圳南山");
        assertEquals("芙蓉、岳麓", text(logistics, R.id.tvDestination));

        // a new visit starts with the same filter
        open();
        waitForStarts("深圳福田", "深圳南山");
        assertEquals("芙蓉、岳麓", text(logistics, R.id.tvDestination));

        // a logout forgets it
        MyApplication.removeUser();
        // The same driver is stored again after the logout, so the default 目的地 label shows that
        // the logout cleared the filter and a new user did not.
        storeUser("driver-token-1", 2);
        open();
        rows(list, 5);
        assertEquals("目的地", text(logistics, R.id.tvDestination));
    }

    @Test
    public void areaChoicesFollowTheirRules() throws InterruptedException {
        storeUser("driver-token-1", 2);
        open();
        RecyclerView chosen = logistics.findViewById(R.id.rvSelectedArea);
        click(logistics.findViewById(R.id.lnDestination));
        waitUntil("the provinces", () -> texts(areas, 0).contains("湖南"));
        // 湖南 has a single city in the seed, so the screen enters 长沙 at once and 全长沙 appears.
        tapArea("湖南", "全长沙");
        tap(areas, "芙蓉");
        // Choosing the whole city after one of its counties drops the county and says so in a
        // toast.
        tap(areas, "全长沙");
        assertEquals("芙蓉已包含在全长沙中，已自动移除", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("全长沙 ×"), texts(chosen, 0));
        tap(areas, "岳麓");
        assertEquals("已选择全长沙，无需重复选择", ShadowToast.getTextOfLatestToast());

        // Because the 长沙 level was entered automatically, one step up goes straight back to 全国.
        click(logistics.findViewById(R.id.tvUpperLevel));   // back past the skipped level
        assertEquals("全国", text(logistics, R.id.tvCurrentArea));
        // performClick is used so that nothing waits for the cities' answer. The step up then
        // comes before that answer, and a late answer must not replace the province list.
        row(areas, 0).performClick();   // 广东, and back up before its cities are answered
        click(logistics.findViewById(R.id.tvUpperLevel));
        // A real sleep gives the stub server time to answer, and idleFor(0) then runs the posted
        // answer on the main looper.
        Thread.sleep(2000);
        idleFor(0);
        assertEquals(asList("广东", "湖南", "北京"), texts(areas, 0));
        tapArea("广东", "全广东");
        tapArea("深圳", "全深圳");
        tap(areas, "福田");
        // A county from a different city is refused, and the existing choice stays.
        assertEquals("只能选择同一城市内的地区", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("全长沙 ×"), texts(chosen, 0));
        // Tapping a chip removes it.
        tap(chosen, "全长沙 ×");
        assertEquals(0, chosen.getAdapter().getItemCount());

        // the start takes one area only
        click(logistics.findViewById(R.id.lnDeliveryFrom));
        // The shared area list still shows 深圳's districts, so 福田 and 南山 are tapped without
        // navigating.
        tap(areas, "福田");
        tap(areas, "南山");
        assertEquals("最多只能选择1个地区", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("福田 ×"), texts(chosen, 0));
    }

    @Test
    public void carLengthAndTypeFilterTheList() {
        storeUser("driver-token-1", 2);
        open();
        rows(list, 5);
        click(logistics.findViewById(R.id.lnCarType));
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.viewCarTypeSelector).getVisibility());
        RecyclerView lengths = logistics.findViewById(R.id.rvLength);
        RecyclerView types = logistics.findViewById(R.id.rvCarType);
        assertEquals(asList("不限", "4.2米", "6.8米", "9.6米", "13.0米"), texts(lengths, 0));
        assertEquals(asList("不限", "厢式", "平板", "高栏", "冷藏"), texts(types, 0));
        tap(lengths, "6.8米");
        tap(types, "平板");
        click(logistics.findViewById(R.id.btnConfirm));
        // Only one seeded listing matches both 6.8米 and 平板.
        waitForStarts("深圳宝安");
        assertEquals(View.INVISIBLE, logistics.findViewById(R.id.viewCarTypeSelector).getVisibility());
    }
}
