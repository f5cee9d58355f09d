/*
 * Binds StandardActivity's RecyclerView field and routes taps on lnConsumer to call(). unbind
 * clears the field and the click listener, and it throws if called again.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StandardActivity_ViewBinding implements Unbinder {
  private StandardActivity target;

  private View consumerView;

  @UiThread
  public StandardActivity_ViewBinding(final StandardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandardActivity_ViewBinding(final StandardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, since no listener is attached to the
    // list.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lnConsumer, "method 'call'");
    consumerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;

    consumerView.setOnClickListener(null);
    consumerView = null;
  }
}
