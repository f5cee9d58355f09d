/*
 * Looks up the four total text views of a GasAdapter header holder by id and stores them in the
 * holder, then clears them on unbind. Unbind may run only once; after it the holder's fields are
 * null.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class GasAdapter$GasHeaderHolder_ViewBinding implements Unbinder {
  private GasAdapter.GasHeaderHolder target;

  @UiThread
  public GasAdapter$GasHeaderHolder_ViewBinding(GasAdapter.GasHeaderHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the layout lacks the id or the
    // view is not a TextView.
    target.tvTotalKm = Utils.findRequiredViewAsType(source, R.id.tvTotalKm, "field 'tvTotalKm'", TextView.class);
    target.tvTotalOil = Utils.findRequiredViewAsType(source, R.id.tvTotalOil, "field 'tvTotalOil'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'tvTotalCost'", TextView.class);
    target.tvAvgConsumption = Utils.findRequiredViewAsType(source, R.id.tvAvgConsumption, "field 'tvAvgConsumption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasAdapter.GasHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalKm = null;
    target.tvTotalOil = null;
    target.tvTotalCost = null;
    target.tvAvgConsumption = null;
  }
}
