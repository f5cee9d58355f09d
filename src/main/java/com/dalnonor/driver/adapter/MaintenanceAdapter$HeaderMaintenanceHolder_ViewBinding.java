/*
 * Binds the total-amount header of the maintenance list. The constructor finds the required
 * tvMoney view and reads the fmt_2f format string from the header's resources into the holder.
 * unbind clears tvMoney and throws if the bindings were already cleared.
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

public class MaintenanceAdapter$HeaderMaintenanceHolder_ViewBinding implements Unbinder {
  private MaintenanceAdapter.HeaderMaintenanceHolder target;

  @UiThread
  public MaintenanceAdapter$HeaderMaintenanceHolder_ViewBinding(
      MaintenanceAdapter.HeaderMaintenanceHolder target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // MaintenanceAdapter formats the summed float total with this string.
    target.fmt2f = res.getString(R.string.fmt_2f);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceAdapter.HeaderMaintenanceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
  }
}
