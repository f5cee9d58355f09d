/*
 * Exercises the older fleet screens against the local server, for the firm account firm-token-1
 * and the driver account driver-token-1. carList opens CarListActivity in a given ViewType and
 * waits for its rows, and the firm tests then tap the driver row to reach that mode's screen; the
 * driver tests start their screens directly. Changes made through the UI are checked by reading
 * the server's endpoints back with call. Some tests also seed or delete server records through
 * call before resuming a screen, so the screen must fetch again to show them.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.DriverMaintain;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.fragment.WalletFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.zalvarel.amaputil.MapFragment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;

import localserver.Accounts;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The older version's fleet screens: a firm's drivers (CarListActivity) and, for a driver or one of
 * the firm's drivers, licences, location, fuel and tolls; the old wallet and its withdrawals.
 */
public class OldFleetTest extends OldTestBase {

    /**
     * Shared start of the firm tests: the list is opened in the given view type and rows waits
     * until it holds two rows before a test taps one; the view type decides which screen the tap
     * opens.
     */
    private static CarListActivity carList(CarListActivity.ViewType viewType) {
        storeUser("firm-token-1", 3);
        CarListActivity list = start(CarListActivity.class, new Intent().putExtra("viewType", viewType));
        rows((ListView) list.findViewById(R.id.lvContent), 2);
        return list;
    }

    /**
     * Wraps Field.get for the waitUntil lambda, which cannot throw the checked
     * IllegalAccessException, and rethrows that exception unchecked.
     */
    private static Object getQuietly(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theFirmsEarningsCountOrdersAndMoneyPerDriver() {
        CarListActivity carList = carList(CarListActivity.ViewType.CarProfit);
        ListView list = carList.findViewById(R.id.lvContent);
        // Row 1 shows the driver's name, an order count of 3 and 1025.00 money, formatted with two
        // decimals and a unit suffix.
        assertEquals("张师傅", text(list.getChildAt(1), R.id.tv0));
        assertEquals("3单", text(list.getChildAt(1), R.id.tv2));
        assertEquals("1025.00元", text(list.getChildAt(1), R.id.tv3));
        tap(list, 1);
        // Tapping the row passes that driver as a serializable simpleDriver extra, and its
        // driverId must be 1.
        SimpleDriver driver = (SimpleDriver) started(carList, SimpleProfitActivity.class).getSerializableExtra("simpleDriver");
        assertEquals(1, driver.driverId);

        ((EditText) list.findViewById(R.id.etSearch)).setText("粤B");
        // Typing into the search box narrows the list to one row; rows waits for that count
        // because the filter may apply after the text change.
        rows(list, 1);
    }

    @Test
    public void aDriversMaintenanceOpensTheMaintenanceScreen() {
        CarListActivity carList = carList(CarListActivity.ViewType.Maintenance);
        ListView list = carList.findViewById(R.id.lvContent);
        tap(list, 1);
        Intent intent = started(carList, MaintenanceActivity.class);
        DriverMaintain driver = (DriverMaintain) intent.getSerializableExtra("simpleDriver");
        assertEquals(1, driver.driverId);
        // Only the shape of maintainTime is checked, a four-digit year, month and day joined by
        // hyphens, not its value.
        assertTrue(driver.maintainTime.matches("\\d{4}-\\d{2}-\\d{2}"));
        // The firm user sees that driver's records (a header and two rows) and stays logged in.
        RecyclerView records = start(MaintenanceActivity.class, intent).findViewById(R.id.rvContent);
        rows(records, 3);
        assertNotNull(MyApplication.getCurrentUser());
    }

    @Test
    public void theFirmOpensTheTraceOfADriversOrderAndStaysLoggedIn() throws IOException {
        CarListActivity carList = carList(CarListActivity.ViewType.Trace);
        tap((ListView) carList.findViewById(R.id.lvContent), 1);
        // The driver's order list holds five rows; the third (index 2) is tapped to open its
        // trace.
        OrderListActivity orders = follow(carList, OrderListActivity.class);
        ListView list = orders.findViewById(R.id.lvContent);
        rows(list, 5);
        tap(list, 2);
        TraceActivity trace = follow(orders, TraceActivity.class);
        TencentMap map = ((SupportMapFragment) trace.getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment)).getMap();
        // A non-empty polyline list shows the path answer arrived and was drawn on the map.
        waitUntil("the path", () -> !map.getPolylines().isEmpty());
        assertNotNull(MyApplication.getCurrentUser());
        // An order of none of its drivers is refused, as another driver's order is to a driver.
        assertFalse(call("/manages/driver/orderPath/firm-token-1", "orderId", "1001").get("success").getAsBoolean());
        closeScreens();
    }

    @Test
    public void aFirmUserWithoutACompanyIsTold() {
        // firm-token-2 has no company, so starting the list in License mode must show that dialog.
        storeUser("firm-token-2", 3);
        start(CarListActivity.class, new Intent().putExtra("viewType", CarListActivity.ViewType.License));
        dialog("公司未认证");
    }

