/*
 * Exercises the firm user's screens against the local server. These are ManagerMainActivity's
 * company list and unread count, creating a company through NewCompanyActivity with an uploaded
 * certificate photo, ManagerMeActivity with InfoActivity, and an unverified firm account. Tests
 * log in as firm-token-1 or firm-token-2 with user type 3. They then check both the screens and
 * the records in the server's Firms and Accounts parts. openNewCompany is the shared path into the
 * new-company form: it waits for a valid QiniuUploader token before picking a photo, because the
 * later save uploads that photo first.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvarel.qiniuuploader.QiniuUploader;

import localserver.Accounts;
import localserver.Firms;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The firm's side: the company list and its unread dot, a new company with its certificate photos,
 * the firm profile with its own certificates, and a firm user that has not completed its
 * verification.
 */
public class FirmTest extends AppTestBase {

    @Test
    public void managerMainListsCompaniesShowsUnreadMessagesAndOpensTheirScreens() {
        storeUser("firm-token-1", 3);
        ManagerMainActivity main = start(ManagerMainActivity.class);
        RecyclerView rv = main.findViewById(R.id.rvContent);
        // Three rows: row 0 shows the user's own name, and rows 1 and 2 show the companies.
        rows(rv, 3);
        TextView dot = main.findViewById(R.id.dot);
        // The unread count arrives after the list, so the dot is polled until visible before its
        // text, 1, is read.
        waitUntil("the unread dot", () -> dot.getVisibility() == View.VISIBLE);
        assertEquals("1", dot.getText().toString());
        assertEquals("陈经理", text(row(rv, 0), R.id.tvName));
        assertEquals("深圳顺达物流有限公司", text(row(rv, 1), R.id.tvName));
        assertEquals("点击管理", text(row(rv, 1), R.id.tvOperate));
        assertEquals("广州安运货运有限公司", text(row(rv, 2), R.id.tvName));
        click(row(rv, 2));
        // Clicking the second company only shows its name as a toast; nothing is started for it
        // here.
        assertEquals("广州安运货运有限公司", ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.viewMessage));
        started(main, MessageListActivity.class);
        click(main.findViewById(R.id.imgMe));
        started(main, ManagerMeActivity.class);
        click(main.findViewById(R.id.fab));
        started(main, NewCompanyActivity.class);
    }

    @Test
    public void aNewCompanyIsCreatedWithItsCertificatePhotoAndListedOnRefresh() {
        storeUser("firm-token-1", 3);
        ManagerMainActivity main = start(ManagerMainActivity.class);
        RecyclerView companies = main.findViewById(R.id.rvContent);
        rows(companies, 3);
        NewCompanyActivity company = openNewCompany(main);
        ((TextView) company.findViewById(R.id.etCompanyName)).setText("东莞捷运物流有限公司");
        // Saving uploads the certificate photo and then submits the company; the activity finishes
        // once both have succeeded.
        click(company.findViewById(R.id.tvOperate));
        waitUntil("the company", company::isFinishing);
        assertEquals("公司信息已提交", ShadowToast.getTextOfLatestToast());

        // The new firm is found by name; created stays null, and the next line fails, if it was
        // not stored.
        JsonObject created = null;
        for (JsonObject firm : server.world().part(Firms.class).firms)
            if (firm.get("firmName").getAsString().equals("东莞捷运物流有限公司"))
                created = firm;
        // The company is tied to the logged-in admin, id 1. Its first licence carries type 21 and
        // a link into the server's file storage, which shows the photo was uploaded before the
        // submit.
        assertEquals(1, created.get("adminId").getAsInt());
        JsonObject licence = created.getAsJsonArray("licences").get(0).getAsJsonObject();
        assertEquals(21, licence.get("certificateTypeId").getAsInt());
        assertTrue(licence.get("address").getAsString().startsWith(server.baseUrl() + "/files/"));

        // A pull to refresh lists it, under review.
        main.onRefresh();
        // The refreshed list has four rows, with the new company in row 2 and the under-review
        // status label.
        rows(companies, 4);
        assertEquals("东莞捷运物流有限公司", text(row(companies, 2), R.id.tvName));
        assertEquals("审核中", text(row(companies, 2), R.id.tvOperate));
    }

    @Test
    public void aFailedUploadCreatesNoCompany() {
        storeUser("firm-token-1", 3);
        ManagerMainActivity main = start(ManagerMainActivity.class);
        NewCompanyActivity company = openNewCompany(main);
        ((TextView) company.findViewById(R.id.etCompanyName)).setText("东莞捷运物流有限公司");
        server.reset(); // the storage no longer knows the upload token
        // Clearing earlier toasts lets the wait below end only on the toast from this save.
        ShadowToast.reset();
        click(company.findViewById(R.id.tvOperate));
        waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("照片上传失败", ShadowToast.getTextOfLatestToast());
        // The screen stays open, and the server still holds only its two seeded firms.
        assertFalse(company.isFinishing());
        assertEquals(2, server.world().part(Firms.class).firms.size());
    }

    @Test
    public void managerMeShowsTheProfileAndOpensInfoQrSettingsAndShare() {
        storeUser("firm-token-1", 3);
        // The profile changed on the server since the login: the screen shows the fetched one.
        server.world().part(Accounts.class).byToken("firm-token-1").addProperty("nickname", "陈总");
        ManagerMeActivity me = start(ManagerMeActivity.class);
        // shows() waits for the fetched name, which replaces the one stored at login.
        shows(me, R.id.tvName, "陈总");
        assertEquals("13900000001", text(me, R.id.tvPhone));
        click(me.findViewById(R.id.lnHead));
        // The intent is kept so that InfoActivity can be started with it below.
        Intent infoIntent = started(me, InfoActivity.class);
        click(me.findViewById(R.id.lnQr));
        started(me, QrActivity.class);
        click(me.findViewById(R.id.lnSettings));
        started(me, SettingsActivity.class);
        // Storage permissions are granted before the share row is tapped; the test then expects
        // its dialog to be showing.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(me.findViewById(R.id.lnFriend));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The firm user's own certificates, without the driver's vehicle section.
        InfoActivity info = start(InfoActivity.class, infoIntent);
        // A firm user has no vehicle section, and this verified one shows the approved review
        // label and two certificate rows.
        assertEquals(View.GONE, info.findViewById(R.id.viewCarType).getVisibility());
        assertEquals("已通过审核", text(info, R.id.tvReview));
        RecyclerView certificates = info.findViewById(R.id.rvContent);
        rows(certificates, 2);
        assertEquals("身份证正面", text(row(certificates, 0), R.id.tv));
    }

    @Test
    public void anUnverifiedFirmUserHasNoCompaniesAndIsSentToCompleteItsInfo() {
        storeUser("firm-token-2", 3);
        ManagerMainActivity main = start(ManagerMainActivity.class);
        SwipeRefreshLayout srl = main.findViewById(R.id.srl);
        // Waiting for the refresh to end makes the item count final; the single item is the
        // header, with no companies after it.
        waitUntil("the list", () -> !srl.isRefreshing());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvContent)).getAdapter().getItemCount());
        click(main.findViewById(R.id.fab));
        Intent dialogIntent = started(main, DialogActivity.class);
        // The add button sends an unverified user to DialogActivity with infoNotComplete instead
        // of to the new-company form.
        assertTrue(dialogIntent.getBooleanExtra("infoNotComplete", false));
        DialogActivity dialog = start(DialogActivity.class, dialogIntent);
        assertEquals("您的资料还未完善", text(dialog, R.id.tv));
        // The dialog's positive button leads on to InfoActivity.
        click(dialog.findViewById(R.id.tvPos));
        started(dialog, InfoActivity.class);
    }

    @Test
    public void aFirmUserUploadsItsCertificateFromInfo() {
        storeUser("firm-token-2", 3);
        InfoActivity info = start(InfoActivity.class);
        // The unverified account shows the waiting-for-review label.
        assertEquals("等待审核", text(info, R.id.tvReview));
        click(info.findViewById(R.id.tvUpload));
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoUploaderActivity uploader = follow(info, PhotoUploaderActivity.class);
        RecyclerView certificates = uploader.findViewById(R.id.rvContent);
        rows(certificates, 2);
        // As in openNewCompany, a valid upload token is awaited before a photo is picked for the
        // first certificate.
        waitUntil("the upload token", QiniuUploader::isTokenValid);
        pickInDemo(uploader, row(certificates, 0));
        click(uploader.findViewById(R.id.tvOperate));
        // The save uploads the picked photo and reports success by toast.
        toast("照片已上传");
    }

    /** Opens NewCompanyActivity from the add button and picks a photo for its first certificate. */
    private static NewCompanyActivity openNewCompany(ManagerMainActivity main) {
        click(main.findViewById(R.id.fab));
        NewCompanyActivity company = follow(main, NewCompanyActivity.class);
        RecyclerView certificates = company.findViewById(R.id.rvContent);
        // The form lists three certificate types, with the business licence first.
        rows(certificates, 3);
        waitUntil("the upload token", QiniuUploader::isTokenValid);
        assertEquals("营业执照", text(row(certificates, 0), R.id.tv));
        // pickInDemo returns the picker screen, which must have finished once the photo was
        // delivered.
        assertTrue(pickInDemo(company, row(certificates, 0)).isFinishing());
        return company;
    }
}
