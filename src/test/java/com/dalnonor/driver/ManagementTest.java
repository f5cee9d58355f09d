/*
 * Robolectric tests for the vehicle-management screens, run against the stub server's Management
 * data. The tests start a screen, drive its list or form, and then check either the views or the
 * records the stub server now holds. The static helpers below (save, delete, pickDate, choose,
 * pickToday, pickPhoto, uploaded) drive the shared detail forms and are also called from
 * CostsTest. Where the timing of a network answer or a timer tick matters, the tests step the main
 * looper by hand through runOneTask, waitUntilAnswered and idleAfter instead of idling it fully.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zalvarel.qiniuuploader.QiniuUploader;

import java.util.Calendar;
import java.util.List;

import localserver.Files;
import localserver.Management;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Vehicle management from the home's management card: the cards and their guide, documents,
 * violations, income and traces (costs and maintenance are in CostsTest).
 */
public class ManagementTest extends AppTestBase {

    @Test
    public void cardsOpenTheirScreensForAVerifiedDriverAndTheFirstVisitShowsTheirGuide() {
        storeUser("driver-token-1", 2);
        ManagementActivity management = start(ManagementActivity.class);
        Intent guide = started(management, GuideActivity.class);
        // The guide's "guides" extra is a JSON list of six entries, the same count as the cards
        // below.
        assertEquals(6, new Gson().fromJson(guide.getStringExtra("guides"), List.class).size());
        int[] cards = {R.id.cardDocument, R.id.cardCost, R.id.cardMaintenance, R.id.cardIllegal, R.id.cardIncome, R.id.cardTrace};
        Class<?>[] screens = {CertificateActivity.class, CostActivity.class, MaintenanceActivity.class,
                IllegalActivity.class, IncomeActivity.class, TraceListActivity.class};
        // The cards and screens arrays are paired by index, so each click must start the screen at
        // the same position.
        for (int i = 0; i < cards.length; i++) {
            click(management.findViewById(cards[i]));
            started(management, screens[i]);
        }
        ManagementActivity again = start(ManagementActivity.class);
        idleFor(100);
        // A second visit starts no guide.
        assertNull(shadowOf(again).getNextStartedActivity());

        // One check before all cards sends an unverified driver to complete his info.
        storeUser("driver-token-2", 2);
        click(management.findViewById(R.id.cardTrace));
        assertTrue(started(management, DialogActivity.class).getBooleanExtra("infoNotComplete", false));
    }

