/*
 * Connects MaintenanceDetailActivity's fields to views in its layout and forwards clicks to it.
 * The constructor looks up tvOperate, tvDate, etFee and etRemark, and wires clicks on tvOperate to
 * operate() and clicks on viewDate to selectDate(). unbind() later clears those fields and both
 * click listeners, and may run only once per instance.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MaintenanceDetailActivity_ViewBinding implements Unbinder {
  private MaintenanceDetailActivity target;

  /**
   * Kept only so unbind() can remove its listener, since viewDate has no field on the activity.
   */
  private View viewDateView;

  private View tvOperateView;

  @UiThread
  public MaintenanceDetailActivity_ViewBinding(MaintenanceDetailActivity target) {
    // Uses the activity's decor view as the root, so every id is searched for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceDetailActivity_ViewBinding(final MaintenanceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    tvOperateView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the earlier one has been
    // processed, so a double tap runs operate() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.etFee = Utils.findRequiredViewAsType(source, R.id.etFee, "field 'etFee'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.viewDate, "method 'selectDate'");
    viewDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the rest makes a second unbind() fail at the check above
    // instead of running on cleared fields.
    this.target = null;

    target.tvOperate = null;
    target.tvDate = null;
    target.etFee = null;
    target.etRemark = null;

    // The listeners capture target, so removing them stops these views from keeping the activity
    // reachable after unbinding.
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    viewDateView.setOnClickListener(null);
    viewDateView = null;
  }
}
