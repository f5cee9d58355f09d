/*
 * Hooks a CarTypeAdapter.CarTypeHolder's root view to its onItemClick through a debouncing
 * listener, and fills the holder's text color from resources. unbind detaches the listener and
 * drops the target, and it throws if it already ran.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class CarTypeAdapter$CarTypeHolder_ViewBinding implements Unbinder {
  private CarTypeAdapter.CarTypeHolder target;

  private View view2131755467;

  @UiThread
  public CarTypeAdapter$CarTypeHolder_ViewBinding(final CarTypeAdapter.CarTypeHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    // Read once per holder; the holder keeps this int and onBindViewHolder applies it to every
    // unselected row the holder shows.
    target.colorT = ContextCompat.getColor(source.getContext(), R.color.t);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeAdapter.CarTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131755467.setOnClickListener(null);
    view2131755467 = null;
  }
}
