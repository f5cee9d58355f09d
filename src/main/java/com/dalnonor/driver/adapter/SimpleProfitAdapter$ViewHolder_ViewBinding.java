/*
 * Binds the three text views of a SimpleProfitAdapter.ViewHolder to views found inside a row view,
 * and clears them on unbind. The constructor fills the holder's fields at once; unbind nulls them
 * and drops the target, so only the first unbind call succeeds.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class SimpleProfitAdapter$ViewHolder_ViewBinding<T extends SimpleProfitAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SimpleProfitAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or names a view that is not a TextView.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'tvIncome'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this throw because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvIncome = null;
    target.tvStatus = null;

    this.target = null;
  }
}
