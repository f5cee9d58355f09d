/*
 * Drives the main screen's me tab against the local server and checks each row's screen against
 * data held in server.world(). meTab stores a driver, builds MainActivity through a controller
 * kept in mainScreen and clicks the me row. Tests often change an account on the server before
 * opening a screen, so what that screen shows must come from a fresh fetch. Pausing and resuming
 * mainScreen makes the main screen show the user stored since it was created. The two upload tests
 * share pickPhoto, which leaves the uploader and the picked file in fields for them to use.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnonor.driver.context.MyApplication;
import com.google.gson.JsonObject;
import com.zalvarel.qiniuuploader.QiniuUploader;

import java.io.File;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import localserver.Accounts;
import localserver.Files;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "me" tab of the driver's main screen and the screens its rows open: profile with the
 * certificate gallery, certificate upload, ratings, share, QR code, standards, guide reset, wallet
 * and settings.
 */
public class MeTabTest extends AppTestBase {

    /**
     * Kept so a test can pause and resume the same MainActivity after a child screen has changed
     * the stored user or the guide flags; each meTab call replaces it.
     */
    private ActivityController<MainActivity> mainScreen;

    /** The main screen of a stored driver, on the "me" tab. */
    private MainActivity meTab(String token) {
        storeUser(token, 2);
        mainScreen = screen(MainActivity.class, null);
        MainActivity main = mainScreen.get();
        // After the click, the looper idles for 200 ms so the tab's views are in place before the
        // caller clicks its rows.
        click(main.findViewById(R.id.lnMe));
        idleFor(200);
        return main;
    }

    @Test
    public void profileShowsTheServersDataAndTheCertificatesOpenAsPhotos() {
        MainActivity main = meTab("driver-token-1");
        // The plate is changed on the server after the main screen is up, so seeing it on the
        // profile shows the profile fetched the driver instead of reusing the stored copy.
        server.world().part(Accounts.class).byToken("driver-token-1").addProperty("plateNo", "粤B54321");
        click(main.findViewById(R.id.lnInfo));
        InfoActivity info = follow(main, InfoActivity.class);
        RecyclerView gallery = info.findViewById(R.id.rvContent);
        shows(info, R.id.tvPlateNumber, "粤B54321");
        // The gallery fills after an answer arrives, so nothing is read from it until it holds
        // five rows; reading earlier would find an empty RecyclerView.
        waitUntil("the certificates", () -> gallery.getChildCount() == 5);
        assertEquals("东风天锦", text(info, R.id.tvBrand));
        assertEquals(info.getString(R.string.review_ok), text(info, R.id.tvReview));
        assertEquals("行驶证", text(gallery.getChildAt(3), R.id.tv));

        // Clicking the fourth certificate (index 3) must open the photo pager on that same index,
        // with all five photos in its adapter.
        click(gallery.getChildAt(3));
        PhotoActivity photos = follow(info, PhotoActivity.class);
        idleFor(100);
        assertEquals(5, photos.pager.getAdapter().getCount());
        assertEquals(3, photos.pager.getCurrentItem());
    }

