package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

/**
 * Wires one OrderHolder to its row view: fields, colors, strings and click handlers. unbind undoes
 * this exactly once.
 */
public class OrderAdapter$OrderHolder_ViewBinding implements Unbinder {
  private OrderAdapter.OrderHolder target;

  private View rootView;

  private View imgDeleteView;

  @UiThread
  public OrderAdapter$OrderHolder_ViewBinding(final OrderAdapter.OrderHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvUsingAt = Utils.findRequiredViewAsType(source, R.id.tvUsingAt, "field 'tvUsingAt'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.tvMileageAndFees = Utils.findRequiredViewAsType(source, R.id.tvMileageAndFees, "field 'tvMileageAndFees'", TextView.class);
    // root is both a field and a click target, so one lookup serves both. castView throws if the
    // view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onItemClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", LinearLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // imgDelete is kept as a plain View, so any view type with this id binds.
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'delete'");
    target.imgDelete = view;
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.orderStates = res.getStringArray(R.array.order_states);
    // ContextCompat resolves the colors on all API levels, using the row's context.
    target.colorG = ContextCompat.getColor(context, R.color.g);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorR = ContextCompat.getColor(context, R.color.r);
    target.colorY = ContextCompat.getColor(context, R.color.y);
    target.fmtDistanceAndFees = res.getString(R.string.fmt_distance_and_fees);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.OrderHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsingAt = null;
    target.tvOrderType = null;
    target.tvOrderStatus = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvMileageAndFees = null;
    target.root = null;
    target.imgDelete = null;

    // Listeners are removed before the references are dropped, so the row views stop calling into
    // the holder.
    rootView.setOnClickListener(null);
    rootView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
