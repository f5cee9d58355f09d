/*
 * Withdrawal form that checks an amount against the withdrawable balance passed in the intent,
 * together with a card number and a bank name, then posts a withdrawal request. The bank name
 * comes from one of three sources: a card picked in CardActivity, a pop-up list read from the
 * bankName.json asset, or an automatic lookup of the typed card number. selectedManually stops the
 * automatic lookup once the user has picked a bank or card. On success the card is saved to the
 * history in Preference and WithdrawDetailActivity shows the summary.
 */
package com.dalnonor.driver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BankCard;
import com.dalnonor.driver.entity.WithdrawResponse;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.FourDigitCardFormatWatcher;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现页面.
 */
public class WithdrawActivity extends UserSensitiveActivity {
  @BindView(R.id.tvName) TextView tvName;
  @BindView(R.id.etCardNum) EditText etCardNum;
  @BindView(R.id.tvChooseCard) TextView tvChooseCard;
  @BindView(R.id.tvSelectedBank) TextView tvSelectedBank;
  @BindView(R.id.etWithdraw) EditText etWithdraw;
  @BindView(R.id.tvOperate) TextView tvOperate;
  /**
   * Map from bank code to bank name read from the asset, also used to turn the looked-up code into
   * a name.
   */
  private JSONObject bankJsonObject;
  /**
   * Withdrawable balance from the intent, or -1 if the extra is missing, in which case every
   * positive amount fails the check in operate.
   */
  private float drawableMoney;
  private PopupMenu popupMenu;
  private RequestTool requestTool = new RequestTool(this);
  private List<String> bankNames = new ArrayList<>();
  /**
   * Set once the user picks a card or bank, after which typing no longer triggers a lookup that
   * would overwrite the choice.
   */
  private boolean selectedManually;
  private ProgressDialog progressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw);
    ButterKnife.bind(this);
    drawableMoney = getIntent().getFloatExtra("drawableMoney", -1);
    tvName.setText(MyApplication.getCurrentUser().nickname);
    etWithdraw.setHint(getString(R.string.fmt_hint_withdraw, drawableMoney));
    etCardNum.addTextChangedListener(new FourDigitCardFormatWatcher() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (!selectedManually) {
          // Lookup fires only at 19 or 23 characters, counted on the field text. getBankName
          // strips spaces before sending.
          if (etCardNum.length() == 19 || etCardNum.length() == 23) {
            getBankName();
          }
        }
      }
    });
    fetchBankNames();
    progressDialog = ProgressDialogMaker.make(this, false);
    progressDialog.setMessage(getString(R.string.committing_application));
  }

  @OnClick(R.id.tvChooseCard) public void chooseCard() {
    // The result comes back in onActivityResult, which accepts it only with RESULT_OK.
    startActivityForResult(new Intent(this, CardActivity.class), 0);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      String bankName = data.getStringExtra("bankName");
      String cardNum = data.getStringExtra("carNum");
      // Both the bank name and the card number must be non-empty, or the pick is ignored and the
      // form is left as it was.
      if (!TextUtil.isEmpty(bankName) && !TextUtil.isEmpty(cardNum)) {
        selectedManually = true;
        tvSelectedBank.setText(bankName);
        etCardNum.setText(cardNum);
      }
    }
  }

  @OnClick(R.id.tvOperate) public void operate() {
    String cardNumber = etCardNum.getText().toString();
    int money;
    try {
      // Only whole numbers parse. For example "12.5" or an empty field becomes 0 and gets the
      // zero-amount toast.
      money = Integer.parseInt(etWithdraw.getText().toString());
    } catch (Exception e) {
      money = 0;
    }
    // Checks run in order and the first failure shows its toast: zero amount, more than the
    // balance, card length not 19 or 23, bank still at the "choose bank" placeholder.
    if (money == 0) {
      ToastUtil.show(R.string.withdraw_amount_zero);
    } else if (money > drawableMoney) {
      ToastUtil.show(getString(R.string.fmt_withdraw_err, drawableMoney));
    } else if (TextUtil.isEmpty(cardNumber) ||
        (cardNumber.length() != 23 && cardNumber.length() != 19)) {
      ToastUtil.show(R.string.card_number_err);
    } else if (tvSelectedBank.getText().equals(getString(R.string.choose_bank))) {
      ToastUtil.show(R.string.choose_bank_plz);
    } else {
      requestWithdraw();
    }
  }

  @OnClick(R.id.viewSelectBank) protected void showBankList() {
    // An empty list means the asset could not be read or held no non-empty names.
    if (bankNames.size() == 0) {
      ToastUtil.show("bankName.json文件有误");
    } else {
      // The menu is built once, on the first tap, from the list filled in onCreate.
      if (popupMenu == null) {
        popupMenu = new PopupMenu(this, tvSelectedBank);
        for (String bn : bankNames) {
          popupMenu.getMenu().add(bn);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override public boolean onMenuItemClick(MenuItem item) {
            tvSelectedBank.setText(item.getTitle());
            selectedManually = true;
            return false;
          }
        });
      }
      popupMenu.show();
    }
  }

  private void getBankName() {
    // The space-free card number replaces the {cardNum} placeholder, and the request is sent with
    // no body. The reply goes to gotBankName.
    requestTool.doPost("https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo={cardNum}&cardBinCheck=true"
        .replace("{cardNum}",
            etCardNum.getText().toString().replace(" ", "")),
        null, Route.id.BANK_NAME);
  }

  private void fetchBankNames() {
    // read json
    try {
      // Lines are joined with no separator, which is enough for JSON. Any read or parse error
      // leaves bankNames empty.
      Scanner scanner = new Scanner(getAssets().open("bankName.json"));
      StringBuilder sb = new StringBuilder();
      while (scanner.hasNextLine()) {
        sb.append(scanner.nextLine());
      }
      scanner.close();
      bankJsonObject = new JSONObject(sb.toString());
      Iterator<String> iterator = bankJsonObject.keys();
      while (iterator.hasNext()) {
        String k = iterator.next();
        String bankName = bankJsonObject.getString(k);
        // Codes that map to empty names are left out of the pop-up list but stay in
        // bankJsonObject.
        if (!TextUtil.isEmpty(bankName)) {
          bankNames.add(bankName);
        }
      }
    } catch (IOException | JSONException e) {
      e.printStackTrace();
    }
  }

  @NetworkResponse(Route.id.BANK_NAME) public void gotBankName(int responseCode, String body) {
    if (responseCode == 200) {
      try {
        // The returned code is upper-cased before the table lookup. If "bank" is missing or the
        // code is not in the table, the JSONException is caught and the bank label stays as it
        // was.
        String bankCode = new JSONObject(body).getString("bank");
        String bankName = bankJsonObject.getString(bankCode.toUpperCase());
        tvSelectedBank.setText(bankName);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private void requestWithdraw() {
    // The dialog is not cancelable and is dismissed only in withdrawResponse.
    progressDialog.show();
    requestTool.doPost("https://api.freight.example/driver/bankWithdraw/" +
        MyApplication.getCurrentUser().token,
        new DefaultParam("account", tvName.getText().toString())
            .put("bankName", tvSelectedBank.getText().toString())
            .put("bankCard", etCardNum.getText().toString())
            .put("withdrawMoney", etWithdraw.getText().toString()),
        Route.id.WITHDRAW);
  }

  @NetworkResponse(Route.id.WITHDRAW) public void withdrawResponse(int responseCode, String body) {
    progressDialog.dismiss();
    if (responseCode == 200) {
      ObjectResponse<WithdrawResponse> baseResponse =
          new Gson().fromJson(body, new TypeToken<ObjectResponse<WithdrawResponse>>() {}.getType());
      if (baseResponse.success) {
        // 提现申请成功
        int days = 0;
        // Days stay 0 when the reply has no data, and WithdrawDetailActivity then shows its
        // default.
        if (baseResponse.data != null) {
          days = baseResponse.data.withdrawDay;
        }
        saveToHistory();
        startActivity(new Intent(this, WithdrawDetailActivity.class)
            .putExtra("bankName", tvSelectedBank.getText().toString())
            .putExtra("cardNum", etCardNum.getText().toString())
            .putExtra("money", etWithdraw.getText().toString())
            .putExtra("days", days));
        finish();
      } else {
        ToastUtil.show(baseResponse.error);
      }
    } else if (responseCode == 429) {
      ToastUtil.show(R.string.withdraw_err);
    } else {
      ToastUtil.serverErr(responseCode);
    }
  }

  /**
   * 将历史银行卡信息保存.
   * <br/>
   * 历史银行卡保存在 Preference 中.
   */
  private void saveToHistory() {
    List<BankCard> bankCards;
    String json = Preference.getString("bankCards");
    // Anything in "bankCards" that is not JSON starts a fresh list instead of failing.
    if (TextUtil.isJson(json)) {
      bankCards = new Gson().fromJson(json, new TypeToken<List<BankCard>>() {}.getType());
    } else {
      bankCards = new ArrayList<>();
    }
    String name = tvSelectedBank.getText().toString();
    String number = etCardNum.getText().toString();
    // A card counts as already saved only when both the bank name and the number match, and then
    // nothing is written.
    for (BankCard c : bankCards) {
      if (c.bankName.equals(name) && c.cardNum.equals(number)) {
        return;
      }
    }
    // New cards go to the front, so the list runs newest first.
    bankCards.add(0, new BankCard(name, number));
    Preference.put("bankCards", new Gson().toJson(bankCards));
  }
}
