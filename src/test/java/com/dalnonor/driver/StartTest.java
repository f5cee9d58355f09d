package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (splash) and the app's rule that a 401 answer logs the user out while any other answer
 * reaches the screen's handler.
 */
public class StartTest extends AppTestBase {

    @Test
    public void withoutStoredUserTheSplashOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(2000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void anAnswer401LogsTheUserOut() {
        User stale = new User();
        stale.token = "no-such-token";
        stale.phone = "13800000009";
        MyApplication.saveUser(stale, 2);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("the logout", () -> MyApplication.getCurrentUser() == null);
        // The open screen heard the logout broadcast: the splash shows its error dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(2000);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void anAnswer200ReachesTheHandler() {
        storeUser("driver-token-1", 2);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("the main screen", () -> {
            idleFor(100);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("driver-token-1", MyApplication.getCurrentUser().token);
    }
}
