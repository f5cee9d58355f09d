package com.dalnonor.driver;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (splash) and the app's rule that a 401 answer logs the user out (that any other answer
 * reaches the screen's handler, every other test shows).
 */
public class StartTest extends AppTestBase {

    @Test
    public void withoutStoredUserTheSplashOpensLogin() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        idleFor(2000);
        started(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void anAnswer401LogsTheUserOut() {
        User stale = new User();
        stale.token = "no-such-token";
        stale.phone = "13800000009";
        MyApplication.saveUser(stale, 2);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitUntil("the logout", () -> MyApplication.getCurrentUser() == null);
        // The open screen heard the logout broadcast: the splash shows its error dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(2000);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
