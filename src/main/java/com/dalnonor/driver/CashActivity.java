/*
 * Lets the user choose a bank or Alipay withdrawal form, each one a fragment placed in
 * flContainer. It exposes the amount passed in as canCarryMoney for those forms to read. Each
 * selection pops the current back stack entry and adds the chosen fragment as a new one. The back
 * key finishes the activity instead of popping a fragment.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.fragment.AlipayFragment;
import com.dalnonor.driver.fragment.BankFragment;

public class CashActivity extends UserSensitiveActivity {
    private BankFragment bankFragment = new BankFragment();
    private AlipayFragment alipayFragment = new AlipayFragment();
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    private FragmentManager fragmentManager;
    private float canCarryMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        // Defaults to 0 when the caller omits the extra.
        canCarryMoney = getIntent().getFloatExtra("canCarryMoney", 0f);
        // Shows the bank form at start without waiting for a checked-change event.
        showBank(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnCheckedChanged(R.id.btnBank)
    protected void showBank(boolean isChecked) {
        if (isChecked) {
            if (fragmentManager.getBackStackEntryCount() != 0) {
                fragmentManager.popBackStack();
            }
            fragmentManager.beginTransaction().add(R.id.flContainer, bankFragment).addToBackStack("").commit();
        }
    }

    @OnCheckedChanged(R.id.btnAlipay)
    protected void showAlipay(boolean isChecked) {
        if (isChecked) {
            if (fragmentManager.getBackStackEntryCount() != 0) {
                fragmentManager.popBackStack();
            }
            // The same fragment instance is added again after each pop rather than being
            // recreated.
            fragmentManager.beginTransaction().add(R.id.flContainer, alipayFragment).addToBackStack("").commit();
        }
    }

    public float getCanCarryMoney() {
        return canCarryMoney;
    }
}
