/*
 * Connects a CarLengthAdapter.CarTypeHolder to its item view: root-view clicks call onItemClick
 * through a listener that ignores rapid repeats. The holder also gets a text color and a length
 * format string from resources. unbind clears only the click listener and the target, leaving the
 * resource values in place, and calling it twice throws IllegalStateException.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class CarLengthAdapter$CarTypeHolder_ViewBinding implements Unbinder {
  private CarLengthAdapter.CarTypeHolder target;

  private View view2131755467;

  @UiThread
  public CarLengthAdapter$CarTypeHolder_ViewBinding(final CarLengthAdapter.CarTypeHolder target,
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
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorT = ContextCompat.getColor(context, R.color.t);
    // onBindViewHolder passes this string to String.format with a single length argument, so the
    // resource must not ask for more than that one argument, or formatting throws.
    target.fmtLength = res.getString(R.string.fmt_length);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLengthAdapter.CarTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131755467.setOnClickListener(null);
    view2131755467 = null;
  }
}
