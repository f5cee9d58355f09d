/*
 * Tests the orders tab of the main screen against the local server's orders for two drivers. Each
 * test goes through ordersTab, which opens the main screen, switches to the orders tab and waits
 * until the selected page's list holds the expected number of rows. The helpers find the visible
 * page through the ViewPager's adapter and its current item, so they must be called again after
 * each tab click rather than kept. The refresh tests call the fragment's onRefresh directly and
 * watch its SwipeRefreshLayout spinner to know when the answer has been applied. The search test
 * drives OrderSearchActivity through an ActivityController so that it can close and reopen the
 * screen.
 */
package com.dalnonor.driver;

import static com.dalnonor.driver.MainScreenTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalnonor.driver.fragment.OrderListFragment;

import java.util.Arrays;
import java.util.List;

import localserver.Orders;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders tab of the driver's main screen: its four pages over order/takingList, refreshing,
 * hiding an order, opening one, and the search with its history.
 */
@Config(qualifiers = "h1000dp")
public class OrdersTabTest extends AppTestBase {

    /** The main screen on its orders tab, once the driver's orders are in. */
    private static MainActivity ordersTab(String token, int orders) {
        // Opening the main screen is checked to start GuideActivity before the orders tab is used.
        MainActivity main = openMain(token);
        started(main, GuideActivity.class);
        click(main, R.id.lnOrder);
        // The test waits on the row count instead of a fixed delay. With 0 orders the wait can end
        // before any answer arrives, because an empty adapter already matches.
        waitUntil("the orders", () -> pageList(main).getAdapter().getItemCount() == orders);
        return main;
    }

