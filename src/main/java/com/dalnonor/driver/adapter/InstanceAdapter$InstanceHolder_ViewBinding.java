/*
 * Wires an order-row holder to its inflated layout. The constructor finds six text views under
 * source and stores them on the target, attaches debounced click handlers for the order button and
 * the row root, and resolves two colors and a format string from the row's context. unbind
 * reverses this once, nulling the view fields and removing both click listeners, and throws
 * IllegalStateException if called again.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class InstanceAdapter$InstanceHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so a second unbind is detected.
   */
  private InstanceAdapter.InstanceHolder target;

  private View view2131755330;

  private View view2131755467;

  @UiThread
  public InstanceAdapter$InstanceHolder_ViewBinding(final InstanceAdapter.InstanceHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGetOrder, "field 'tvGetOrder' and method 'getThisOrder'");
    target.tvGetOrder = Utils.castView(view, R.id.tvGetOrder, "field 'tvGetOrder'", TextView.class);
    // Kept so unbind can remove the order button's click listener.
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getThisOrder();
      }
    });
    // The root view gets no field on the holder; only its click handler is bound, and the clicked
    // view is passed on to onItemClick.
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color through the context, which also works on older API
    // levels.
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorR = ContextCompat.getColor(context, R.color.r);
    target.fmtDistanceAndFees = res.getString(R.string.fmt_distance_and_fees);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstanceAdapter.InstanceHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderType = null;
    target.tvDateTime = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvMileage = null;
    target.tvGetOrder = null;

    // Both listeners are detached so the row views stop calling into the released holder.
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
  }
}
