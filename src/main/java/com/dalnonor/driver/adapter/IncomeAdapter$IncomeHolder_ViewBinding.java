/*
 * Binds an IncomeAdapter row holder to four text views. It also loads the resources rows are
 * formatted with: the order_states array and the fmt_total_km and fmt_money strings. All lookups
 * happen once per holder, so binding a row only formats values. Unbind may run only once and
 * clears only the view fields.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class IncomeAdapter$IncomeHolder_ViewBinding implements Unbinder {
  private IncomeAdapter.IncomeHolder target;

  @UiThread
  public IncomeAdapter$IncomeHolder_ViewBinding(IncomeAdapter.IncomeHolder target, View source) {
    this.target = target;

    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // IncomeAdapter indexes this array with orderState - 1 for states 1 to 11.
    target.orderStates = res.getStringArray(R.array.order_states);
    target.fmtTotalKm = res.getString(R.string.fmt_total_km);
    target.fmtMoney = res.getString(R.string.fmt_money);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeAdapter.IncomeHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKm = null;
    target.tvDate = null;
    target.tvMoney = null;
    target.tvOrderStatus = null;
  }
}