    @Test
    public void aDriverApprovedMeanwhileSeesTheCarTypeAndRatingOnComingBack() {
        MainActivity main = meTab("driver-token-2");
        // Driver 2 starts unapproved: the car type row is GONE, while the rating is only INVISIBLE
        // and keeps its space.
        assertEquals(View.GONE, main.findViewById(R.id.lnCarType).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvEvaluation).getVisibility());
        // The documents are approved; the profile fetches the driver anew.
        JsonObject driver = server.world().part(Accounts.class).byToken("driver-token-2");
        driver.addProperty("isEnabled", 3);
        driver.addProperty("typeName", "厢式货车");
        click(main.findViewById(R.id.lnInfo));
        follow(main, InfoActivity.class);
        // The wait is on the current user's isEnabled rather than on a view, because the main
        // screen only redraws from that user once it is resumed.
        waitUntil("the approved driver", () -> MyApplication.getCurrentUser().isEnabled == 3);
        // The asserts below depend on this pause and resume; without it the main screen keeps the
        // views it had when it was created.
        mainScreen.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnCarType).getVisibility());
        assertEquals("厢式货车", text(main, R.id.tvCarType));
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewEvaluation).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEvaluation).getVisibility());
    }

    /**
     * Set by pickPhoto; the upload tests click its operate button and press back on it.
     */
    private PhotoUploaderActivity uploader;
    /** The compressed photo PhotoDemoActivity returned, null when it returned none. */
    private File picked;

    /** Driver 2 (unverified) opens the uploader from the profile and picks a photo for his rejected licence. */
    private void pickPhoto() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = meTab("driver-token-2");
        click(main.findViewById(R.id.lnInfo));
        InfoActivity info = follow(main, InfoActivity.class);
        click(info.findViewById(R.id.tvUpload));
        uploader = follow(info, PhotoUploaderActivity.class);
        RecyclerView gallery = uploader.findViewById(R.id.rvContent);
        // An upload needs both the five certificates and a valid upload token, so clicking operate
        // before the token arrives would make the upload fail for a different reason.
        waitUntil("the certificates and the upload token",
                () -> gallery.getChildCount() == 5 && QiniuUploader.isTokenValid());

        // The third certificate (index 2) is the one the picked photo replaces; the demo screen's
        // result then decides picked.
        PhotoDemoActivity demo = pickInDemo(uploader, gallery.getChildAt(2));
        // RESULT_OK carries the compressed file's path in the file extra; any other result code
        // leaves picked null, which the failure test asserts.
        picked = shadowOf(demo).getResultCode() == Activity.RESULT_OK
                ? new File(shadowOf(demo).getResultIntent().getStringExtra("file")) : null;
    }

    @Test
    public void aPickedPhotoIsCompressedUploadedAndReplacesTheRejectedCertificate() {
        pickPhoto();
        // The path serves as the failure message, and a non-zero length shows the compressor wrote
        // its output.
        assertTrue(picked.getAbsolutePath(), picked.length() > 0);
        click(uploader.findViewById(R.id.tvOperate));
        toast(uploader.getString(R.string.photo_uploaded));
        // The local server keys stored uploads by the file's MD5, so the same digest is used to
        // look the upload up.
        String key = QiniuUploader.getFileMD5(picked);
        assertTrue(Files.has(server.world(), key));
        RecyclerView gallery = uploader.findViewById(R.id.rvContent);
        // The row label returning to the certificate name after the upload shows the gallery was
        // fetched again.
        waitUntil("the certificates again", () -> "驾驶证".equals(
                text(gallery.getChildAt(2), R.id.tv)));
        // Back no longer asks to save.
        uploader.onBackPressed();
        // With nothing pending, back finishes the uploader at once instead of showing the save
        // dialog that the failure test expects.
        assertTrue(uploader.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeCompressedOrUploadedIsReported() throws Exception {
        // Compression fails: the compressor's output folder cannot be made.
        File images = new File(app().getCacheDir(), "images");
        // A plain file where the images folder should be makes that folder impossible to create;
        // createNewFile returns false when the file already exists, so isFile accepts that case
        // too.
        assertTrue(images.createNewFile() || images.isFile());
        pickPhoto();
        assertNull(picked);
        assertEquals(uploader.getString(R.string.cannot_pick_image), ShadowToast.getTextOfLatestToast());
        // Removed so that the second pickPhoto below can compress normally.
        images.delete();

        // Upload fails: the server forgot the upload token.
        pickPhoto();
        // The reset comes after pickPhoto has waited for a valid token, so the client still sends
        // that token and only the server side rejects it.
        server.reset();
        click(uploader.findViewById(R.id.tvOperate));
        toast(uploader.getString(R.string.photo_upload_err));
        // The picked file's MD5 key must be absent, so nothing was stored for the failed upload.
        assertFalse(Files.has(server.world(), QiniuUploader.getFileMD5(picked)));
        // The photo is still pending: back asks to save it.
        uploader.onBackPressed();
        assertFalse(uploader.isFinishing());
        // The activity not finishing and a dialog being shown together are how a pending photo
        // shows when back is pressed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ratingsShowTheDriversGrades() {
        MainActivity main = meTab("driver-token-1");
        click(main.findViewById(R.id.tvEvaluation));
        EvaluationActivity evaluation = follow(main, EvaluationActivity.class);
        // The other fields are read only after the average has appeared, so they are checked once
        // the ratings have arrived.
        shows(evaluation, R.id.tvAverage, "4.50");
        assertEquals("6单", text(evaluation, R.id.tvOrderCount5));
        assertEquals("1单", text(evaluation, R.id.tvOrderCount3));
        // The bar holds 9 while the average is 4.50, so the bar is not set to the average itself;
        // the tolerance absorbs float rounding.
        assertEquals(9f, ((MaterialRatingBar) evaluation.findViewById(R.id.rbRate)).getRating(), 0.01f);
    }

    @Test
    public void shareOffersThePlatformsAndReportsTheShare() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = meTab("driver-token-1");
        click(main.findViewById(R.id.lnFriend));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.viewWechat));
        // Choosing a platform closes the dialog, and the share is then confirmed by a toast.
        assertFalse(share.isShowing());
        toast(main.getString(R.string.shared));
    }

    @Test
    public void standardsListTheServersCarTypes() {
        MainActivity main = meTab("driver-token-1");
        click(main.findViewById(R.id.lnStandard));
        StandardActivity standard = follow(main, StandardActivity.class);
        RecyclerView list = standard.findViewById(R.id.rvContent);
        // Three rows match the server's car types, and the first row's type name checks their
        // order.
        waitUntil("the car types", () -> list.getChildCount() == 3);
        assertEquals("厢式货车", text(list.getChildAt(0), R.id.tvType));
    }

    @Test
    public void qrWalletAndSettingsRowsOpenTheirScreens() {
        MainActivity main = meTab("driver-token-1");
        click(main.findViewById(R.id.lnQr));
        QrActivity qr = follow(main, QrActivity.class);
        // Name and phone come from driver-token-1's account on the server.
        assertEquals("张师傅", text(qr, R.id.tvName));
        assertEquals("13800000001", text(qr, R.id.tvPhone));

        click(main.findViewById(R.id.lnWallet));
        // The wallet is only checked as started, not followed into.
        started(main, WalletActivity.class);

        click(main.findViewById(R.id.lnSettings));
        SettingsActivity settings = follow(main, SettingsActivity.class);
        // Only a non-empty version is required, so the test does not depend on the build's version
        // value.
        assertFalse(text(settings, R.id.tvVersion).isEmpty());
    }

    @Test
    public void guideResetShowsTheTabsHintsAgain() {
        MainActivity main = meTab("driver-token-1");
        // The first visit showed the hints (and marked them shown); coming back does not.
        follow(main, GuideActivity.class);
        // Clearing the started-activity queue leaves the null check after the resume to see only
        // what the resume itself started.
        shadowOf(app()).clearNextStartedActivities();
        mainScreen.pause().resume();
        idleFor(200);
        // Nothing started on resume shows the hints were marked shown.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main.findViewById(R.id.lnGuide));
        // The toast confirms the reset before the next resume is checked.
        assertEquals(main.getString(R.string.guide_reset), ShadowToast.getTextOfLatestToast());
        mainScreen.pause().resume();
        idleFor(200);
        // The guides extra must contain that hint text again, so the reset cleared the stored
        // flags instead of only causing some start.
        assertTrue(follow(main, GuideActivity.class).getIntent().getStringExtra("guides").contains("您的资料"));
    }
}
