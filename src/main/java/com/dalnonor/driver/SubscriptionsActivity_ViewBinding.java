/*
 * Connects SubscriptionsActivity to its layout. The two-argument constructor looks up each
 * required view under the given root and stores it in the activity's fields. It also attaches
 * listeners that forward the push switch, the panel toggle and the new-subscription link to the
 * activity's methods, and reads the two colors from the root's context. The views that carry
 * listeners are kept in this object's own fields so that unbind can detach them and null every
 * reference, and unbind can run only once.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubscriptionsActivity_ViewBinding implements Unbinder {
  private SubscriptionsActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View viewTvNewSubscriptions;
  private View viewSwitchPush;
  private View viewBtnSubscriptions;

  @Override @CallSuper public void unbind() {
    SubscriptionsActivity target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srl = null;
    target.tvSubscriptions = null;
    target.imgSubscriptions = null;
    target.rvSubscriptions = null;
    target.viewSubscriptions = null;
    target.switchPush = null;

    ((CompoundButton) viewSwitchPush).setOnCheckedChangeListener(null);
    viewSwitchPush = null;
    viewBtnSubscriptions.setOnClickListener(null);
    viewBtnSubscriptions = null;
    viewTvNewSubscriptions.setOnClickListener(null);
    viewTvNewSubscriptions = null;
  }

  @UiThread public SubscriptionsActivity_ViewBinding(SubscriptionsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionsActivity_ViewBinding(final SubscriptionsActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups fail, naming the quoted field, if the id is absent or the view has a
    // different type.
    target.rvContent =
        Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.srl =
        Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.tvSubscriptions =
        Utils.findRequiredViewAsType(source, R.id.tvSubscriptions, "field 'tvSubscriptions'",
            TextView.class);
    target.imgSubscriptions =
        Utils.findRequiredViewAsType(source, R.id.imgSubscriptions, "field 'imgSubscriptions'",
            ImageView.class);
    target.rvSubscriptions =
        Utils.findRequiredViewAsType(source, R.id.rvSubscriptions, "field 'rvSubscriptions'",
            RecyclerView.class);
    target.viewSubscriptions =
        Utils.findRequiredViewAsType(source, R.id.viewSubscriptions, "field 'viewSubscriptions'",
            LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switchPush, "field 'switchPush' and method"
        + " 'onPushChanged'");
    target.switchPush = Utils.castView(view, R.id.switchPush, "field 'switchPush'", Switch.class);
    viewSwitchPush = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // A plain checked-change listener with no debouncing, so setChecked calls made by code reach
      // onPushChanged just as user taps do.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPushChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubscriptions, "method 'toggleSubscriptions'");
    viewBtnSubscriptions = view;
    // The debouncing listener drops clicks that follow too quickly after one already handled, so a
    // double tap toggles the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleSubscriptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNewSubscriptions, "method 'newSubscription'");
    viewTvNewSubscriptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newSubscription();
      }
    });

    // Colors are read from the root's context and stored in the target as plain ints.
    Context context = source.getContext();
    target.colorT = ContextCompat.getColor(context, R.color.t);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
  }
}
