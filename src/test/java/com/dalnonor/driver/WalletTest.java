/*
 * Tests the wallet and withdrawal screens against the local server's Wallets data for driver 1,
 * who is stored before each test. openWithdraw starts WithdrawActivity with the available amount
 * the wallet screen would pass it. operate fills in the card and amount, taps withdraw and returns
 * the latest toast. The card field regroups digits in fours and looks up the bank. Previously used
 * cards come from the bankCards preference as a JSON list. Bad amounts, short cards and an unknown
 * bank are refused on the phone, while an amount above the server's balance is refused by the
 * server.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.BankCard;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;

import java.util.Arrays;

import localserver.Wallets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The driver's wallet: balance and entries, a withdrawal to a bank card whose bank is looked up
 * from the card number, the cards used before, and the checks that refuse a withdrawal.
 */
public class WalletTest extends AppTestBase {

    @Before
    public void driver() {
        // Each test needs a stored driver, because every wallet screen and request here is made as
        // driver 1.
        storeUser("driver-token-1", 2);
    }

    @Test
    public void walletShowsBalanceAndEntriesAndItsHeaderOpensWithdraw() {
        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView rv = wallet.findViewById(R.id.rvContent);
        // The four rows are the balance header at row 0 followed by three entries.
        rows(rv, 4);
        View header = row(rv, 0);
        assertEquals("520.00", text(header, R.id.tvBalance));
        assertEquals(View.GONE, header.findViewById(R.id.tvProcessing).getVisibility());
        assertEquals("收入", text(row(rv, 1), R.id.tvType));
        // Income is signed + and withdrawals −, both with two decimals.
        assertEquals("+494.00", text(row(rv, 1), R.id.tvMoney));
        assertEquals("提现", text(row(rv, 2), R.id.tvType));
        assertEquals("-300.00", text(row(rv, 2), R.id.tvMoney));

        click(header.findViewById(R.id.tvWithdraw));
        Intent next = started(wallet, WithdrawActivity.class);
        // The header passes the balance, 520, as a float extra, which is compared with a delta of
        // 0.
        assertEquals(520f, next.getFloatExtra("drawableMoney", 0), 0);
    }

    @Test
    public void withdrawalFindsTheBankLowersTheBalanceAndShowsItsDetail() {
        WithdrawActivity withdraw = openWithdraw(520f);
        TextView card = withdraw.findViewById(R.id.etCardNum);
        // The sixteen typed digits are regrouped 4-4-4-4, and the bank lookup then fills in the
        // bank name.
        card.setText("6222020200001234");
        assertEquals("6222 0202 0000 1234", card.getText().toString());
        shows(withdraw, R.id.tvSelectedBank, "中国工商银行");
        ((TextView) withdraw.findViewById(R.id.etWithdraw)).setText("100");
        // The server balance works out as 520 − 100 = 420 for both sumMoney and canCarryMoney,
        // with the 100 moved into inTreatment. The card is saved in bankCards in its grouped form.
        click(withdraw.findViewById(R.id.tvOperate));
        Intent detailIntent = started(withdraw, WithdrawDetailActivity.class);
        assertTrue(withdraw.isFinishing());
        JsonObject balance = server.world().part(Wallets.class).wallet(1);
        assertEquals(420, balance.get("sumMoney").getAsDouble(), 0);
        assertEquals(420, balance.get("canCarryMoney").getAsDouble(), 0);
        assertEquals(100, balance.get("inTreatment").getAsDouble(), 0);
        assertTrue(Preference.getString("bankCards").contains("6222 0202 0000 1234"));

        Activity detail = start(WithdrawDetailActivity.class, detailIntent);
        // The detail shows the bank with the card's last four digits, and the amount with two
        // decimals.
        assertEquals("中国工商银行（尾号1234）", text(detail, R.id.tvBankInfo));
        assertEquals("100.00元", text(detail, R.id.tvMoney));
        assertEquals("提现申请已提交，预计3个工作日内到账", text(detail, R.id.tvDays));
    }

