/*
 * Binds IllegalActivity's three display text views and the tvOperate button, whose click calls
 * operate, and reverses this on unbind. Only tvOperate gets a listener, so it is the only view
 * whose reference is kept for unbind. A second unbind throws because the target has already been
 * cleared.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IllegalActivity_ViewBinding implements Unbinder {
  private IllegalActivity target;

  private View tvOperateView;

  @UiThread
  public IllegalActivity_ViewBinding(IllegalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllegalActivity_ViewBinding(final IllegalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view is not a
    // TextView.
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber, "field 'tvPlateNumber'", TextView.class);
    target.tvFrameNumber = Utils.findRequiredViewAsType(source, R.id.tvFrameNumber, "field 'tvFrameNumber'", TextView.class);
    target.tvEngineNumber = Utils.findRequiredViewAsType(source, R.id.tvEngineNumber, "field 'tvEngineNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    tvOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    IllegalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlateNumber = null;
    target.tvFrameNumber = null;
    target.tvEngineNumber = null;
    target.tvOperate = null;

    // Removing the listener drops the view's hold on the anonymous class, which captures the
    // activity.
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
  }
}
