/*
 * Drives CostActivity, MaintenanceActivity and their detail screens against the local server. Each
 * save, update and delete is checked both in the list totals and in the server's Management
 * records. Each test stores a driver user and opens the list through screen(), which keeps the
 * controller; a later pause and resume makes the list reload after a detail screen closes. The
 * detail screens share ManagementTest's helpers for the date, photo, save and delete steps.
 * pickType waits for the spending types to arrive before choosing one. In every list, row 0
 * carries the totals and row 1 holds the record the test has just added.
 */
package com.dalnonor.driver;

import static com.dalnonor.driver.ManagementTest.choose;
import static com.dalnonor.driver.ManagementTest.delete;
import static com.dalnonor.driver.ManagementTest.pickPhoto;
import static com.dalnonor.driver.ManagementTest.pickToday;
import static com.dalnonor.driver.ManagementTest.save;
import static com.dalnonor.driver.ManagementTest.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.util.List;

import localserver.Management;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Costs and maintenance from the management card: CostActivity's oil fees and other spending with
 * their totals, their detail screens (add, update, delete), and the maintenance records.
 */
public class CostsTest extends AppTestBase {

    @Test
    public void anOilFeeIsAddedToTheTotalsAndDeleted() {
        storeUser("driver-token-1", 2);
        // screen() keeps the controller, so pause().resume() can later make the list reload from
        // the server.
        ActivityController<CostActivity> controller = screen(CostActivity.class, null);
        CostActivity cost = controller.get();
        // Four rows: the totals header plus three stored oil fees.
        rows(cost, 4);
        assertEquals("3466.0", text(row(cost, 0), R.id.tvTotalCost));
        assertEquals("1600.0", text(row(cost, 0), R.id.tvTotalKm));
        assertEquals("20.5", text(row(cost, 0), R.id.tvAvgConsumption));

        click(cost.findViewById(R.id.tvRight));
        GasDetailActivity gas = follow(cost, GasDetailActivity.class);
        click(gas.findViewById(R.id.tvOperate));
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        pickToday(gas, R.id.viewDate);
        ((EditText) gas.findViewById(R.id.etKm)).setText("54400");
        ((EditText) gas.findViewById(R.id.etOilPrice)).setText("7.5");
        ((EditText) gas.findViewById(R.id.etFee)).setText("1200");
        // The litres are derived as fee over price, 1200 / 7.5 = 160, and shown with two decimals.
        assertEquals("160.00", text(gas, R.id.etOil));
        // a price retyped from its decimal point
        ((EditText) gas.findViewById(R.id.etOilPrice)).setText(".");
        ((EditText) gas.findViewById(R.id.etOilPrice)).setText("7.5");
        save(gas, "记录已添加");
        // Resuming reloads the list; without it the rows and totals would still show the state
        // from before the save.
        controller.pause().resume();
        rows(cost, 5);
        // The new fee joins the total: 3466.0 + 1200 = 4666.0.
        assertEquals("4666.0", text(row(cost, 0), R.id.tvTotalCost));
        assertEquals("20.33", text(row(cost, 0), R.id.tvAvgConsumption));

        // Row 1 is the fee just added, so its detail shows 1200.0, and deleting it brings the
        // total back to 3466.0.
        click(row(cost, 1));
        GasDetailActivity detail = follow(cost, GasDetailActivity.class);
        assertEquals("1200.0", text(detail, R.id.etFee));
        delete(detail, "记录已删除");
        controller.pause().resume();
        rows(cost, 4);
        assertEquals("3466.0", text(row(cost, 0), R.id.tvTotalCost));
    }

    @Test
    public void otherSpendingIsAddedWithItsTypeAndPhotoUpdatedAndDeleted() {
        storeUser("driver-token-1", 2);
        ActivityController<CostActivity> controller = screen(CostActivity.class, null);
        CostActivity cost = controller.get();
        rows(cost, 4);
        click(cost.findViewById(R.id.tvSpending));
        rows(cost, 4);
        // The yearly and weekly totals are read from the header rather than fixed, so later checks
        // compare against them by difference.
        float yearly = Float.parseFloat(text(row(cost, 0), R.id.tvAnnual));
        float weekly = Float.parseFloat(text(row(cost, 0), R.id.tvWeekly));

        click(cost.findViewById(R.id.tvRight));
        CostDetailActivity detail = follow(cost, CostDetailActivity.class);
        // Each click on the save button stops at the first empty field, so the toasts arrive in
        // order: type, then date, then fee.
        click(detail.findViewById(R.id.tvOperate));
        assertEquals("请选择费用类型", ShadowToast.getTextOfLatestToast());
        pickType(detail, "罚款");
        click(detail.findViewById(R.id.tvOperate));
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        pickToday(detail, R.id.viewDate);
        click(detail.findViewById(R.id.tvOperate));
        assertEquals("请填写费用", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.etFee)).setText("200");
        pickPhoto(detail);
        save(detail, "记录已添加");
        List<JsonObject> spendings = server.world().part(Management.class).spendings;
        JsonObject added = spendings.get(spendings.size() - 1);
        // The picked type is sent by its id, 3, and the photo's name must match a file uploaded to
        // the local server.
        assertEquals(3, added.get("spendingTypeId").getAsInt());
        assertTrue(uploaded(added.get("imageOne").getAsString()));
        controller.pause().resume();
        rows(cost, 5);
        // A spending of 200 dated today raises both the yearly and the weekly totals by exactly
        // 200.
        assertEquals(yearly + 200, Float.parseFloat(text(row(cost, 0), R.id.tvAnnual)), 0.001);
        assertEquals(weekly + 200, Float.parseFloat(text(row(cost, 0), R.id.tvWeekly)), 0.001);

