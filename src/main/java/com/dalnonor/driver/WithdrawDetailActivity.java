/*
 * Confirmation screen that shows the submitted withdrawal from the intent extras: bank and the
 * last four card digits, amount, and the number of days until payout. Its button leaves the screen
 * the same way the back key does.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.context.UserSensitiveActivity;

/**
 * 提现申请已提交.
 */
public class WithdrawDetailActivity extends UserSensitiveActivity {
  @BindView(R.id.tvBankInfo) TextView tvBankInfo;
  @BindView(R.id.tvMoney) TextView tvMoney;
  @BindView(R.id.tvDays) TextView tvDays;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_detail);
    ButterKnife.bind(this);
    String bankName = getIntent().getStringExtra("bankName");
    String cardNum = getIntent().getStringExtra("cardNum");
    String moneyString = getIntent().getStringExtra("money");
    int days = getIntent().getIntExtra("days", 0);
    // The request screen sends 0 when the server gave no days, so 0 is shown as 7.
    if (days == 0) {
      days = 7;// 万一没有获取到服务器的数据, 那么就默认是7天
    }
    // Keeps only the last four characters. For example "6222 0000 1234 5678" becomes "5678".
    cardNum = cardNum.substring(cardNum.length() - 4);
    tvBankInfo.setText(getString(R.string.fmt_bank_info, bankName, cardNum));
    tvDays.setText(getString(R.string.fmt_withdraw_committed2, days));
    try {
      // The amount text is parsed as a float only for display, and any parse failure shows the
      // wrong-money text instead.
      float money = Float.parseFloat(moneyString);
      tvMoney.setText(getString(R.string.fmt_money, money));
    } catch (Exception e) {
      tvMoney.setText(R.string.wrong_money);
    }
  }

  /**
   * Bound to the button as well as the back key, so both leave the screen.
   */
  @OnClick(R.id.tvOperate) @Override public void onBackPressed() {
    super.onBackPressed();
  }
}
