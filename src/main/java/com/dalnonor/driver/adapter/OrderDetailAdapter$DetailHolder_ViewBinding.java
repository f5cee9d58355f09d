/*
 * Connects an OrderDetailAdapter.DetailHolder to its row view. The constructor looks up the two
 * text views and resolves two colors and a string from the row's resources into the holder's
 * fields, and unbind later clears the view fields.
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
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class OrderDetailAdapter$DetailHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.DetailHolder target;

  @UiThread
  public OrderDetailAdapter$DetailHolder_ViewBinding(OrderDetailAdapter.DetailHolder target,
      View source) {
    this.target = target;

    target.tvK = Utils.findRequiredViewAsType(source, R.id.tvK, "field 'tvK'", TextView.class);
    target.tvV = Utils.findRequiredViewAsType(source, R.id.tvV, "field 'tvV'", TextView.class);
    // Colors and the string are read through the row view's own context, so they follow that
    // context's resources and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorT = ContextCompat.getColor(context, R.color.t);
    target.colorR1 = ContextCompat.getColor(context, R.color.r1);
    target.exRequest = res.getString(R.string.ex_request_);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.DetailHolder target = this.target;
    // Unbinding twice is rejected. Only the view fields are cleared; the resolved colors and
    // string stay on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvK = null;
    target.tvV = null;
  }
}
