/*
 * Drives the account screens with the helpers of AppTestBase: start a screen, fill its fields,
 * click, then read the toast, the next started intent or the dialog that follows. Each check also
 * looks at the user MyApplication keeps and at records in the local server's world. The seeded
 * accounts used are the driver 13800000001 (token driver-token-1) and the firm 13900000001 (token
 * firm-token-1), both with password 123456. Pointing the stub.server property at an unreachable
 * address makes requests fail; the base class points it back after each test. The trailing numbers
 * name the server status behind each error toast.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalnonor.driver.context.MyApplication;
import com.google.gson.JsonObject;
import com.zalvarel.lutil2.Preference;

import localserver.Accounts;
import localserver.Messages;
import localserver.Updates;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs of both user types through their screens and the local server: log in,
 * register, reset and change the password, the stored user at start, settings, feedback, log out
 * and a 401 on an open screen.
 */
public class AccountsTest extends AppTestBase {
    /**
     * Port 1 on loopback is used as an address no request can reach, so the app's network-failure
     * path runs.
     */
    private static final String NO_SERVER = "http://127.0.0.1:1";

    @Test
    public void loginOpensTheMainScreenOfEachUserType() {
        LoginActivity login = login(false, "13800000001", "123456");
        click(login.btnLogin);
        started(login, MainActivity.class);
        // The token comes from the seeded account, which proves the login reached the local
        // server.
        assertEquals("driver-token-1", MyApplication.getCurrentUser().token);
        // Without removing the driver, the login screen started next would forward the stored user
        // straight on, as the stored-user test shows.
        MyApplication.removeUser();
        login = login(true, "13900000001", "123456");
        click(login.btnLogin);
        started(login, ManagerMainActivity.class);
        assertEquals("firm-token-1", MyApplication.getCurrentUser().token);
        // The firm tab gives user type 3; the driver accounts elsewhere are stored with type 2.
        assertEquals(3, MyApplication.getUserType());
    }

