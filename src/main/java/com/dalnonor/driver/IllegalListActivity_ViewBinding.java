/*
 * Looks up the list and the refresh layout for IllegalListActivity when bound, and nulls them on
 * unbind. Neither view gets a click listener, so no view references are kept apart from the
 * target. A second unbind throws because the target is already cleared.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IllegalListActivity_ViewBinding implements Unbinder {
  private IllegalListActivity target;

  @UiThread
  public IllegalListActivity_ViewBinding(IllegalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllegalListActivity_ViewBinding(IllegalListActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not the expected type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IllegalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srl = null;
  }
}
