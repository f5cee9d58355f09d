/*
 * Wires one StandardAdapter.StandardHolder to its inflated row. The constructor looks up each
 * required child view by id, stores it in the holder, installs a debounced click listener on the
 * root view that calls toggleItem, and copies three format strings from resources into the holder.
 * unbind undoes the view part by clearing the holder's view fields and detaching the click
 * listener, and it may run only once per binding.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.dalnonor.driver.R;

public class StandardAdapter$StandardHolder_ViewBinding implements Unbinder {
  private StandardAdapter.StandardHolder target;

  /**
   * Kept so unbind can remove the click listener from the same root view the constructor attached
   * it to.
   */
  private View view2131755467;

  @UiThread
  public StandardAdapter$StandardHolder_ViewBinding(final StandardAdapter.StandardHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id, naming the quoted field in
    // the message, so a layout missing any of these ids fails when the holder is created.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvStartingPrice = Utils.findRequiredViewAsType(source, R.id.tvStartingPrice, "field 'tvStartingPrice'", TextView.class);
    target.tvOverMileagePrice = Utils.findRequiredViewAsType(source, R.id.tvOverMileagePrice, "field 'tvOverMileagePrice'", TextView.class);
    target.tvFees0 = Utils.findRequiredViewAsType(source, R.id.tvFees0, "field 'tvFees0'", TextView.class);
    target.exDetail = Utils.findRequiredViewAsType(source, R.id.exDetail, "field 'exDetail'", ExpandableLinearLayout.class);
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    view = Utils.findRequiredView(source, R.id.root, "method 'toggleItem'");
    view2131755467 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap toggles the
    // detail section only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fmtFees0 = res.getString(R.string.fmt_fees0);
    target.fmtStartPrice = res.getString(R.string.fmt_start_price);
    target.fmtOverMileagePrice = res.getString(R.string.fmt_over_mileage_price);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardAdapter.StandardHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvStartingPrice = null;
    target.tvOverMileagePrice = null;
    target.tvFees0 = null;
    target.exDetail = null;
    target.div = null;

    // Detaching the listener drops the root view's reference back to the holder.
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
  }
}