    @Test
    public void theFirmSeesTheDocumentsOfADriver() {
        // a driver without an avatar
        server.world().part(Accounts.class).byToken("driver-token-1").addProperty("headImage", "");
        // The avatar is cleared before the list starts, so the licence screen reads the cleared
        // value.
        CarListActivity carList = carList(CarListActivity.ViewType.License);
        tap((ListView) carList.findViewById(R.id.lvContent), 1);
        CarLicenseActivity licences = follow(carList, CarLicenseActivity.class);
        ListView list = licences.findViewById(R.id.lvContent);
        // The fourth document (index 3) shows its name and its remaining time in days.
        rows(list, 4);
        assertEquals("张师傅", text(licences, R.id.tvName));
        assertEquals("交强险保单", text(list.getChildAt(3), R.id.tvName));
        assertEquals("20天", text(list.getChildAt(3), R.id.tvTimeRemain));
    }

    @Test
    public void aDriverSeesTheirOwnDocuments() {
        storeUser("driver-token-1", 2);
        // Started as the driver with no intent, the screen lists the logged-in driver's own four
        // documents.
        CarLicenseActivity licences = start(CarLicenseActivity.class);
        ListView list = licences.findViewById(R.id.lvContent);
        rows(list, 4);
        assertEquals("行驶证年审", text(list.getChildAt(0), R.id.tvName));
    }

    @Test
    public void theLocationScreenMarksTheDriversLastPosition() throws ReflectiveOperationException {
        storeUser("driver-token-1", 2);
        CarLocationActivity location = start(CarLocationActivity.class);
        MapFragment map = (MapFragment) location.getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        // The map draws nothing without a GPU, so the truck's marker is read from the fragment.
        Field mark = MapFragment.class.getDeclaredField("mark");
        // mark is a private field of MapFragment, so access is opened before getQuietly reads it.
        mark.setAccessible(true);
        // The marker is set only once the location answer arrives; waiting for a non-null field
        // avoids reading a null marker.
        waitUntil("the truck", () -> getQuietly(mark, map) != null);
        LatLng truck = ((Marker) getQuietly(mark, map)).getPosition();
        assertEquals(22.5428, truck.latitude, 1e-6);
        assertEquals(114.0596, truck.longitude, 1e-6);
    }

