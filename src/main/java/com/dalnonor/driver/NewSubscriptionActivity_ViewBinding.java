/*
 * Connects NewSubscriptionActivity's annotated fields and click methods to its views. The
 * constructor looks up each required view by id, casts it to the field's type, attaches debouncing
 * click listeners that call operate, selectStart and selectEnd, and resolves four colours into the
 * int fields. The three clickable views are kept so unbind can detach their listeners. unbind
 * clears the activity's view fields and may run only once.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewSubscriptionActivity_ViewBinding implements Unbinder {
  private NewSubscriptionActivity target;

  private View view2131755161;

  private View view2131755311;

  private View view2131755313;

  @UiThread
  public NewSubscriptionActivity_ViewBinding(NewSubscriptionActivity target) {
    // Uses the window's decor view as the root, so every id must be found within the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSubscriptionActivity_ViewBinding(final NewSubscriptionActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required; the quoted text names the field in the error raised when a view
    // is missing or has the wrong type.
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rvArea, "field 'rvArea'", RecyclerView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.imgStart, "field 'imgStart'", ImageView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.imgEnd = Utils.findRequiredViewAsType(source, R.id.imgEnd, "field 'imgEnd'", ImageView.class);
    // tvOperate is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    view2131755161 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // pending, which limits repeated operate calls from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewStart, "method 'selectStart'");
    view2131755311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewEnd, "method 'selectEnd'");
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEnd();
      }
    });

    // Colours are read through the root view's context using ContextCompat.
    Context context = source.getContext();
    target.colorT = ContextCompat.getColor(context, R.color.t);
    target.colorH = ContextCompat.getColor(context, R.color.h);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorR = ContextCompat.getColor(context, R.color.r);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSubscriptionActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArea = null;
    target.tvStart = null;
    target.imgStart = null;
    target.tvEnd = null;
    target.imgEnd = null;
    target.tvOperate = null;

    // Detaching the listeners removes the views' references to the activity through the click
    // callbacks.
    view2131755161.setOnClickListener(null);
    view2131755161 = null;
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
  }
}
