/*
 * Connects a ManagerFragment to its tiles. The constructor finds each tile in the given root and
 * attaches a debounced click listener that calls the fragment's matching method. Four tiles are
 * also stored in fragment fields, while three are wired for clicks only. Every clicked view is
 * kept here, so unbind can detach all seven listeners, null the four fields and drop the target. A
 * second unbind throws.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class ManagerFragment_ViewBinding<T extends ManagerFragment> implements Unbinder {
  /**
   * Set to null by unbind. That null is the guard against clearing twice.
   */
  protected T target;

  /**
   * One field per clicked tile, seven in all, kept only so unbind can remove its listener.
   */
  private View view2131558712;

  private View view2131558713;

  private View view2131558715;

  private View view2131558714;

  private View view2131558709;

  private View view2131558710;

  private View view2131558711;

  @UiThread
  public ManagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Tiles with both a field and a click method are looked up once, cast for the field, and the
    // same view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.flViolate, "field 'flViolate' and method 'gotoViolate'");
    target.flViolate = Utils.castView(view, R.id.flViolate, "field 'flViolate'", FrameLayout.class);
    view2131558712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoViolate();
      }
    });
    view = Utils.findRequiredView(source, R.id.flCarProfit, "field 'flCarProfit' and method 'gotoCarProfit'");
    target.flCarProfit = Utils.castView(view, R.id.flCarProfit, "field 'flCarProfit'", FrameLayout.class);
    view2131558713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarProfit();
      }
    });
    view = Utils.findRequiredView(source, R.id.flCarLocation, "field 'flCarLocation' and method 'gotoCarLocation'");
    target.flCarLocation = Utils.castView(view, R.id.flCarLocation, "field 'flCarLocation'", FrameLayout.class);
    view2131558715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.flCarTrace, "field 'flCarTrace' and method 'gotoCarTrace'");
    target.flCarTrace = Utils.castView(view, R.id.flCarTrace, "field 'flCarTrace'", FrameLayout.class);
    view2131558714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarTrace();
      }
    });
    // These three tiles have no field, so the lookup is not cast. The view is only kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.flLicenses, "method 'gotoLicenses'");
    view2131558709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLicenses();
      }
    });
    view = Utils.findRequiredView(source, R.id.flFees, "method 'gotoGasTolls'");
    view2131558710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoGasTolls();
      }
    });
    view = Utils.findRequiredView(source, R.id.flMaintenance, "method 'gotoMaintenance'");
    view2131558711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMaintenance();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper requires a subclass's unbind to call this one, so these fields and listeners are
    // always cleared.
    T target = this.target;
    // Throws if bindings were already cleared, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the four fields declared on the fragment are cleared. The three click-only tiles have
    // none.
    target.flViolate = null;
    target.flCarProfit = null;
    target.flCarLocation = null;
    target.flCarTrace = null;

    // All seven listeners are removed, including those of the click-only tiles, before each kept
    // reference is dropped.
    view2131558712.setOnClickListener(null);
    view2131558712 = null;
    view2131558713.setOnClickListener(null);
    view2131558713 = null;
    view2131558715.setOnClickListener(null);
    view2131558715 = null;
    view2131558714.setOnClickListener(null);
    view2131558714 = null;
    view2131558709.setOnClickListener(null);
    view2131558709 = null;
    view2131558710.setOnClickListener(null);
    view2131558710 = null;
    view2131558711.setOnClickListener(null);
    view2131558711 = null;

    // Dropped last, after every field and listener has been cleared.
    this.target = null;
  }
}