    @Test
    public void aCardUsedBeforeIsPickedForTheWithdrawal() {
        // The card list is seeded into the preference before the screen opens, which is where the
        // card picker reads its rows from.
        Preference.put("bankCards", new Gson().toJson(Arrays.asList(
                new BankCard("中国农业银行", "6228 4800 0000 5678"),
                new BankCard("招商银行", "6225 8800 0000 0001"))));
        WithdrawActivity withdraw = openWithdraw(520f);
        click(withdraw.findViewById(R.id.tvChooseCard));
        ShadowActivity.IntentForResult request = shadowOf(withdraw).getNextStartedActivityForResult();
        assertEquals(CardActivity.class.getName(), request.intent.getComponent().getClassName());

        CardActivity cards = start(CardActivity.class, request.intent);
        View second = row(cards.findViewById(R.id.rvContent), 1);
        // The card is masked so that only its first and last four digits remain: 6225 8800 0000
        // 0001 becomes 6225 **** **** 0001.
        assertEquals("6225 **** **** 0001", text(second, R.id.tvBankCard));
        click(second);
        assertTrue(cards.isFinishing());
        // CardActivity's result is handed back by hand. It restores both the bank name and the
        // full grouped card number.
        shadowOf(withdraw).receiveResult(request.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("招商银行", text(withdraw, R.id.tvSelectedBank));
        assertEquals("6225 8800 0000 0001", text(withdraw, R.id.etCardNum));
    }

    @Test
    public void badAmountsCardsAndAnUnknownBankAreRefusedOnThePhone() {
        WithdrawActivity withdraw = openWithdraw(520f);
        // An empty amount and an amount of 521 (above 520) are refused by their messages. The
        // eight-digit card 6222 0202 is refused as wrong.
        assertEquals("请输入正确的提现金额", operate(withdraw, "", ""));
        assertEquals("提现金额不能超过520.00元", operate(withdraw, "", "521"));
        assertEquals("银行卡号有误", operate(withdraw, "6222 0202", "100"));
        // The card-bin service does not know this card: the bank stays to be chosen. (The app's
        // listener of all answers is asked through one that notes the lookup's answer.)
        boolean[] answered = {false};
        MyApplication application = (MyApplication) app();
        // The wrapper marks that an answer arrived and then passes it on to the application's own
        // handler, so the app's handling of the answer is kept.
        RequestTool.setGlobalResponseListener((code, body) -> {
            answered[0] = true;
            return application.onResponse(code, body);
        });
        ((TextView) withdraw.findViewById(R.id.etCardNum)).setText("9999888877776666");
        waitUntil("the lookup's answer", () -> answered[0]);
        // With no bank found, the withdrawal is refused on the phone, and the server balance stays
        // at 520.
        assertEquals("请选择银行", operate(withdraw, "9999 8888 7777 6666", "100"));
        assertEquals(520, server.world().part(Wallets.class).wallet(1).get("sumMoney").getAsDouble(), 0);

        // The bank is then picked by hand from the names of bankName.json.
        click(withdraw.findViewById(R.id.viewSelectBank));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup lists 15 bank names, and item 2 is 中国银行.
        assertEquals(15, menu.getMenu().size());
        MenuItem boc = menu.getMenu().getItem(2);
        // The menu's listener is called directly with the chosen item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(boc);
        assertEquals("中国银行", text(withdraw, R.id.tvSelectedBank));
    }

    @Test
    public void aWithdrawalAboveTheServersBalanceIsRefused() {
        // The amount the wallet screen passed is older than the server's balance.
        WithdrawActivity withdraw = openWithdraw(600f);
        ((TextView) withdraw.findViewById(R.id.etCardNum)).setText("6228480000005678");
        shows(withdraw, R.id.tvSelectedBank, "中国农业银行");
        // The toast record is cleared so that the wait below ends only on a toast shown by this
        // withdrawal.
        ShadowToast.reset();
        operate(withdraw, "6228 4800 0000 5678", "600");
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        // After the refusal the screen stays open, no detail screen is started, and the server
        // balance is unchanged.
        assertEquals(520, server.world().part(Wallets.class).wallet(1).get("sumMoney").getAsDouble(), 0);
    }

    private static WithdrawActivity openWithdraw(float drawableMoney) {
        return start(WithdrawActivity.class, new Intent().putExtra("drawableMoney", drawableMoney));
    }

    /** Types the card and amount, taps the withdraw button and gives the toast it showed. */
    private static String operate(WithdrawActivity withdraw, String card, String amount) {
        TextView cardView = withdraw.findViewById(R.id.etCardNum);
        // The field shows cards in groups of four, so callers pass the grouped form. A card equal
        // to the field's text is not typed again.
        if (!cardView.getText().toString().equals(card))
            cardView.setText(card);
        ((TextView) withdraw.findViewById(R.id.etWithdraw)).setText(amount);
        click(withdraw.findViewById(R.id.tvOperate));
        return ShadowToast.getTextOfLatestToast();
    }
}