    @Test
    public void aStoredFirmUserSkipsLoginToTheManagerScreen() {
        storeUser("firm-token-1", 3);
        LoginActivity login = start(LoginActivity.class);
        // No click is needed: a stored firm user makes LoginActivity open the manager screen and
        // finish itself.
        started(login, ManagerMainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginTellsItsFieldAndServerErrorsApart() {
        LoginActivity login = start(LoginActivity.class);
        // Each row is phone, password and expected toast. "1380000000a" fails on its letter and
        // "123 456" on its space. The other rows are server answers, mapped to the toast shown.
        String[][] cases = {
                {"1380000000a", "123456", str(R.string.phone_err)},
                {"13800000001", "123 456", str(R.string.password_fmt_err)},
                {"13800000009", "123456", str(R.string.phone_not_registered)}, // 423
                {"13800000001", "654321", str(R.string.password_err)}, // 425
                {"15400000001", "123456", str(R.string.phone_err)}, // 455: no such mobile segment
                {"13800000005", "123456", str(R.string.user_baned)}, // 426
        };
        for (String[] c : cases) {
            login.etPhone.setText(c[0]);
            login.etPassword.setText(c[1]);
            // The message names the row, so a failing case can be told apart.
            assertEquals(c[0] + "/" + c[1], c[2], toast(login.btnLogin));
            // The button must be enabled again after every error, or the next row's click would go
            // nowhere.
            assertTrue(login.btnLogin.isEnabled());
        }
        // The password field still holds 123456 from the last row, so only the connection can fail
        // here.
        System.setProperty("stub.server", NO_SERVER);
        login.etPhone.setText("13800000001");
        assertEquals("网络连接失败，请检查网络", toast(login.btnLogin));
        // A failed connection leaves no user stored.
        assertNull(MyApplication.getCurrentUser());
    }

    @Test
    public void registerFromLoginCreatesTheUserAndLogsIn() {
        LoginActivity login = login(false, "13800000009", "");
        click(login.btnRegister);
        // The returned intent starts the register screen with the extras login put in it, which
        // carries the phone over.
        Intent started = started(login, RegisterActivity.class);
        RegisterActivity register = start(RegisterActivity.class, started);
        assertEquals("13800000009", register.etPhone.getText().toString());
        assertEquals(str(R.string.verification_sent), toast(register.tvSendVerification));
        // Reads the code the server issued for user type 2 and this phone; the last argument is 1
        // for registering and 2 in the reset flow below.
        register.etVerification.setText(Accounts.code(server.world(), 2, "13800000009", 1));
        register.etPassword.setText("abc123");
        register.etPasswordConfirm.setText("abc123");
        assertTrue(register.tvOperate.isEnabled());
        assertEquals(str(R.string.register_ok), toast(register.tvOperate));
        assertTrue(register.isFinishing());
        // The register screen's result is handed to the login screen explicitly, as Android would
        // on finish, and login then logs the new user in.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        started(login, MainActivity.class);
        assertEquals("13800000009", MyApplication.getCurrentUser().phone);
    }

    @Test
    public void registerChecksItsFieldsAndTheCodeAndShowsTheProtocol() {
        // A ten-digit phone fails the phone check before any request is made.
        RegisterActivity register = start(RegisterActivity.class,
                new Intent().putExtra("userType", 2).putExtra("phone", "1380000000"));
        assertEquals(str(R.string.phone_err), toast(register.tvSendVerification));
        register.etPhone.setText("13800000001");
        assertEquals(str(R.string.phone_already_registered), toast(register.tvSendVerification)); // 422
        // The operate button stays disabled until all fields are filled.
        assertFalse(register.tvOperate.isEnabled());
        register.etPhone.setText("13800000009");
        register.etVerification.setText("000000");
        register.etPassword.setText("abc123");
        register.etPasswordConfirm.setText("abc124");
        assertTrue(register.tvOperate.isEnabled());
        // The protocol box starts checked (the button was enabled); the first click unchecks it
        // and disables the button, and the second click checks it again.
        click(register.imgProtocol);
        assertFalse(register.tvOperate.isEnabled());
        click(register.imgProtocol);
        // "abc123" against "abc124" shows the mismatch is reported before any request.
        assertEquals(str(R.string.password_mismatch), toast(register.tvOperate));
        register.etPassword.setText("abc 12");
        register.etPasswordConfirm.setText("abc 12");
        assertEquals(str(R.string.password_fmt_err), toast(register.tvOperate));
        register.etPassword.setText("abc123");
        register.etPasswordConfirm.setText("abc123");
        // 000000 is wrong because no code was ever issued for 13800000009, so the server answers
        // 424.
        assertEquals(str(R.string.verification_err), toast(register.tvOperate)); // 424: no code issued
        assertFalse(register.isFinishing());
        click(register.findViewById(R.id.tvProtocol));
        assertPage(register, "用户协议", "/page/agreement.html");
    }

    @Test
    public void forgotPasswordResetsThePasswordOfEitherType() {
        // The started() check runs on the login screen that resetAndLogIn returns, after its click
        // with the new password.
        started(resetAndLogIn(false, "13800000001"), MainActivity.class);
        MyApplication.removeUser();
        started(resetAndLogIn(true, "13900000001"), ManagerMainActivity.class);
    }

    /** Resets the password from the login screen, then logs in there with the new one. */
    private static LoginActivity resetAndLogIn(boolean firm, String phone) {
        // The new password is filled in first, so the click after the reset logs in with it.
        LoginActivity login = login(firm, phone, "newpass1");
        click(login.btnForgot);
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        assertEquals(str(R.string.verification_sent), toast(forgot.tvSendVerification));
        // Firm users are type 3 and drivers type 2; kind 2 is the reset code.
        forgot.etVerification.setText(Accounts.code(server.world(), firm ? 3 : 2, phone, 2));
        forgot.etPassword.setText("newpass1");
        forgot.etPasswordConfirm.setText("newpass1");
        assertEquals(str(R.string.password_reset), toast(forgot.tvOperate));
        // The reset screen closes itself after success, leaving the login screen to be clicked.
        assertTrue(forgot.isFinishing());
        click(login.btnLogin);
        return login;
    }

    @Test
    public void forgotPasswordChecksItsFieldsAndTheCode() {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class,
                new Intent().putExtra("userType", 2).putExtra("phone", ""));
        assertEquals(str(R.string.phone_err), toast(forgot.tvSendVerification));
        forgot.etPhone.setText("13800000009");
        // Asking for a code for an unregistered phone gives 423, and the button stays disabled.
        assertEquals(str(R.string.phone_not_registered), toast(forgot.tvSendVerification)); // 423
        assertFalse(forgot.tvOperate.isEnabled());
        forgot.etPhone.setText("13800000001");
        forgot.etVerification.setText("000000");
        forgot.etPassword.setText("abc123");
        forgot.etPasswordConfirm.setText("abc124");
        assertTrue(forgot.tvOperate.isEnabled());
        assertEquals(str(R.string.password_mismatch), toast(forgot.tvOperate));
        // Three characters are too short, so the format error appears even though both fields
        // match.
        forgot.etPassword.setText("abc");
        forgot.etPasswordConfirm.setText("abc");
        assertEquals(str(R.string.password_fmt_err), toast(forgot.tvOperate));
        forgot.etPassword.setText("abc123");
        forgot.etPasswordConfirm.setText("abc123");
        assertEquals(str(R.string.verification_err), toast(forgot.tvOperate)); // 424
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void aStoredFirmUserIsRefreshedAtStart() {
        storeUser("firm-token-1", 3);
        // Changes the nickname on the server side only, so the new nickname can come only from a
        // refresh at start.
        server.world().part(Accounts.class).byToken("firm-token-1").addProperty("nickname", "陈总");
        WelcomeActivity welcome = start(WelcomeActivity.class);
        started(welcome, ManagerMainActivity.class);
        assertEquals("陈总", MyApplication.getCurrentUser().nickname);
        // The refresh replaces the user's data but keeps the stored token.
        assertEquals("firm-token-1", MyApplication.getCurrentUser().token);
    }

    @Test
    public void aFailedStartOffersRetryAndReLogin() {
        storeUser("driver-token-1", 2);
        System.setProperty("stub.server", NO_SERVER);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // With the server unreachable, start-up shows the init-error dialog instead of moving on.
        MaterialDialog dialog = dialog(str(R.string.title_init_err));
        // The server is restored before the retry, so POSITIVE succeeds and opens the driver's
        // main screen.
        System.setProperty("stub.server", server.baseUrl());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        started(welcome, MainActivity.class);

        System.setProperty("stub.server", NO_SERVER);
        welcome = start(WelcomeActivity.class);
        // NEUTRAL gives up and returns to login, dropping the stored user.
        click(dialog(str(R.string.title_init_err)).getActionButton(DialogAction.NEUTRAL));
        started(welcome, LoginActivity.class);
        assertNull(MyApplication.getCurrentUser());
    }

    @Test
    public void settingsShowsTheVersionChecksForUpdatesAndOpensItsPages() {
        storeUser("driver-token-1", 2);
        SettingsActivity settings = start(SettingsActivity.class);
        // The version name of the app under test.
        assertEquals("1.0.0", settings.tvVersion.getText().toString());
        click(settings.findViewById(R.id.lnVersion));
        // The seeded update service holds the current version, so the check ends with the
        // up-to-date toast.
        toast("已是最新版本");
        assertTrue(ShadowToast.showedToast(str(R.string.checking_update)));
        // A newer version on the update service is offered; its button opens the download.
        JsonObject latest = server.world().part(Updates.class).apps.get(0);
        latest.addProperty("version", 2);
        latest.addProperty("versionShort", "1.1.0");
        latest.addProperty("changelog", "新增油费统计");
        latest.addProperty("installUrl", server.baseUrl() + "/download/driver-1.1.0.apk");
        click(settings.findViewById(R.id.lnVersion));
        // The offer is a plain AlertDialog, not a MaterialDialog, so it is read through
        // ShadowAlertDialog.
        waitUntil("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(offer).getTitle().toString());
        assertEquals("新增油费统计", shadowOf(offer).getMessage().toString());
        // The positive button opens the installUrl with ACTION_VIEW.
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "/download/driver-1.1.0.apk", download.getDataString());
        click(settings.findViewById(R.id.lnChangePassword));
        started(settings, ChangePasswordActivity.class);
        click(settings.findViewById(R.id.lnFeedback));
        started(settings, FeedbackActivity.class);
        click(settings.findViewById(R.id.lnAboutUs));
        assertPage(settings, "关于我们", "/page/about.html");
    }

    @Test
    public void changePasswordLogsOutAndTheNewPasswordLogsIn() {
        storeUser("firm-token-1", 3);
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // 123456 is the seeded password, so the server accepts the change.
        fill(change, "123456", "abc123", "abc123");
        assertEquals(str(R.string.password_changed), toast(change.tvOperate));
        // A changed password removes the stored user and sends the app back to login, where the
        // new password must work.
        assertNull(MyApplication.getCurrentUser());
        started(change, LoginActivity.class);
        LoginActivity login = login(true, "13900000001", "abc123");
        click(login.btnLogin);
        started(login, ManagerMainActivity.class);
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() {
        storeUser("driver-token-1", 2);
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        assertFalse(change.tvOperate.isEnabled());
        // A five-character new password keeps the button disabled; the six-character one on the
        // next line enables it.
        fill(change, "123456", "abc12", "abc12");
        assertFalse(change.tvOperate.isEnabled());
        fill(change, "123456", "abc123", "abc124");
        assertTrue(change.tvOperate.isEnabled());
        assertEquals(str(R.string.password_mismatch), toast(change.tvOperate));
        // A wrong old password gives 425, and the user stays logged in.
        fill(change, "654321", "abc123", "abc123");
        assertEquals(str(R.string.password_err), toast(change.tvOperate)); // 425
        assertNotNull(MyApplication.getCurrentUser());
    }

    @Test
    public void feedbackReachesTheServer() {
        storeUser("driver-token-1", 2);
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // Empty content sends nothing, and the screen stays open.
        click(feedback.findViewById(R.id.tvOperate));
        assertFalse(feedback.isFinishing());
        feedback.etContent.setText("导航偶尔卡顿");
        assertEquals(str(R.string.feedback_ok), toast(feedback.findViewById(R.id.tvOperate)));
        assertTrue(feedback.isFinishing());
        // The server stores the entry with the stored user's phone and type, taken from
        // driver-token-1.
        JsonObject entry = server.world().part(Messages.class).feedback.get(0);
        assertEquals("13800000001", entry.get("phone").getAsString());
        assertEquals(2, entry.get("userType").getAsInt());
        assertEquals("导航偶尔卡顿", entry.get("content").getAsString());
    }

    @Test
    public void logoutOpensLoginClosesTheScreensBehindAndClearsTheFilters() {
        storeUser("driver-token-1", 2);
        // Filter values that logging out must remove.
        Preference.put("startsJson", "[]");
        Preference.put("endsJson", "[]");
        // A paused screen left behind settings, to check that logout closes more than the current
        // screen.
        FeedbackActivity behind = screen(FeedbackActivity.class, null).pause().get();
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings.findViewById(R.id.tvLogout));
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(behind.isFinishing());
        assertNull(MyApplication.getCurrentUser());
        assertNull(Preference.getString("startsJson"));
        assertNull(Preference.getString("endsJson"));
    }

    @Test
    public void a401OnAnOpenScreenLogsOutAndEveryOpenScreenReacts() {
        // Replaces the token on the user storeUser saved, so the change request carries a token
        // the server rejects with 401.
        storeUser("driver-token-1", 2).token = "expired-token";
        SettingsActivity behind = screen(SettingsActivity.class, null).pause().get();
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        fill(change, "123456", "abc123", "abc123");
        click(change.tvOperate);
        MaterialDialog dialog = dialog(str(R.string.login_expired));
        assertNull(MyApplication.getCurrentUser());
        // The 401 finishes the screen behind as well, before the dialog is answered.
        assertTrue(behind.isFinishing());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        started(change, LoginActivity.class);
    }

    /**
     * Closes the screens the test opened, so that the verification countdown's thread (60 s) posts
     * to detached views and not into the next test.
     */
    @After
    public void stopCountdowns() {
        // Also runs before the base class's tearDown has finished its own settling.
        closeScreens();
    }

    private static String str(int id) {
        return app().getString(id);
    }

    /** The login screen on the tab of the user type, filled in. */
    private static LoginActivity login(boolean firm, String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        // The company tab switches the login to the firm user type.
        if (firm)
            click(login.tvCompany);
        login.etPhone.setText(phone);
        login.etPassword.setText(password);
        return login;
    }

    private static void fill(ChangePasswordActivity change, String old, String password, String confirm) {
        change.etOldPassword.setText(old);
        change.etPassword.setText(password);
        change.etPasswordConfirm.setText(confirm);
    }

    /** Clicks and returns the text of the toast that follows. */
    private static String toast(View view) {
        // Clears earlier toasts, so one shown before this click cannot end the wait.
        ShadowToast.reset();
        click(view);
        waitUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity opens WebActivity on the local server's page of that title. */
    private static void assertPage(Activity from, String title, String path) {
        WebActivity web = follow(from, WebActivity.class);
        assertEquals(title, text(web, R.id.tvTitle));
        // Compared with endsWith, because the base URL depends on the local server's address.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith(path));
    }
}
