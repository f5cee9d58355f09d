package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

/**
 * Wires one NewOrderHolder to its row view: fields, click handlers and format strings. unbind
 * undoes this exactly once.
 */
public class NewOrderAdapter$NewOrderHolder_ViewBinding implements Unbinder {
  private NewOrderAdapter.NewOrderHolder target;

  private View rootView;

  private View tvDetailView;

  private View tvGetOrderView;

  private View tvRefuseView;

  @UiThread
  public NewOrderAdapter$NewOrderHolder_ViewBinding(final NewOrderAdapter.NewOrderHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the row layout lacks the id or the view has another type, so
    // item_new_order must hold every id named here.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvDistance0 = Utils.findRequiredViewAsType(source, R.id.tvDistance0, "field 'tvDistance0'", TextView.class);
    target.tvUsingAt = Utils.findRequiredViewAsType(source, R.id.tvUsingAt, "field 'tvUsingAt'", TextView.class);
    target.viewUsingAt = Utils.findRequiredViewAsType(source, R.id.viewUsingAt, "field 'viewUsingAt'", LinearLayout.class);
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.tvDistance1 = Utils.findRequiredViewAsType(source, R.id.tvDistance1, "field 'tvDistance1'", TextView.class);
    target.viewDistance = Utils.findRequiredViewAsType(source, R.id.viewDistance, "field 'viewDistance'", FrameLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    target.tvBackHaul = Utils.findRequiredViewAsType(source, R.id.tvBackHaul, "field 'tvBackHaul'", TextView.class);
    // tvDetail and root both open the detail screen. DebouncingOnClickListener suppresses rapid
    // repeat clicks.
    view = Utils.findRequiredView(source, R.id.tvDetail, "method 'onClick'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Get and refuse share getThisOrder and pass the clicked view, which it tells apart by id.
    view = Utils.findRequiredView(source, R.id.tvGetOrder, "method 'getThisOrder'");
    tvGetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getThisOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefuse, "method 'getThisOrder'");
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getThisOrder(p0);
      }
    });

    // Strings are resolved once, from the row's context, when the holder is bound.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fmtDistance = res.getString(R.string.fmt_distance);
    target.fmtMileage = res.getString(R.string.fmt_mileage);
    target.fmtFreight = res.getString(R.string.fmt_freight2);
    target.fmtDate6 = res.getString(R.string.fmt_date6);
    target.locating = res.getString(R.string.locating);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOrderAdapter.NewOrderHolder target = this.target;
    // A second unbind throws. target is cleared before the fields, so the guard trips on the first
    // repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderType = null;
    target.tvDistance0 = null;
    target.tvUsingAt = null;
    target.viewUsingAt = null;
    target.div = null;
    target.tvDistance1 = null;
    target.viewDistance = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvMileage = null;
    target.tvFreight = null;
    target.tvBackHaul = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // holder.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    tvGetOrderView.setOnClickListener(null);
    tvGetOrderView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
  }
}
