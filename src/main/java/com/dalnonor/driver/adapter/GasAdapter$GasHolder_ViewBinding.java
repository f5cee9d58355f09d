/*
 * Wires a GasAdapter row holder to its views: four text fields, a divider view and a click handler
 * on the row root that forwards to the holder's onItemClick. Unbind may run only once. It nulls
 * the fields and detaches the click listener.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class GasAdapter$GasHolder_ViewBinding implements Unbinder {
  private GasAdapter.GasHolder target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View rootView;

  @UiThread
  public GasAdapter$GasHolder_ViewBinding(final GasAdapter.GasHolder target, View source) {
    this.target = target;

    View view;
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", TextView.class);
    target.tvOil = Utils.findRequiredViewAsType(source, R.id.tvOil, "field 'tvOil'", TextView.class);
    target.tvAvgConsumption = Utils.findRequiredViewAsType(source, R.id.tvAvgConsumption, "field 'tvAvgConsumption'", TextView.class);
    // The description names the target method, so a missing root id gives an error about the click
    // binding rather than a field.
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    rootView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasAdapter.GasHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.div = null;
    target.tvDate = null;
    target.tvKm = null;
    target.tvOil = null;
    target.tvAvgConsumption = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
