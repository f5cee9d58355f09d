/*
 * Connects AreaSelectorFragment's bound fields to views in its inflated layout, wires the
 * tvUpperLevel click to upperLevel, and undoes both in unbind. Every lookup is required: Utils
 * fails, using the given description, if an id is absent or the view has the wrong type.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class AreaSelectorFragment_ViewBinding implements Unbinder {
  private AreaSelectorFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View tvUpperLevelView;

  @UiThread
  public AreaSelectorFragment_ViewBinding(final AreaSelectorFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvSelectedArea =
        Utils.findRequiredViewAsType(source, R.id.rvSelectedArea,
            "field 'rvSelectedArea'", RecyclerView.class);
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rvArea,
        "field 'rvArea'", RecyclerView.class);
    target.tvCurrentArea = Utils.findRequiredViewAsType(source,
        R.id.tvCurrentArea, "field 'tvCurrentArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUpperLevel,
        "field 'tvUpperLevel' and method 'upperLevel'");
    target.tvUpperLevel = Utils.castView(view, R.id.tvUpperLevel,
        "field 'tvUpperLevel'", TextView.class);
    tvUpperLevelView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upperLevel();
      }
    });
    target.tvSelectedArea =
        Utils.findRequiredViewAsType(source, R.id.tvSelectedArea,
            "field 'tvSelectedArea'", TextView.class);
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
  }

  /**
   * Can run only once; a second call throws, because target is cleared first. Afterwards the
   * fragment's view fields are all null.
   */
  @Override @CallSuper public void unbind() {
    AreaSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException(
        "Bindings already cleared.");

    this.target = null;

    target.rvSelectedArea = null;
    target.rvArea = null;
    target.tvCurrentArea = null;
    target.tvUpperLevel = null;
    target.tvSelectedArea = null;
    target.div = null;

    tvUpperLevelView.setOnClickListener(null);
    tvUpperLevelView = null;
  }
}