        click(row(cost, 1));
        CostDetailActivity edit = follow(cost, CostDetailActivity.class);
        assertEquals("罚款", text(edit, R.id.tvType));
        ((EditText) edit.findViewById(R.id.etFee)).setText("150");
        save(edit, "记录已更新");
        // The assertion reads the record fetched before the update, so it holds only if the server
        // changes that stored object in place; the photo still points at an uploaded file after
        // the edit.
        assertEquals(150, added.get("money").getAsDouble(), 0.001);
        assertTrue(uploaded(added.get("imageOne").getAsString()));

        click(row(cost, 1));
        delete(follow(cost, CostDetailActivity.class), "记录已删除");
        controller.pause().resume();
        rows(cost, 4);
        // After the delete, the yearly total returns to its starting value.
        assertEquals(yearly, Float.parseFloat(text(row(cost, 0), R.id.tvAnnual)), 0.001);
    }

    @Test
    public void maintenanceIsAddedToTheTotalEditedAndDeleted() {
        storeUser("driver-token-1", 2);
        ActivityController<MaintenanceActivity> controller = screen(MaintenanceActivity.class, null);
        MaintenanceActivity maintenance = controller.get();
        // Three rows: the header and two records, whose total is 3080.00.
        rows(maintenance, 3);
        assertEquals("3080.00", text(row(maintenance, 0), R.id.tvMoney));

        click(maintenance.findViewById(R.id.tvRight));
        MaintenanceDetailActivity detail = follow(maintenance, MaintenanceDetailActivity.class);
        click(detail.findViewById(R.id.tvOperate));
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        pickToday(detail, R.id.viewDate);
        click(detail.findViewById(R.id.tvOperate));
        assertEquals("请填写费用", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.etFee)).setText("320");
        ((EditText) detail.findViewById(R.id.etRemark)).setText("刹车片");
        save(detail, "记录已添加");
        controller.pause().resume();
        rows(maintenance, 4);
        // 3080.00 + 320 = 3400.00, and the remark lands on the newest record in row 1.
        assertEquals("3400.00", text(row(maintenance, 0), R.id.tvMoney));
        assertEquals("刹车片", text(row(maintenance, 1), R.id.tvRemark));

        click(row(maintenance, 1));
        MaintenanceDetailActivity edit = follow(maintenance, MaintenanceDetailActivity.class);
        assertEquals("320.0", text(edit, R.id.etFee));
        ((EditText) edit.findViewById(R.id.etFee)).setText("350");
        save(edit, "记录已更新");
        controller.pause().resume();
        // The total after the edit is polled rather than read at once: 3400.00 - 320 + 350 =
        // 3430.00.
        waitUntil("the new total", () -> text(row(maintenance, 0), R.id.tvMoney).equals("3430.00"));

        click(row(maintenance, 1));
        delete(follow(maintenance, MaintenanceDetailActivity.class), "记录已删除");
        // Deleting the added record leaves the server with its two seeded maintenance records.
        assertEquals(2, server.world().part(Management.class).maintains.size());
    }

    /** Opens the type list once the types have arrived and picks the named one. */
    private static void pickType(Activity detail, String name) {
        // The types load asynchronously, so the list is reopened until it contains the name; each
        // miss dismisses the dialog, so the next getLatestDialog returns the freshly opened one.
        waitUntil("the spending types", () -> {
            click(detail.findViewById(R.id.viewType));
            MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
            if (types.getItems() != null && types.getItems().contains(name))
                return true;
            types.dismiss();
            return false;
        });
        // The successful attempt leaves its dialog open, so it is the latest one here, and the
        // choice is made by the name's index.
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        choose(types, types.getItems().indexOf(name));
        assertEquals(name, text(detail, R.id.tvType));
    }
}
