/*
 * Connects a TraceAdapter.TraceHolder to its row. Four text views are looked up and stored,
 * debounced clicks on the root view go to onItemClick with the clicked view, and the
 * total-distance format string is loaded from resources. unbind clears the text view fields and
 * the root listener, and it throws IllegalStateException if the binding was already cleared.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class TraceAdapter$TraceHolder_ViewBinding implements Unbinder {
  private TraceAdapter.TraceHolder target;

  private View view2131755467;

  @UiThread
  public TraceAdapter$TraceHolder_ViewBinding(final TraceAdapter.TraceHolder target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the holder can take a context from it to start an
        // activity.
        target.onItemClick(p0);
      }
    });
    Context context = source.getContext();
    target.fmtTotalKm = context.getResources().getString(R.string.fmt_total_km);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceAdapter.TraceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvKm = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Detaching the listener drops the root view's reference back to the holder.
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
  }
}
