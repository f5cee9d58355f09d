/*
 * Opens LogisticDetailActivity for one freight listing from the local server's Supplies part and
 * follows what a driver can do there. The driver can view the route map, dial the shipper, report
 * the call's result, and report the listing through ComplaintActivity. The listing id, shipper
 * image and listing count come in the intent that open() builds, and the screen fetches the rest.
 * A driver with incomplete info sees masked numbers and is redirected. An invalid listing closes
 * after its dialog. The call-result dialog shows on the resume after a call and not again on the
 * next resume.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalnonor.driver.view.CallResultDialog;
import com.google.gson.JsonObject;

import java.util.List;

import localserver.Supplies;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One listing: its details and map, calling the shipper and the call's result, reporting it. */
public class LogisticDetailTest extends AppTestBase {

    /** Started as a row of the freight list starts it. */
    private static ActivityController<LogisticDetailActivity> open(int supplyId) {
        // screen() keeps the controller so that the tests can pause and resume it around the call.
        return screen(LogisticDetailActivity.class,
                new Intent(app(), LogisticDetailActivity.class)
                        .putExtra("supplyId", supplyId)
                        .putExtra("headImage", server.baseUrl() + "/img/client21.png")
                        .putExtra("supplySum", 12));
    }

    @Test
    public void theListingShowsItsMapAndACallAsksForItsResult() {
        storeUser("driver-token-1", 2);
        grant(Manifest.permission.CALL_PHONE);
        ActivityController<LogisticDetailActivity> controller = open(2001);
        LogisticDetailActivity detail = controller.get();
        shows(detail, R.id.tvStart, "深圳市福田区八卦岭工业区");
        assertEquals("长沙市岳麓区麓谷大道", text(detail, R.id.tvEnd));
        assertEquals("4.2米 厢式", text(detail, R.id.tvCarType));
        assertEquals("日用百货 3000公斤", text(detail, R.id.tvCargoType));
        assertEquals("运费：3500.0", text(detail, R.id.tvFreight));
        // The count of 12 comes straight from the supplySum extra.
        assertEquals("已发布12条货源", text(detail, R.id.tvOrderCount));
        assertEquals("13600000121", text(detail, R.id.tvPhone1));
        ImageView map = detail.findViewById(R.id.imgMap);
        // The static map loads asynchronously, so it is polled before it is clicked.
        waitUntil("the static map", () -> map.getDrawable() != null);
        click(map);
        Intent mapScreen = started(detail, MapActivity.class);
        assertEquals(MapActivity.VIEW_TYPE_ROUTE, mapScreen.getIntExtra("viewType", 0));

        click(detail.findViewById(R.id.viewPhone0));
        // With the call permission granted above, the phone row opens the dialer on the full
        // number.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000021", dial.getDataString());

        // back from the call: its result is asked for once
        controller.pause().resume();
        // Resuming after the dial is what brings up CallResultDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallResultDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.tvOperate));
        // Confirming with no choice only shows a toast and keeps the dialog open.
        assertEquals("请先选择通话结果", ShadowToast.getTextOfLatestToast());
        // Row 1 becomes phoneReturn 2 in the stored result.
        click(row((RecyclerView) dialog.findViewById(R.id.rvContent), 1));
        click(dialog.findViewById(R.id.tvOperate));
        assertFalse(dialog.isShowing());
        toast("通话结果已提交");
        JsonObject result = server.world().part(Supplies.class).phoneResults.get(0);
        assertEquals(2001, result.get("supplyId").getAsInt());
        assertEquals("13600000021", result.get("phone").getAsString());
        assertEquals(2, result.get("phoneReturn").getAsInt());   // 无人接听
        controller.pause().resume();
        // A second resume shows no new dialog: the latest one is still the one already answered.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        click(detail.findViewById(R.id.tvRight));
        Intent complaint = started(detail, ComplaintActivity.class);
        assertEquals(2001, complaint.getIntExtra("supplyId", 0));
        // The complaint screen gets the listing id and the shipper's client id, 21.
        assertEquals(21, complaint.getIntExtra("clientId", 0));
    }

    @Test
    public void aDriverWithIncompleteInfoIsAskedToCompleteItInsteadOfCalling() {
        storeUser("driver-token-2", 2);
        LogisticDetailActivity detail = open(2001).get();
        // The incomplete driver sees the number masked.
        shows(detail, R.id.tvPhone0, "136****0021");
        click(detail.findViewById(R.id.viewPhone0));
        Intent next = started(detail, DialogActivity.class);
        // Tapping the phone opens DialogActivity with infoNotCompleteLogistic instead of dialing.
        assertTrue(next.getBooleanExtra("infoNotCompleteLogistic", false));
    }

    @Test
    public void anInvalidListingClosesWithADialog() {
        storeUser("driver-token-1", 2);
        LogisticDetailActivity taken = open(2006).get();
        // Listing 2006 is invalid on the server, and its dialog arrives asynchronously.
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("货源已失效", dialog.getTitleView().getText().toString());
        // nothing fetched: the phone and the complaint button do nothing
        click(taken.findViewById(R.id.viewPhone0));
        click(taken.findViewById(R.id.tvRight));
        assertNull(shadowOf(taken).getNextStartedActivity());
        assertFalse(taken.isFinishing());
        dialog.dismiss();
        // idleFor(0) runs the work posted by the dismissal, after which the screen is finishing.
        idleFor(0);
        assertTrue(taken.isFinishing());

        // Started without a supplyId, the screen finishes at once with the order-info error toast.
        assertTrue(start(LogisticDetailActivity.class).isFinishing());
        assertEquals("订单信息有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportIsSentWithItsText() {
        storeUser("driver-token-1", 2);
        ComplaintActivity complaint = start(ComplaintActivity.class,
                new Intent(app(), ComplaintActivity.class)
                        .putExtra("supplyId", 2001).putExtra("clientId", 21));
        View send = complaint.findViewById(R.id.tvReport);
        click(send);
        assertFalse(complaint.isFinishing());   // nothing written, nothing sent

        ((EditText) complaint.findViewById(R.id.etContent)).setText("电话一直打不通");
        click(send);
        // With text, the report is sent and the screen closes; the server stores exactly one
        // complaint carrying the listing, the client and the text.
        assertTrue(complaint.isFinishing());
        toast("提交成功，感谢您的反馈");
        List<JsonObject> complaints = server.world().part(Supplies.class).complaints;
        assertEquals(1, complaints.size());
        assertEquals(2001, complaints.get(0).get("supplyId").getAsInt());
        assertEquals(21, complaints.get(0).get("clientId").getAsInt());
        assertEquals("电话一直打不通", complaints.get(0).get("content").getAsString());
    }
}
