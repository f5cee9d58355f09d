/*
 * Wires the call-result dialog's views to its fields and click methods, and reads the result
 * labels from resources. The close icon and the action text each get a debounced listener. Each
 * view is kept in a field so that unbind can detach its listener and drop all references. Unbind
 * may be called only once.
 */
package com.dalnonor.driver.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class CallResultDialog_ViewBinding implements Unbinder {
  private CallResultDialog target;

  /**
   * Keeps the close view so unbind can remove its click listener later.
   */
  private View view2131755310;

  /**
   * Keeps the action view so unbind can remove its click listener later.
   */
  private View view2131755161;

  @UiThread
  public CallResultDialog_ViewBinding(CallResultDialog target) {
    // Dialogs have no root view of their own, so the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallResultDialog_ViewBinding(final CallResultDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, and the quoted text names the field in that
    // error.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'dismiss'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    view2131755310 = view;
    // ButterKnife's debouncing listener drops a second click that lands before the first has been
    // handled, so a double tap cannot call dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    view2131755161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });

    // The labels come from the source view's context, which for a dialog is the dialog's own
    // context.
    Context context = source.getContext();
    target.callResults = context.getResources().getStringArray(R.array.call_results);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallResultDialog target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.imgClose = null;
    target.tvOperate = null;

    // Removing the listeners breaks the path from the views back to the dialog.
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755161.setOnClickListener(null);
    view2131755161 = null;
  }
}
