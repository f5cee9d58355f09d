/*
 * Connects a WayPointAdapter.WayPointHolder to the views of its row: the constructor looks up each
 * required view by id, stores it in the holder's field, and wires a debounced click on imgCall to
 * the holder's call method, while unbind reverses this by nulling the holder's fields and removing
 * that listener.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class WayPointAdapter$WayPointHolder_ViewBinding implements Unbinder {
  private WayPointAdapter.WayPointHolder target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View imgCallView;

  @UiThread
  public WayPointAdapter$WayPointHolder_ViewBinding(final WayPointAdapter.WayPointHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgWayPoint = Utils.findRequiredViewAsType(source, R.id.imgWayPoint, "field 'imgWayPoint'", ImageView.class);
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tvNamePhone, "field 'tvNamePhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // The lookup goes into a local first so the same view serves both the typed imgCall field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'call'");
    target.imgCall = Utils.castView(view, R.id.imgCall, "field 'imgCall'", ImageView.class);
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WayPointAdapter.WayPointHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWayPoint = null;
    target.div = null;
    target.tvNamePhone = null;
    target.tvAddress = null;
    target.imgCall = null;

    imgCallView.setOnClickListener(null);
    imgCallView = null;
  }
}