    private static OrderListFragment page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        // The current item index picks the page that the last tab click selected.
        return (OrderListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static RecyclerView pageList(MainActivity main) {
        return page(main).getView().findViewById(R.id.rvContent);
    }

    /**
     * The rows are read right after the click, with no wait, so each page's rows must already be
     * in place once its tab is selected.
     */
    private static List<String> startsOnTab(MainActivity main, int tab) {
        click(main, tab);
        return texts(pageList(main), R.id.tvStart);
    }

    @Test
    public void eachPageShowsItsOrdersAndARowOpensItsDetails() {
        MainActivity main = ordersTab("driver-token-1", 5);
        // The filtered pages hold 2 + 2 + 1 = 5 rows, which matches the All page, so each of the
        // five orders appears on exactly one of them.
        assertEquals(5, startsOnTab(main, R.id.tvAll).size());
        assertEquals(Arrays.asList("深圳市福田区会展中心", "深圳市罗湖区布心水果批发市场"),
                startsOnTab(main, R.id.tvNotDone));
        assertEquals(Arrays.asList("深圳市南山区后海大道", "深圳市宝安区福永"), startsOnTab(main, R.id.tvDone));
        assertEquals(Arrays.asList("深圳市福田区景田"), startsOnTab(main, R.id.tvCanceled));

        // The Canceled page is still selected, so its only row (景田) is the one opened, which is
        // order 1014.
        click(pageList(main).getChildAt(0));
        assertEquals(1014, started(main, OrderDetailActivity.class).getIntExtra("orderId", 0));
    }

    @Test
    public void aHiddenOrderStaysAwayAfterRefreshing() {
        MainActivity main = ordersTab("driver-token-1", 5);
        // Unfinished orders cannot be hidden.
        click(main, R.id.tvNotDone);
        // Rows on the unfinished page hide their delete icon.
        assertEquals(View.GONE, pageList(main).getChildAt(0).findViewById(R.id.imgDelete).getVisibility());

        click(main, R.id.tvDone);
        // Deleting the first Done row (后海大道) removes it from the list at once. The server's hidden
        // flag for 1012 is waited for separately, because that request finishes later.
        click(pageList(main).getChildAt(0).findViewById(R.id.imgDelete));
        assertEquals(Arrays.asList("深圳市宝安区福永"), texts(pageList(main), R.id.tvStart));
        waitUntil("the order hidden", () -> server.world().part(Orders.class).isHidden(1012));

        click(main, R.id.tvAll);
        SwipeRefreshLayout spinner = page(main).getView().findViewById(R.id.srl);
        // onRefresh is called directly instead of through a swipe. Checking the spinner straight
        // away shows that the refresh really started before the wait for it to end.
        page(main).onRefresh();
        assertTrue(spinner.isRefreshing());
        waitUntil("the refresh", () -> !spinner.isRefreshing());
        assertFalse(texts(pageList(main), R.id.tvStart).contains("深圳市南山区后海大道"));
        // The All page drops from 5 rows to 5 − 1 = 4, so the server's list leaves the hidden
        // order out.
        assertEquals(4, pageList(main).getAdapter().getItemCount());
    }

    @Test
    public void aDriverWithoutOrdersSeesEmptyPages() {
        MainActivity main = ordersTab("driver-token-2", 0);
        assertEquals("订单", text(main, R.id.tvOrder));
        assertEquals(0, startsOnTab(main, R.id.tvDone).size());
    }

    @Test
    public void aFailedRefreshKeepsTheRows() {
        MainActivity main = ordersTab("driver-token-1", 5);
        // After the server breaks, the refresh answers with a 404 toast, and the rows loaded
        // before are kept instead of cleared.
        breakServer();
        SwipeRefreshLayout spinner = page(main).getView().findViewById(R.id.srl);
        page(main).onRefresh();
        waitUntil("the refresh", () -> !spinner.isRefreshing());
        assertEquals("服务器错误(404)", ShadowToast.getTextOfLatestToast());
        assertEquals(5, pageList(main).getAdapter().getItemCount());
    }

    @Test
    public void theSearchFindsOrdersByAddressAndKeepsItsHistory() {
        MainActivity main = ordersTab("driver-token-1", 5);
        // The search screen's intent is kept so the screen can be built twice from it.
        click(main, R.id.tvRight);
        Intent search = started(main, OrderSearchActivity.class);

        ActivityController<OrderSearchActivity> screen = screen(OrderSearchActivity.class, search);
        OrderSearchActivity searching = screen.get();
        EditText keyword = searching.findViewById(R.id.etSearch);
        RecyclerView results = searching.findViewById(R.id.rvContent);
        keyword.setText("福田");
        // 福田 matches three rows. While results are showing, the history panel is hidden.
        rows(results, 3);
        assertEquals(View.GONE, searching.findViewById(R.id.lnSearchHistory).getVisibility());
        keyword.setText("惠州");
        // 惠州 does not appear in any start address, yet it finds the order that starts at 福永, so
        // the search matches more than the start field.
        assertEquals(Arrays.asList("深圳市宝安区福永"), texts(results, R.id.tvStart));

        // Leaving the screen keeps the keyword; the next search offers it.
        screen.pause().stop().destroy();
        // A fresh screen built from the same intent finds the keyword saved by the one that was
        // destroyed.
        screen = screen(OrderSearchActivity.class, search);
        searching = screen.get();
        RecyclerView history = searching.findViewById(R.id.rvHistory);
        assertEquals(View.VISIBLE, searching.findViewById(R.id.lnSearchHistory).getVisibility());
        assertEquals("惠州", texts(history, 0).get(0));
        click(row(history, 0));
        assertEquals("惠州", text(searching, R.id.etSearch));

        // The delete button inside the history panel is picked by going through lnSearchHistory
        // first, because result rows carry an imgDelete of their own.
        click(searching, R.id.tvDelete);
        // (the result rows have delete buttons of the same id)
        click(searching.findViewById(R.id.lnSearchHistory).findViewById(R.id.imgDelete));
        assertEquals(0, history.getAdapter().getItemCount());
        // The history stays empty after a pause and resume, so resuming does not bring the deleted
        // keywords back.
        screen.pause().resume();
        assertEquals(0, history.getAdapter().getItemCount());
    }
}
