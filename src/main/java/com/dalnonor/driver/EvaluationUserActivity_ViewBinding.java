/*
 * Connects the tvOperate view of EvaluationUserActivity to its operate() method through a
 * debouncing click listener. The view is kept in a field so unbind can detach the listener. The
 * default constructor searches the window's decor view, so setContentView must come first.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvaluationUserActivity_ViewBinding implements Unbinder {
  private EvaluationUserActivity target;

  private View operateView;

  @UiThread
  public EvaluationUserActivity_ViewBinding(EvaluationUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationUserActivity_ViewBinding(final EvaluationUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOperate, "method 'operate'");
    operateView = view;
    // Rapid repeat taps are dropped, which keeps a double tap from starting the success screen
    // twice.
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
    // unbind is single-use, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    operateView.setOnClickListener(null);
    operateView = null;
  }
}
