/*
 * Binds NearActivity's list and refresh layout from the window's decor view, and clears both
 * fields on unbind. A second unbind throws IllegalStateException.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NearActivity_ViewBinding implements Unbinder {
  private NearActivity target;

  @UiThread
  public NearActivity_ViewBinding(NearActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearActivity_ViewBinding(NearActivity target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view has another type, and the message names
    // the field.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srl = null;
  }
}
