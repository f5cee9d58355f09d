/*
 * Connects the two toggle buttons of a GasTollsActivity to its changePage callback, and removes
 * those connections on unbind. The constructor looks up each required view and keeps it in a field
 * so unbind can reach it later. It then installs a checked-change listener that passes the button
 * and its new checked state to changePage. unbind clears both listeners, drops the views and the
 * target, and throws if it is called a second time.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GasTollsActivity_ViewBinding<T extends GasTollsActivity> implements Unbinder {
  protected T target;

  private View btnGasView;

  private View btnTollsView;

  @UiThread
  public GasTollsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no btnGas; the description string names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.btnGas, "method 'changePage'");
    btnGasView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changePage(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTolls, "method 'changePage'");
    btnTollsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changePage(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ((CompoundButton) btnGasView).setOnCheckedChangeListener(null);
    btnGasView = null;
    ((CompoundButton) btnTollsView).setOnCheckedChangeListener(null);
    btnTollsView = null;

    this.target = null;
  }
}
