/*
 * Binds an AdAdapter.AdHolder's five view fields to views found in its item view, and sends clicks
 * on the root view to the holder's onItemClick through ButterKnife's debouncing listener, which
 * drops rapid repeat taps. Every lookup runs in the constructor, so a layout missing one of these
 * ids or types fails at bind time rather than on first use. unbind reverses this once, clearing
 * the fields and the click listener.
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

public class AdAdapter$AdHolder_ViewBinding implements Unbinder {
  private AdAdapter.AdHolder target;

  /**
   * Kept so unbind can detach the click listener set on the root view.
   */
  private View view2131755467;

  @UiThread
  public AdAdapter$AdHolder_ViewBinding(final AdAdapter.AdHolder target, View source) {
    this.target = target;

    View view;
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.viewRedDot = Utils.findRequiredView(source, R.id.viewRedDot, "field 'viewRedDot'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    view2131755467 = view;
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
    AdAdapter.AdHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.viewRedDot = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    view2131755467.setOnClickListener(null);
    view2131755467 = null;
  }
}
