/*
 * Binds an IncomeAdapter header holder to its four total text views and loads its fmt_2f format
 * string from resources. Unbind may run only once and clears only the view fields, leaving the
 * string in place.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class IncomeAdapter$IncomeHeaderHolder_ViewBinding implements Unbinder {
  private IncomeAdapter.IncomeHeaderHolder target;

  @UiThread
  public IncomeAdapter$IncomeHeaderHolder_ViewBinding(IncomeAdapter.IncomeHeaderHolder target, View source) {
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvDaily = Utils.findRequiredViewAsType(source, R.id.tvDaily, "field 'tvDaily'", TextView.class);
    target.tvWeekly = Utils.findRequiredViewAsType(source, R.id.tvWeekly, "field 'tvWeekly'", TextView.class);
    target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tvMonthly, "field 'tvMonthly'", TextView.class);

    // The format string is read from the row view's own context, so it follows that context's
    // resource configuration.
    Context context = source.getContext();
    target.fmt2f = context.getResources().getString(R.string.fmt_2f);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeAdapter.IncomeHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvDaily = null;
    target.tvWeekly = null;
    target.tvMonthly = null;
  }
}