    @Test
    public void documentsShowTheirExpiryAndANewOneIsSavedWithItsPhoto() {
        storeUser("driver-token-1", 2);
        CertificateActivity certificates = start(CertificateActivity.class);
        rows(certificates, 4);
        // vouchers first, their days left from the validity; then licences, to their next inspection
        assertEquals("交强险保单", text(row(certificates, 1), R.id.tvName));
        // Voucher rows count the days left until their validity ends.
        assertEquals("20天后过期", text(row(certificates, 1), R.id.tvRemain));
        assertEquals("行驶证年审", text(row(certificates, 2), R.id.tvName));
        // Matched as a pattern because the days left depend on today's date.
        assertTrue(text(row(certificates, 2), R.id.tvRemain).matches("还有\\d+天到期"));

        click(certificates.findViewById(R.id.tvOperate));
        DocumentDetailActivity detail = follow(certificates, DocumentDetailActivity.class);
        // Saving an empty form reports the missing fields one at a time: the name, then the issue
        // date, then the review date.
        click(detail.findViewById(R.id.tvOperate));
        assertEquals("请填写证件名称", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.etDocumentName)).setText("道路运输证年审");
        click(detail.findViewById(R.id.tvOperate));
        assertEquals("请选择发证日期", ShadowToast.getTextOfLatestToast());
        pickDate(detail, R.id.viewLicenseAt, 2020, Calendar.MAY, 20);
        click(detail.findViewById(R.id.tvOperate));
        assertEquals("请选择年审日期", ShadowToast.getTextOfLatestToast());
        pickDate(detail, R.id.viewReviewDate, 2020, Calendar.JULY, 9);
        click(detail.findViewById(R.id.viewRemindDays));
        // Position 9 in the list shows as 10 in the remind-days field.
        choose((MaterialDialog) ShadowDialog.getLatestDialog(), 9);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals("10", text(detail, R.id.tvRemindDays));
        pickPhoto(detail);
        breakServer();   // the upload fails, and saving again sends it
        click(detail.findViewById(R.id.tvOperate));
        toast("照片上传失败");
        // The progress dialog closes after the failed upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Pointing the stub.server property back at the stub's base URL lets the next save reach
        // the server again.
        System.setProperty("stub.server", server.baseUrl());
        save(detail, "证件已添加");
        List<JsonObject> licences = server.world().part(Management.class).licences;
        JsonObject added = licences.get(licences.size() - 1);
        assertEquals("道路运输证年审", added.get("licenceName").getAsString());
        // The issue date is sent as a midnight timestamp. The review date is stored as a month and
        // a day, so Calendar.JULY (6, zero-based) is sent as 7, with day 9.
        assertEquals("2020-05-20 00:00:00", added.get("issueDate").getAsString());
        assertEquals(7, added.get("inspectionMonth").getAsInt());
        assertEquals(9, added.get("inspectionDay").getAsInt());
        assertEquals(10, added.get("remindDay").getAsInt());
        assertTrue(uploaded(added.get("imageOne").getAsString()));
    }

    @Test
    public void aLicenceIsEditedAndDeletedWhileVouchersStayClosed() {
        storeUser("driver-token-1", 2);
        ActivityController<CertificateActivity> controller = screen(CertificateActivity.class, null);
        CertificateActivity certificates = controller.get();
        rows(certificates, 4);
        click(row(certificates, 0));
        // A voucher row opens nothing.
        assertNull(shadowOf(certificates).getNextStartedActivity());
        click(row(certificates, 2));
        DocumentDetailActivity detail = follow(certificates, DocumentDetailActivity.class);
        assertEquals("2021-06-15", text(detail, R.id.tvLicenseAt));
        assertEquals("06-15", text(detail, R.id.tvReviewDate));
        assertEquals("30", text(detail, R.id.tvRemindDays));
        ((EditText) detail.findViewById(R.id.etDocumentName)).setText("行驶证");
        save(detail, "证件已更新");
        List<JsonObject> licences = server.world().part(Management.class).licences;
        assertEquals("行驶证", licences.get(0).get("licenceName").getAsString());
        // No new photo was picked, so the saved record keeps its existing image URL.
        assertTrue(licences.get(0).get("imageOne").getAsString().endsWith("/img/licence-3001.png"));

        // Resuming reloads the list, so the row shows the name saved on the server.
        controller.pause().resume();
        waitUntil("the new name", () -> text(row(certificates, 2), R.id.tvName).equals("行驶证"));
        click(row(certificates, 2));
        DocumentDetailActivity again = follow(certificates, DocumentDetailActivity.class);
        delete(again, "证件已删除");
        // The deletion removes the record from the stub's licence list, leaving 3.
        assertEquals(3, licences.size());
    }

    @Test
    public void violationsAreLookedUpWithTheVehiclesData() {
        storeUser("driver-token-1", 2);
        IllegalActivity illegal = start(IllegalActivity.class);
        shows(illegal, R.id.tvPlateNumber, "粤B12345");
        assertEquals("LGAX2A137H1052837", text(illegal, R.id.tvFrameNumber));
        assertEquals("D30815627", text(illegal, R.id.tvEngineNumber));
        click(illegal.findViewById(R.id.tvOperate));
        // The lookup answers asynchronously, so the test waits until a screen has been started.
        waitUntil("the violations", () -> shadowOf(illegal).peekNextStartedActivity() != null);
        IllegalListActivity list = follow(illegal, IllegalListActivity.class);
        rows(list, 2);
        assertEquals("机动车违反禁令标志指示的", text(row(list, 0), R.id.tvDetail));
        assertEquals("200", text(row(list, 0), R.id.tvFine));
        assertEquals("3", text(row(list, 0), R.id.tvDeduct));

        // With no violations on record, the lookup gives a toast and opens no list.
        server.world().part(Management.class).violations.clear();
        click(illegal.findViewById(R.id.tvOperate));
        toast("没有违章记录");
        assertNull(shadowOf(illegal).getNextStartedActivity());
    }

    @Test
    public void anEngineNumberShorterThanTheProvinceWantsIsSentWhole() {
        storeUser("driver-token-1", 2);
        // The engine number is cut to five characters on the stub server before the screen loads
        // it.
        server.world().part(Management.class).vehicles.get(0).addProperty("engineNo", "15627");
        IllegalActivity illegal = start(IllegalActivity.class);
        shows(illegal, R.id.tvEngineNumber, "15627");
        click(illegal.findViewById(R.id.tvOperate));
        rows(follow(illegal, IllegalListActivity.class), 2);
    }

    @Test
    public void aFailedLookupIsToldAndItsDialogCloses() {
        storeUser("driver-token-1", 2);
        IllegalActivity illegal = start(IllegalActivity.class);
        shows(illegal, R.id.tvPlateNumber, "粤B12345");
        breakServer();
        click(illegal.findViewById(R.id.tvOperate));
        toast("服务器错误(404)");
        // After the failure, the lookup's progress dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The provinces answer; the violation lookup they send fails.
        System.setProperty("stub.server", server.baseUrl());
        illegal.findViewById(R.id.tvOperate).performClick();
        // only the click's own post runs, so the provinces' answer waits for the broken server
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Blocks until the provinces' answer is queued but not yet run. Breaking the server next
        // makes the violation lookup that this answer sends fail.
        waitUntilAnswered();
        breakServer();
        waitUntil("the lookup's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("服务器错误(404)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(illegal).getNextStartedActivity());
    }

    /** Once an answer waits on the main looper, which is left unrun. */
    private static void waitUntilAnswered() {
        // Gives up after 10 s. It polls every 10 ms while the looper has nothing queued and
        // returns as soon as a task is waiting, without running that task.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out waiting for an answer", System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    @Test
    public void incomeSumsTheFinishedOrders() {
        storeUser("driver-token-1", 2);
        IncomeActivity income = start(IncomeActivity.class);
        rows(income, 4);
        assertEquals("1025.00", text(row(income, 0), R.id.tvTotal));
        assertEquals("205.00", text(row(income, 0), R.id.tvDaily));
        assertEquals("205.00元", text(row(income, 1), R.id.tvMoney));
        // Index 8 of the order_states array is the status text shown for this income row.
        assertEquals(income.getResources().getStringArray(R.array.order_states)[8], text(row(income, 1), R.id.tvOrderStatus));
        assertEquals("494.00元", text(row(income, 3), R.id.tvMoney));
    }

    @Test
    public void anOrdersTraceIsDrawnOnTheMap() {
        storeUser("driver-token-1", 2);
        TraceListActivity traces = start(TraceListActivity.class);
        rows(traces, 3);
        ActivityController<TraceActivity> trace = openTrace(traces, "深圳市南山区后海大道");
        TencentMap map = ((SupportMapFragment) trace.get().getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment)).getMap();
        waitUntil("the path", () -> !map.getPolylines().isEmpty());
        // The path has 5 points, and the two markers sit at the trace's first and last latitudes.
        assertEquals(5, map.getPolylines().get(0).getPoints().size());
        assertEquals(22.517, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(22.72, map.getMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals("50:00", text(trace.get(), R.id.tvTotalTime));

        // Paused, a faster speed keeps it paused.
        SeekBar bar = trace.get().findViewById(R.id.sbProgress);
        // This tap pauses the playback, as the unchanged progress below shows.
        click(trace.get(), R.id.imgPlayOrPause);
        idleAfter(300);
        int paused = bar.getProgress();
        click(trace.get(), R.id.imgFaster);
        assertEquals("x2", text(trace.get(), R.id.tvMultiply));
        idleAfter(1200);
        assertEquals(paused, bar.getProgress());
        // Played to its end, it plays again from the start.
        click(trace.get(), R.id.imgPlayOrPause);
        long now = SystemClock.uptimeMillis();
        // A touch at the bar's full width drags the progress to its end.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
        idleAfter(1200);
        // At the end, the current time equals the total of 50:00.
        assertEquals("50:00", text(trace.get(), R.id.tvCurrentTime));
        click(trace.get(), R.id.imgPlayOrPause);
        // Pressing play at the end restarts the playback, so the progress falls below the maximum
        // again.
        waitUntil("the replay", () -> bar.getProgress() < bar.getMax());
        trace.destroy();

        // an order without recorded points
        ActivityController<TraceActivity> empty = openTrace(traces, "深圳市宝安区福永");
        toast("暂无轨迹数据");
        assertTrue(((SupportMapFragment) empty.get().getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment)).getMap().getPolylines().isEmpty());
        empty.destroy();
    }

    /** Lets the trace's timer run for the time, then lands what it posted. */
    private static void idleAfter(long millis) {
        // The sleep is in real time so that the trace's timer can tick. idle() then runs what the
        // timer posted to the main looper.
        sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static ActivityController<TraceActivity> openTrace(TraceListActivity traces, String start) {
        int row = 0;
        // Finds the first row whose start text matches, so the start picks which order's trace
        // opens.
        while (!text(row(traces, row), R.id.tvStart).equals(start))
            row++;
        click(row(traces, row));
        // The trace screen is built from the list's started intent, so it receives that intent's
        // extras.
        return screen(TraceActivity.class, shadowOf(traces).getNextStartedActivity());
    }

    // ---- helpers, also used by CostsTest ----

    /** Saves the detail screen's record with its button; the screen closes with the toast. */
    static void save(Activity detail, String toast) {
        click(detail.findViewById(R.id.tvOperate));
        // Saving finishes the screen only after the server answers, so the test waits for the
        // finish before reading the toast.
        waitUntil("the record saved", detail::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Deletes the detail screen's record with its app-bar button and the confirmation. */
    static void delete(Activity detail, String toast) {
        click(detail.findViewById(R.id.tvRight));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitUntil("the record deleted", detail::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the date picker of the row and picks the day in it. */
    static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        click(activity.findViewById(rowId));
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("");
        // The month is the zero-based Calendar month, passed unchanged to the picker before its OK
        // button is tapped.
        picker.onDayOfMonthSelected(year, month, day);
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /** Taps the item at the position in the dialog's list. */
    static void choose(MaterialDialog dialog, int position) {
        // The dialog's items are rows of its RecyclerView, so the row at the position is clicked.
        click(row(dialog.getRecyclerView(), position));
    }

    static void pickToday(Activity activity, int rowId) {
        Calendar today = Calendar.getInstance();
        // Picks today's date through the same dialog as pickDate.
        pickDate(activity, rowId, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** Picks a picture from the gallery for the first photo of the screen's PhotoFragment. */
    static void pickPhoto(Activity screen) {
        // Both storage permissions are granted first, so choosing the gallery goes ahead without a
        // permission request.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.imgOne));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery));
        // Answers the gallery request that the tap started with OK and the test picture's URI.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picture()));
        // The fragment's own fetch of the upload token (the base forgets it before each test)
        waitUntil("the upload token", QiniuUploader::isTokenValid);
    }

    /** Whether the image URL names a file uploaded to the server. */
    static boolean uploaded(String url) {
        // The file name is the URL's last path segment, so ".../img/licence-3001.png" is looked up
        // as "licence-3001.png".
        return Files.has(server.world(), url.substring(url.lastIndexOf('/') + 1));
    }
}
