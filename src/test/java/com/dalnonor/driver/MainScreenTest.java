package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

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

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        storeUser(token, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(200);
        return main;
    }

    /** Sends every request to a path the local server does not serve, so each answer is a 404. */
    static void breakServer() {
        System.setProperty("stub.server", server.baseUrl() + "/broken");
    }

    @After
    public void mendServer() {
        System.setProperty("stub.server", server.baseUrl());
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment shown(MainActivity main) {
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
        waitUntil("the unfinished count", () -> text(main, R.id.tvOrder).equals("订单(2)"));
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the guides
        main.onBackPressed();
        assertTrue(main.isFinishing());
        User before = MyApplication.getCurrentUser();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("the user's information", () -> MyApplication.getCurrentUser() != before);
        idleFor(900);
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    @Test
    public void backWhileOnDutyTellsTheDriverOrdersStillCome() {
        MainActivity main = openMain("driver-token-1");
        MyApplication.getCurrentUser().orderState = 2;
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_getting_order_in_background), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogoutOnTheMainScreenOffersToLogInAgain() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        storeUser("driver-token-1", 2);
        MainActivity main = screen.setup().get();
        MyApplication.removeUser();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Coming back to the screen while the dialog is up
        screen.pause().resume();
        idleFor(200);
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerShowsTheDriversPages() {
        MainActivity main = openMain("driver-token-1");
        ConvenientBanner banner = main.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitUntil("the banner", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals(2, pages.getAdapter().getCount());
        next(main); // the guide
        click(pages.getChildAt(0));
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("安全驾驶月", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/page/banner-safety.html"));
    }

    @Test
    public void theBannerReportsAServerError() {
        breakServer();
        MainActivity main = openMain("driver-token-1");
        waitUntil("the error", () -> "服务器错误(404)".equals(ShadowToast.getTextOfLatestToast()));
        ViewPager pages = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.banner)).getChildAt(0);
        assertNull(pages.getAdapter());
    }

    @Test
    public void theFirstRunGuideShowsOnceOverTheMessageButtonAndTwoCards() {
        MainActivity main = openMain("driver-token-1");
        Intent guide = next(main);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        idleFor(100);
        assertEquals(main.getMessageButton().getTag(), text(guideScreen, R.id.tv));
        // The guide leaves the message button's place clear.
        int[] at = new int[2];
        main.getMessageButton().getLocationOnScreen(at);
        Rect clear = ((GuideView) guideScreen.findViewById(R.id.guideView)).getRect();
        assertTrue(main.getMessageButton().getWidth() > 0);
        assertEquals(at[0], clear.left);
        assertEquals(at[0] + main.getMessageButton().getWidth(), clear.right);
        click(guideScreen, R.id.tvOperate);
        assertEquals(main.findViewById(R.id.cardInstance).getTag(), text(guideScreen, R.id.tv));
        click(guideScreen, R.id.tvOperate);
        assertEquals(main.findViewById(R.id.cardLogistics).getTag(), text(guideScreen, R.id.tv));
        assertEquals(View.INVISIBLE, guideScreen.findViewById(R.id.tvSkip).getVisibility());
        click(guideScreen, R.id.tvOperate);
        assertTrue(guideScreen.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(200);
        assertNull(next(again));
    }

    @Test
    public void theCardsOpenTheirScreens() {
        MainActivity main = openMain("driver-token-1");
        next(main); // the guide
        click(main, R.id.cardInstance);
        assertEquals(InstanceActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.cardLogistics);
        assertEquals(LogisticsActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.cardManagement);
        assertEquals(ManagementActivity.class.getName(), next(main).getComponent().getClassName());

        click(main, R.id.cardQa);
        waitUntil("the Q&A page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent qa = next(main);
        assertEquals(WebActivity.class.getName(), qa.getComponent().getClassName());
        assertEquals("常见问题", qa.getStringExtra("title"));
        assertTrue(qa.getStringExtra("url").endsWith("/page/qa.html"));

        // Dialling needs the phone permission: without it the app asks for it and dials nothing.
        click(main, R.id.viewCall);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(main).getAction());
        assertEquals(main.getString(R.string.permission_denied_calling_phone), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.viewCall);
        Intent dial = next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // A driver whose information is not verified is sent to complete it first.
        storeUser("driver-token-2", 2);
        click(main, R.id.cardInstance);
        Intent dialog = next(main);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertTrue(dialog.getBooleanExtra("infoNotComplete", false));
    }

    @Test
    public void theQaCardReportsAServerError() {
        MainActivity main = openMain("driver-token-1");
        next(main); // the guide
        breakServer();
        click(main, R.id.cardQa);
        waitUntil("the error", () -> "服务器错误(404)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(main).peekNextStartedActivity() != null);
    }
}
