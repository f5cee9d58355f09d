/*
 * Connects the tvOperate view of EvaluationOkActivity to its operate() method through a debouncing
 * click listener. The view is kept in a field so unbind can detach the listener. The one-argument
 * constructor searches the window's decor view, so the layout must already be set.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvaluationOkActivity_ViewBinding implements Unbinder {
  private EvaluationOkActivity target;

  private View operateView;

  @UiThread
  public EvaluationOkActivity_ViewBinding(EvaluationOkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationOkActivity_ViewBinding(final EvaluationOkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOperate, "method 'operate'");
    operateView = view;
    // The debouncing listener drops rapid repeat taps, so operate() is not called twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    operateView.setOnClickListener(null);
    operateView = null;
  }
}
