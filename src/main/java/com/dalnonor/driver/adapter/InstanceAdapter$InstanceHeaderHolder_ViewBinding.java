/*
 * Wires an order-list header holder to its inflated layout. The constructor finds each required
 * view under source, stores it on the target holder, attaches listeners that forward to the
 * holder's togglePush, refresh and toggle, and loads three format strings from resources. The
 * three views that received listeners are also kept in private fields so unbind can detach them.
 * unbind is meant to run once after construction: it clears the holder's view fields and removes
 * the listeners, and a second call throws IllegalStateException.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class InstanceAdapter$InstanceHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeated unbind fail.
   */
  private InstanceAdapter.InstanceHeaderHolder target;

  /**
   * Kept only so unbind can remove the switch's checked-change listener.
   */
  private View view2131755451;

  private View view2131755454;

  private View view2131755449;

  @UiThread
  public InstanceAdapter$InstanceHeaderHolder_ViewBinding(
      final InstanceAdapter.InstanceHeaderHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switchPush, "field 'switchPush' and method 'togglePush'");
    target.switchPush = Utils.castView(view, R.id.switchPush, "field 'switchPush'", Switch.class);
    view2131755451 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.togglePush();
      }
    });
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderCount'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'tvIncome'", TextView.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'refresh'");
    target.tvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    view2131755454 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks until its debounce resets, so a quick
    // double tap reaches refresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
    // viewPush gets no field on the holder; only its click handler is bound, and toggle flips the
    // switch, which then reaches togglePush through the listener above.
    view = Utils.findRequiredView(source, R.id.viewPush, "method 'toggle'");
    view2131755449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggle();
      }
    });

    // The strings are resolved through the source view's context, so they follow that context's
    // resources and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fmtOrderCount2 = res.getString(R.string.fmt_order_count2);
    target.fmtIncome = res.getString(R.string.fmt_income);
    target.fmtPositive = res.getString(R.string.fmt_positive);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstanceAdapter.InstanceHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchPush = null;
    target.tvOrderCount = null;
    target.tvIncome = null;
    target.tvPositive = null;
    target.tvRefresh = null;
    target.tvPush = null;

    ((CompoundButton) view2131755451).setOnCheckedChangeListener(null);
    view2131755451 = null;
    view2131755454.setOnClickListener(null);
    view2131755454 = null;
    view2131755449.setOnClickListener(null);
    view2131755449 = null;
  }
}
