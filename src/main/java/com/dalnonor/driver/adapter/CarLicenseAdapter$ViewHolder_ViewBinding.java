/*
 * Fills the three TextView fields of a CarLicenseAdapter.ViewHolder by id from a row's root view,
 * and sets them back to null on unbind. Each lookup fails if its id is missing from the layout or
 * is not a TextView. A second unbind throws IllegalStateException because target has already been
 * cleared.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class CarLicenseAdapter$ViewHolder_ViewBinding<T extends CarLicenseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CarLicenseAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvExpireAt = Utils.findRequiredViewAsType(source, R.id.tvExpireAt, "field 'tvExpireAt'", TextView.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tvTimeRemain, "field 'tvTimeRemain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvExpireAt = null;
    target.tvTimeRemain = null;

    this.target = null;
  }
}
