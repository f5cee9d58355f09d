/*
 * Binds one maintenance record row to a MaintenanceAdapter.MaintenanceHolder. The constructor
 * finds the money, date and remark text views by id, and throws with the quoted field name if one
 * is missing. It also routes clicks on the row root to the holder's onItemClick. unbind clears
 * those three fields, removes the root listener and rejects a second call.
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

public class MaintenanceAdapter$MaintenanceHolder_ViewBinding implements Unbinder {
  private MaintenanceAdapter.MaintenanceHolder target;

  /**
   * The root view is kept here only so unbind can remove its listener.
   */
  private View rootView;

  @UiThread
  public MaintenanceAdapter$MaintenanceHolder_ViewBinding(
      final MaintenanceAdapter.MaintenanceHolder target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    rootView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view to onItemClick.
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
    MaintenanceAdapter.MaintenanceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvDate = null;
    target.tvRemark = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
