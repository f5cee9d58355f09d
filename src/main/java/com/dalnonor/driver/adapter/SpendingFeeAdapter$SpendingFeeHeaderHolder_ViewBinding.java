/*
 * Connects a SpendingFeeAdapter.SpendingFeeHeaderHolder to its header view by storing the weekly,
 * monthly and annual text views on the holder. Unbind sets them back to null.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class SpendingFeeAdapter$SpendingFeeHeaderHolder_ViewBinding implements Unbinder {
  private SpendingFeeAdapter.SpendingFeeHeaderHolder target;

  @UiThread
  public SpendingFeeAdapter$SpendingFeeHeaderHolder_ViewBinding(SpendingFeeAdapter.SpendingFeeHeaderHolder target,
      View source) {
    this.target = target;

    // These lookups run before the holder's constructor sets the typefaces, so all three ids must
    // be present in the header layout.
    target.tvWeekly = Utils.findRequiredViewAsType(source, R.id.tvWeekly, "field 'tvWeekly'", TextView.class);
    target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tvMonthly, "field 'tvMonthly'", TextView.class);
    target.tvAnnual = Utils.findRequiredViewAsType(source, R.id.tvAnnual, "field 'tvAnnual'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpendingFeeAdapter.SpendingFeeHeaderHolder target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeekly = null;
    target.tvMonthly = null;
    target.tvAnnual = null;
  }
}
