/*
 * Wires a CallResultAdapter.CallResultHolder: clicks on its root view call the holder's select,
 * and its two color fields are filled from color resources through the item view's context. No
 * view fields are assigned, so unbind only detaches the click listener and drops the target. A
 * second unbind throws IllegalStateException.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class CallResultAdapter$CallResultHolder_ViewBinding implements Unbinder {
  private CallResultAdapter.CallResultHolder target;

  private View view2131755467;

  @UiThread
  public CallResultAdapter$CallResultHolder_ViewBinding(final CallResultAdapter.CallResultHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root, "method 'select'");
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    // Resolved once per holder here, so select and onBindViewHolder read plain ints instead of
    // looking up resources on each tap or bind.
    Context context = source.getContext();
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorG2 = ContextCompat.getColor(context, R.color.g2);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallResultAdapter.CallResultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131755467.setOnClickListener(null);
    view2131755467 = null;
  }
}
