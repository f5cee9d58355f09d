/*
 * Binds the month, time and money text views of a TollsAdapter.ViewHolder to views in a row view
 * and clears them on unbind. The constructor fills the fields at once; unbind nulls them along
 * with the target, so a second call throws.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class TollsAdapter$ViewHolder_ViewBinding<T extends TollsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TollsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or names a view that is not a TextView.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMonth = null;
    target.tvTime = null;
    target.tvMoney = null;

    this.target = null;
  }
}
