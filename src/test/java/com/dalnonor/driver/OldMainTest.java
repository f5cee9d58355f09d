/*
 * Checks the older main screen, Main2Activity, and ManagerActivity by clicking their rows and
 * tiles and asserting which activity or fragment each one produces. The stored account decides
 * what appears: driver-token-1 sees the banners and driver tiles, driver-token-2 with isEnabled
 * set to 4 on the server gets a rejection dialog, and firm-token-1 has the driver rows hidden.
 * Banners come from the server, so tests wait on the banner's inner ViewPager before touching it.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalnonor.driver.fragment.Index2Fragment;
import com.dalnonor.driver.fragment.MeFragment;

import localserver.Accounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older version's main screen (Main2Activity with its home page Index2Fragment) and the fleet
 * tiles of ManagerActivity.
 */
public class OldMainTest extends OldTestBase {

    @Test
    public void theMainScreenShowsTheBannersAndSwitchesPages() {
        storeUser("driver-token-1", 2);
        Main2Activity main = start(Main2Activity.class);
        // An enabled driver gets no dialog on start; the rejected driver below expects one.
        assertNull(ShadowDialog.getLatestDialog());
        // The pager is taken as the banner's first child, since its pages and adapter are what the
        // waits check.
        ViewPager pages = (ViewPager) ((ConvenientBanner<?>) main.findViewById(R.id.banner)).getChildAt(0);
        // Two banners are expected from the server's answer.
        waitUntil("the banners", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);

        click(main.findViewById(R.id.imgRight));
        started(main, MessageActivity.class);
        click(main.findViewById(R.id.lnMe));
        // Each tab replaces the fragment in flContainer, so every check reads what that container
        // holds at that moment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof MeFragment);
        click(main.findViewById(R.id.lnIndex));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof Index2Fragment);
    }

    @Test
    public void aRejectedDriverIsSentToCompleteTheInfo() {
        // isEnabled is set to 4 before the user is stored and the screen started, so the rejection
        // dialog shows on start.
        server.world().part(Accounts.class).byToken("driver-token-2").addProperty("isEnabled", 4);
        storeUser("driver-token-2", 2);
        Main2Activity main = start(Main2Activity.class);
        // The dialog's positive button leads to InfoCompletionActivity.
        click(dialog("审核未通过").getActionButton(DialogAction.POSITIVE));
        started(main, InfoCompletionActivity.class);
    }

    @Test
    public void aFirmUserSeesNeitherTheDriverPagesNorTheDriverTiles() {
        storeUser("firm-token-1", 3);
        Main2Activity main = start(Main2Activity.class);
        // For the firm user the near, order and driver rows are GONE while the company row is
        // VISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.lnNear).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lnOrder).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lnDriver).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnCompany).getVisibility());
    }

    @Test
    public void theHomeTilesOpenTheirScreens() {
        storeUser("driver-token-1", 2);
        Main2Activity main = start(Main2Activity.class);
        ViewPager pages = (ViewPager) ((ConvenientBanner<?>) main.findViewById(R.id.banner)).getChildAt(0);
        waitUntil("the banner pages", () -> pages.getChildCount() > 0);
        // The first banner page opens WebActivity with that banner's page URL.
        click(pages.getChildAt(0));
        assertEquals("http://203.0.113.50:8081/truck/page/banner-safety.html",
                started(main, WebActivity.class).getStringExtra("url"));

        click(main.findViewById(R.id.lnCustomer));
        Intent help = started(main, WebActivity.class);
        assertEquals("常见问题", help.getStringExtra("title"));
        assertEquals("http://203.0.113.10:8081/truck/page/qa.html", help.getStringExtra("url"));

        click(main.findViewById(R.id.lnOrderGetting));
        // The order-getting screen must still be open, not finishing, once it has been followed.
        assertFalse(follow(main, OrderGettingActivity.class).isFinishing());
        click(main.findViewById(R.id.lnWallet));
        started(main, WalletActivity.class);
        click(main.findViewById(R.id.lnGasTolls));
        // The gas-tolls tile opens the car list in GasTolls mode, passed as a serializable
        // viewType extra.
        assertEquals(CarListActivity.ViewType.GasTolls,
                started(main, CarListActivity.class).getSerializableExtra("viewType"));
        click(main.findViewById(R.id.lnCarManagement));
        started(main, ManagerActivity.class);
    }

    @Test
    public void theFleetTilesOpenTheDriversOwnScreens() {
        storeUser("driver-token-1", 2);
        ManagerActivity manager = start(ManagerActivity.class);
        click(manager.findViewById(R.id.flLicenses));
        started(manager, CarLicenseActivity.class);
        click(manager.findViewById(R.id.flFees));
        started(manager, GasTollsActivity.class);
        click(manager.findViewById(R.id.flMaintenance));
        started(manager, MaintenanceActivity.class);
        click(manager.findViewById(R.id.flCarProfit));
        started(manager, ProfitActivity.class);
        click(manager.findViewById(R.id.flCarTrace));
        // The trace tile reuses OrderListActivity with showTrace true; the false default would
        // fail the check if the extra were absent.
        assertTrue(started(manager, OrderListActivity.class).getBooleanExtra("showTrace", false));
        click(manager.findViewById(R.id.flCarLocation));
        started(manager, CarLocationActivity.class);
        click(manager.findViewById(R.id.flViolate));
        toast(manager.getString(R.string.toast_not_implement_yet));
    }
}
