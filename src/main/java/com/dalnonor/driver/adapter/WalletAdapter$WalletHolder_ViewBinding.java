/*
 * Fills a WalletAdapter.WalletHolder for one wallet transaction row. Three text views are stored,
 * and the money type labels, two colours and the positive and negative money formats are read from
 * resources. No click listener is installed, so unbind only clears the three view fields, and it
 * throws if the binding was already cleared.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class WalletAdapter$WalletHolder_ViewBinding implements Unbinder {
  private WalletAdapter.WalletHolder target;

  @UiThread
  public WalletAdapter$WalletHolder_ViewBinding(WalletAdapter.WalletHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The labels come back in resource order, and WalletAdapter indexes them with a one-based
    // money type.
    target.moneyTypes = res.getStringArray(R.array.money_types);
    target.colorT = ContextCompat.getColor(context, R.color.t);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.fmtPositiveMoney = res.getString(R.string.fmt_positive_money);
    target.fmtNegativeMoney = res.getString(R.string.fmt_negative_money);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdapter.WalletHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvMoney = null;
    target.tvDate = null;
  }
}
