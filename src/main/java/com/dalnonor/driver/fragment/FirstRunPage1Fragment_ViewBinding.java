/*
 * Hooks the start image of FirstRunPage1Fragment to its start method and removes that hook on
 * unbind. The fragment has no view fields, so only the click listener is bound. view2131558683
 * keeps the image so unbind can clear its listener.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class FirstRunPage1Fragment_ViewBinding<T extends FirstRunPage1Fragment> implements Unbinder {
  protected T target;

  private View view2131558683;

  @UiThread
  public FirstRunPage1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgStart, "method 'start'");
    view2131558683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558683.setOnClickListener(null);
    view2131558683 = null;

    this.target = null;
  }
}
