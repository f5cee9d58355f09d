/*
 * Connects a PoiAdapter.PoiHolder to its row view. The constructor stores the title, distance and
 * description text views on the holder and routes clicks on the root view to the holder's
 * onItemClick, and unbind undoes both.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class PoiAdapter$PoiHolder_ViewBinding implements Unbinder {
  private PoiAdapter.PoiHolder target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View rootView;

  @UiThread
  public PoiAdapter$PoiHolder_ViewBinding(final PoiAdapter.PoiHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    rootView = view;
    // The clicked view itself is passed on, and onItemClick uses it to reach a Context.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiAdapter.PoiHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDistance = null;
    target.tvDesc = null;

    // Removing the listener drops the view's reference to this holder.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
