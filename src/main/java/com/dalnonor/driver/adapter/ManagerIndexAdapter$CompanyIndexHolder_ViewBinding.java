/*
 * Binds one company row of the manager index list to a ManagerIndexAdapter.CompanyIndexHolder. The
 * constructor finds the name, driver count and operate text views, and sends clicks on the row
 * root to onItemClick. It also copies two colors and the driver count format string from the row's
 * context into the holder. unbind clears the three view fields and removes the root listener,
 * while the color and string fields keep their values.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class ManagerIndexAdapter$CompanyIndexHolder_ViewBinding implements Unbinder {
  private ManagerIndexAdapter.CompanyIndexHolder target;

  /**
   * Root view, kept only so unbind can remove its listener.
   */
  private View rootView;

  @UiThread
  public ManagerIndexAdapter$CompanyIndexHolder_ViewBinding(
      final ManagerIndexAdapter.CompanyIndexHolder target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDriverCount = Utils.findRequiredViewAsType(source, R.id.tvDriverCount, "field 'tvDriverCount'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onItemClick takes no argument, so the clicked view is not passed on.
        target.onItemClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are resolved through ContextCompat from the row's context, once per holder.
    target.colorR = ContextCompat.getColor(context, R.color.r);
    target.colorG = ContextCompat.getColor(context, R.color.g);
    target.fmtDriverCount = res.getString(R.string.fmt_driver_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerIndexAdapter.CompanyIndexHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDriverCount = null;
    target.tvOperate = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
