/*
 * ButterKnife binding for PaymentConfirmDialog.ItemHolder fills its tvKey and tvValue fields with
 * the TextViews found in one row view. It throws if either id is absent. unbind clears both fields
 * and fails on a second call.
 */
package com.dalnonor.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class PaymentConfirmDialog$ItemHolder_ViewBinding<T extends PaymentConfirmDialog.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentConfirmDialog$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The holder's fields are package-visible, so this class assigns them directly.
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tvKey, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvKey = null;
    target.tvValue = null;

    this.target = null;
  }
}
