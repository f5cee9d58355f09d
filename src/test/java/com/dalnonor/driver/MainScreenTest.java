/*
 * Robolectric tests for MainActivity after a login, each one started through openMain with a
 * stored driver. shown() reads the fragment currently placed in flContainer, which tells the tests
 * which tab is showing. The tests cover the tab switches with their title and app-bar buttons,
 * back and the shorter splash that follows, the logout dialog, the banner and its server errors,
 * the one-time guide over the message button and two cards, and the home cards with the phone
 * permission.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.User;
import com.dalnonor.driver.fragment.IndexFragment;
import com.dalnonor.driver.fragment.MeFragment;
import com.dalnonor.driver.fragment.NearFragment;
import com.dalnonor.driver.fragment.OrderFragment;
import com.dalnonor.driver.view.GuideView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The driver's main screen after a login: its tabs, the home tab's banner, first-run guide and
 * cards, and leaving it.
 */
public class MainScreenTest extends AppTestBase {

    /** Opens the main screen for a stored driver, as the splash and the login screen do. */
    static MainActivity openMain(String token) {
        // The user is stored before the activity starts, so the screen's creation already sees a
        // logged-in driver. The 200 ms idle lets start-up requests and the delayed guide launch
        // run.
        storeUser(token, 2);
        MainActivity main = start(MainActivity.class);
        idleFor(200);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // The tab bar swaps the fragment in this container, so the fragment found here is the tab
        // being shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void theTabsShowTheirFragmentsAndLeavingShortensTheNextSplash() {
        MainActivity main = openMain("driver-token-1");
        assertTrue(shown(main) instanceof IndexFragment);
        assertEquals(main.getString(R.string.app_title), text(main, R.id.tvTitle));
        assertEquals(View.VISIBLE, main.getMessageButton().getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.viewBack).getVisibility());

        click(main, R.id.lnNear);
        assertTrue(shown(main) instanceof NearFragment);
        assertEquals(main.getString(R.string.near), text(main, R.id.tvTitle));
        assertEquals(View.INVISIBLE, main.getMessageButton().getVisibility());

        // The orders tab counts the driver's unfinished orders (states 2 and 9 in the seed).
        click(main, R.id.lnOrder);
        // The count arrives from the server, so shows() waits for the tab text rather than reading
        // it at once.
        shows(main, R.id.tvOrder, "订单(2)");
        assertTrue(shown(main) instanceof OrderFragment);
        assertEquals(main.getString(R.string.my_order), text(main, R.id.tvTitle));
        assertEquals(main.getString(R.string.search), text(main, R.id.tvRight));

