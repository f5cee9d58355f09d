/*
 * Connects a SpendingFeeAdapter.SpendingFeeHolder to its row. It stores the divider and the date,
 * type and fee text views on the holder, forwards clicks on the root view to onItemClick, and
 * unbind reverses both steps.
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

public class SpendingFeeAdapter$SpendingFeeHolder_ViewBinding implements Unbinder {
  private SpendingFeeAdapter.SpendingFeeHolder target;

  /**
   * Remembered so unbind can detach the click listener.
   */
  private View rootView;

  @UiThread
  public SpendingFeeAdapter$SpendingFeeHolder_ViewBinding(final SpendingFeeAdapter.SpendingFeeHolder target,
      View source) {
    this.target = target;

    // The divider stays a plain View because the adapter only toggles its visibility.
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    rootView = view;
    // Passes the clicked view through so onItemClick can start an activity from its Context.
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
    SpendingFeeAdapter.SpendingFeeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.div = null;
    target.tvDate = null;
    target.tvType = null;
    target.tvFee = null;

    // Clearing the listener stops the row view from keeping the holder reachable.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
