/*
 * Connects DialogActivity to its layout: it finds each required view in a source view, stores it
 * in the activity's fields, and attaches click listeners that forward to call() and onClick(View).
 * The three clickable views are also kept here so unbind() can detach their listeners after
 * clearing the activity's fields. unbind() may run only once per binding.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  private View callView;
  private View negView;
  private View posView;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvR = Utils.findRequiredViewAsType(source, R.id.tvR, "field 'tvR'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // The label string only feeds the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.viewCall, "field 'viewCall' and method 'call'");
    target.viewCall = Utils.castView(view, R.id.viewCall, "field 'viewCall'", LinearLayout.class);
    callView = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a quick double tap
    // does not run call() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNeg, "field 'tvNeg' and method 'onClick'");
    target.tvNeg = Utils.castView(view, R.id.tvNeg, "field 'tvNeg'", TextView.class);
    negView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share one handler, which tells them apart by the clicked view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPos, "field 'tvPos' and method 'onClick'");
    target.tvPos = Utils.castView(view, R.id.tvPos, "field 'tvPos'", TextView.class);
    posView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewOperate = Utils.findRequiredViewAsType(source, R.id.viewOperate, "field 'viewOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvR = null;
    target.tv = null;
    target.viewCall = null;
    target.tvNeg = null;
    target.tvPos = null;
    target.viewOperate = null;

    callView.setOnClickListener(null);
    callView = null;
    negView.setOnClickListener(null);
    negView = null;
    posView.setOnClickListener(null);
    posView = null;
  }
}