    @Test
    public void aDriverEditsAndDeletesARefuel() throws IOException {
        storeUser("driver-token-1", 2);
        GasTollsActivity gasTolls = start(GasTollsActivity.class);
        ListView list = gasTolls.findViewById(R.id.lvGas);
        rows(list, 3);
        tap(list, 0);
        // Tapping the first refuel fills the form from that row; shows waits until the fee field
        // holds it.
        shows(gasTolls, R.id.etGasFees, "1218.00");
        ((EditText) gasTolls.findViewById(R.id.etRemark)).setText("中石油龙岗站 发票已开");
        // The adapter instance is kept so the wait below can tell when a new fetch has rebuilt the
        // list.
        ListAdapter before = list.getAdapter();
        click(gasTolls.findViewById(R.id.tvSave));
        toast("已保存");
        // The first oil fee is read back from the server, so the saved remark is checked apart
        // from the UI.
        JsonObject fee = call("/truck/manages/getOilFee/driver-token-1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("中石油龙岗站 发票已开", fee.get("remark").getAsString());

        // Back on the list once it is fetched again (its answer would find the list left for the form).
        waitUntil("the list fetched again", () -> list.getAdapter() != before);
        tap(list, 0);
        // With a record open, the top-right action reads as delete, and clicking it deletes that
        // record.
        assertEquals("删除", text(gasTolls, R.id.tvRight));
        click(gasTolls, R.id.tvRight);
        toast("费用已删除");
        // Three refuels less the deleted one leave two on the server.
        assertEquals(2, call("/truck/manages/getOilFee/driver-token-1").getAsJsonArray("data").size());
    }

    @Test
    public void deletingATollLeavesTheRefuelOpenedBefore() throws IOException {
        storeUser("driver-token-1", 2);
        GasTollsActivity gasTolls = start(GasTollsActivity.class);
        rows((ListView) gasTolls.findViewById(R.id.lvGas), 3);
        tap((ListView) gasTolls.findViewById(R.id.lvGas), 0);
        shows(gasTolls, R.id.etGasFees, "1218.00");
        click(gasTolls.findViewById(R.id.btnTolls));
        rows((ListView) gasTolls.findViewById(R.id.lvTolls), 3);
        tap((ListView) gasTolls.findViewById(R.id.lvTolls), 0);
        click(gasTolls, R.id.tvRight);
        toast("费用已删除");
        rows((ListView) gasTolls.findViewById(R.id.lvTolls), 2);
        // The refuel count stays at three, so the delete acted on the toll tab and not on the
        // refuel opened before.
        assertEquals(3, call("/truck/manages/getOilFee/driver-token-1").getAsJsonArray("data").size());
    }

    @Test
    public void aDriverAddsAToll() throws IOException {
        storeUser("driver-token-1", 2);
        GasTollsActivity gasTolls = start(GasTollsActivity.class);
        click(gasTolls.findViewById(R.id.btnTolls));
        rows((ListView) gasTolls.findViewById(R.id.lvTolls), 3);
        click(gasTolls.findViewById(R.id.tvAddFees));
        ((EditText) gasTolls.findViewById(R.id.etMoney)).setText("45");
        ((EditText) gasTolls.findViewById(R.id.etRemark)).setText("沈海高速");
        click(gasTolls.findViewById(R.id.tvSave));
        toast("已保存");
        rows((ListView) gasTolls.findViewById(R.id.lvTolls), 4);
        // The new toll comes first, labelled with the current month; Calendar.MONTH is zero-based,
        // hence the plus one.
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月",
                text(((ListView) gasTolls.findViewById(R.id.lvTolls)).getChildAt(0), R.id.tvMonth));
        // The server's first toll carries the new remark, so the new toll also comes first in the
        // server's answer.
        JsonObject toll = call("/truck/manages/getTolls/driver-token-1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("沈海高速", toll.get("remark").getAsString());
    }

    @Test
    public void theTollListScrolledDownComesBackEmpty() throws IOException {
        storeUser("driver-token-1", 2);
        // Twelve tolls added on the server bring the list from three to fifteen rows, enough to
        // scroll.
        for (int i = 0; i < 12; i++)
            call("/truck/manages/addTolls/driver-token-1", "money", "10");
        ActivityController<GasTollsActivity> controller = screen(GasTollsActivity.class, null);
        click(controller.get().findViewById(R.id.btnTolls));
        ListView list = controller.get().findViewById(R.id.lvTolls);
        rows(list, 15);
        // scrolled down on a screen showing a few rows
        list.setSelection(10);
        // The list is measured and laid out by hand at 480 by 300 pixels, which only then places
        // the selection so that the first visible position is past zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Every toll is deleted on the server while the screen stays scrolled, so only a refetch
        // on resume can empty the list.
        for (JsonElement toll : call("/truck/manages/getTolls/driver-token-1").getAsJsonArray("data"))
            call("/truck/manages/delTolls/driver-token-1", "tollsId", toll.getAsJsonObject().get("tollsId").getAsString());
        controller.pause().resume();
        // Zero rows shows the scrolled list was refreshed and did not keep its old rows.
        rows(list, 0);
    }

    @Test
    public void theWalletOpensTheWithdrawalAndABankWithdrawalLowersIt() throws IOException {
        storeUser("driver-token-1", 2);
        AppCompatActivity host = start(AppCompatActivity.class);
        // WalletFragment is hosted in a bare AppCompatActivity and added with commitNow, so its
        // views exist before shows looks for the balance.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WalletFragment()).commitNow();
        shows(host, R.id.tvMoney, "520.00元");
        rows((ListView) host.findViewById(R.id.lvContent), 3);
        click(host.findViewById(R.id.tvCash));
        CashActivity cash = follow(host, CashActivity.class);

        ((EditText) cash.findViewById(R.id.etName)).setText("张三");
        ((EditText) cash.findViewById(R.id.etCardId)).setText("6222020200112233445");
        ((EditText) cash.findViewById(R.id.etBank)).setText("中国工商银行");
        ((EditText) cash.findViewById(R.id.etAddress)).setText("深圳福田支行");
        ((EditText) cash.findViewById(R.id.etAmount)).setText("100");
        click(cash.findViewById(R.id.tvConfirm));
        toast("提现申请已提交");
        // The cash screen finishes after a successful request.
        assertTrue(cash.isFinishing());
        // 520 minus the withdrawn 100 leaves 420 that can be withdrawn on the server.
        assertEquals(420, call("/truck/driverUser/getWallet/driver-token-1").getAsJsonObject("data")
                .get("canCarryMoney").getAsDouble(), 0.001);
    }

    @Test
    public void anAlipayWithdrawalLowersTheWallet() throws IOException {
        storeUser("driver-token-1", 2);
        // canCarryMoney is passed as a float extra of 520, the limit the amount is checked
        // against.
        CashActivity cash = start(CashActivity.class, new Intent().putExtra("canCarryMoney", 520f));
        click(cash.findViewById(R.id.btnAlipay));
        ((EditText) cash.findViewById(R.id.etName)).setText("张三");
        ((EditText) cash.findViewById(R.id.etAlipay)).setText("13800000001");
        ((EditText) cash.findViewById(R.id.etAmount)).setText("600");
        click(cash.findViewById(R.id.tvConfirm));
        // 600 exceeds the 520 passed in, so the screen answers with the too-large toast.
        toast(cash.getString(R.string.toast_cash_too_large_err));
        ((EditText) cash.findViewById(R.id.etAmount)).setText("200");
        click(cash.findViewById(R.id.tvConfirm));
        toast("提现申请已提交");
        JsonObject wallet = call("/truck/driverUser/getWallet/driver-token-1").getAsJsonObject("data");
        // 520 minus 200 leaves 320, so the refused 600 took nothing.
        assertEquals(320, wallet.get("canCarryMoney").getAsDouble(), 0.001);
        // The newest wallet entry's explains text names the Alipay account the money went to.
        assertEquals("提现至支付宝（13800000001）",
                wallet.getAsJsonArray("walletList").get(0).getAsJsonObject().get("explains").getAsString());
    }
}