        click(main, R.id.lnMe);
        assertTrue(shown(main) instanceof MeFragment);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvRight).getVisibility());

        click(main, R.id.lnIndex);
        assertTrue(shown(main) instanceof IndexFragment);

        // Back leaves the app; a relaunch soon after waits 800 ms instead of 2000 (the clock is first
        // moved past the 2 minutes that count as soon after an exit time of 0, that is none).
        idleFor(130000);
        // Empties the application's queue of started intents, which still holds the guide
        // launches, before the relaunch is checked.
        shadowOf(app()).clearNextStartedActivities(); // the guides
        main.onBackPressed();
        assertTrue(main.isFinishing());
        User before = MyApplication.getCurrentUser();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // The objects are compared by reference: a new User object means the splash has fetched
        // the user's information again.
        waitUntil("the user's information", () -> MyApplication.getCurrentUser() != before);
        // 900 ms covers the 800 ms short wait but not the full 2000 ms, so the main screen
        // starting here proves that the shorter wait was taken.
        idleFor(900);
        started(welcome, MainActivity.class);
    }

    @Test
    public void backWhileOnDutyTellsTheDriverOrdersStillCome() {
        MainActivity main = openMain("driver-token-1");
        // With orderState set to 2, back shows the background-orders toast checked below.
        MyApplication.getCurrentUser().orderState = 2;
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_getting_order_in_background), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogoutOnTheMainScreenOffersToLogInAgain() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        storeUser("driver-token-1", 2);
        // setup() runs the activity's lifecycle with the user already stored.
        MainActivity main = screen.setup().get();
        MyApplication.removeUser();
        // Running the main looper lets the logout reach the screen, which then shows its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Coming back to the screen while the dialog is up
        screen.pause().resume();
        idleFor(200);
        click(dialog.getActionButton(DialogAction.POSITIVE));
        started(main, LoginActivity.class);
    }

    @Test
    public void theBannerShowsTheDriversPages() {
        MainActivity main = openMain("driver-token-1");
        ConvenientBanner banner = main.findViewById(R.id.banner);
        // The cast relies on the banner's first child being its ViewPager.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitUntil("the banner", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals(2, pages.getAdapter().getCount());
        // The guide launch is first in the started queue, so it is taken off before the banner
        // click's launch is read.
        started(main, GuideActivity.class);
        click(pages.getChildAt(0));
        Intent web = started(main, WebActivity.class);
        assertEquals("安全驾驶月", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/page/banner-safety.html"));
    }

    @Test
    public void serverErrorsLeaveTheBannerEmptyAndTheMessageDotHidden() {
        // The server is broken before the screen opens, so both start-up requests fail, giving
        // exactly two error toasts.
        breakServer();
        MainActivity main = openMain("driver-token-1");
        // The banner's error and the unread count's
        waitUntil("the errors", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("服务器错误(404)", ShadowToast.getTextOfLatestToast());
        ViewPager pages = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.banner)).getChildAt(0);
        assertNull(pages.getAdapter());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.dot).getVisibility());
    }

    @Test
    public void theFirstRunGuideShowsOnceOverTheMessageButtonAndTwoCards() {
        MainActivity main = openMain("driver-token-1");
        GuideActivity guideScreen = follow(main, GuideActivity.class);
        idleFor(100);
        // The message button's tag holds the text that its guide step shows.
        assertEquals(main.getMessageButton().getTag(), text(guideScreen, R.id.tv));
        // The guide leaves the message button's place clear.
        int[] at = new int[2];
        main.getMessageButton().getLocationOnScreen(at);
        Rect clear = ((GuideView) guideScreen.findViewById(R.id.guideView)).getRect();
        assertTrue(main.getMessageButton().getWidth() > 0);
        // The guide's clear rectangle spans exactly the button's horizontal extent on screen.
        assertEquals(at[0], clear.left);
        assertEquals(at[0] + main.getMessageButton().getWidth(), clear.right);
        click(guideScreen, R.id.tvOperate);
        assertEquals(main.findViewById(R.id.cardInstance).getTag(), text(guideScreen, R.id.tv));
        click(guideScreen, R.id.tvOperate);
        assertEquals(main.findViewById(R.id.cardLogistics).getTag(), text(guideScreen, R.id.tv));
        // On the last step the skip button is hidden, and the next tap finishes the guide.
        assertEquals(View.INVISIBLE, guideScreen.findViewById(R.id.tvSkip).getVisibility());
        click(guideScreen, R.id.tvOperate);
        assertTrue(guideScreen.isFinishing());

        // A second visit starts no guide, because it has already been shown once.
        MainActivity again = start(MainActivity.class);
        idleFor(200);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theCardsOpenTheirScreens() {
        MainActivity main = openMain("driver-token-1");
        started(main, GuideActivity.class);
        click(main, R.id.cardInstance);
        started(main, InstanceActivity.class);
        click(main, R.id.cardLogistics);
        started(main, LogisticsActivity.class);
        click(main, R.id.cardManagement);
        started(main, ManagementActivity.class);

        click(main, R.id.cardQa);
        Intent qa = started(main, WebActivity.class);
        assertEquals("常见问题", qa.getStringExtra("title"));
        assertTrue(qa.getStringExtra("url").endsWith("/page/qa.html"));

        // Dialling needs the phone permission: without it the app asks for it and dials nothing.
        click(main, R.id.viewCall);
        // Without the permission, the tap starts a permission request instead of a dial, and a
        // denial toast follows.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(main.getString(R.string.permission_denied_calling_phone), ShadowToast.getTextOfLatestToast());
        grant(Manifest.permission.CALL_PHONE);
        click(main, R.id.viewCall);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // A driver whose information is not verified is sent to complete it first.
        storeUser("driver-token-2", 2);
        click(main, R.id.cardInstance);
        assertTrue(started(main, DialogActivity.class).getBooleanExtra("infoNotComplete", false));
    }

    @Test
    public void theQaCardReportsAServerError() {
        MainActivity main = openMain("driver-token-1");
        started(main, GuideActivity.class);
        // The server is broken only after the screen has loaded, so only the QA card's request
        // fails, and no WebActivity starts.
        breakServer();
        click(main, R.id.cardQa);
        toast("服务器错误(404)");
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
