/*
 * Connects a MapActivity to its layout and resources. The constructor binds the list, pin label,
 * operate button and navigation view, and wires three click targets to operate, navigateTo and
 * lookMe. It then copies two string arrays, the accent color, six pixel sizes and two drawables
 * into the activity's fields. Unbind clears only the view fields and the listeners, and leaves the
 * resource values in place.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View viewOperate;

  private View viewNavigation;

  private View viewMyLocation;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tvPin, "field 'tvPin'", TextView.class);
    // This view is both a field and a click target, so it is fetched once and then cast, and
    // castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    viewOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewNavigation, "field 'viewNavigation' and method 'navigateTo'");
    // The activity's field is typed View, so no cast is needed, and the local copy lets unbind
    // remove the listener after the field is nulled.
    target.viewNavigation = view;
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMyLocation, "method 'lookMe'");
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookMe();
      }
    });

    // Resources come from the source view's context, which for the one-argument constructor is the
    // activity's window.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.orderStates = res.getStringArray(R.array.order_states);
    target.orderNextSteps = res.getStringArray(R.array.order_next_steps);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    // getDimensionPixelSize converts each dimension to whole pixels for the screen density, and a
    // nonzero size never rounds down to 0.
    target.dotSize = res.getDimensionPixelSize(R.dimen.my_location_dot_size);
    target.pinW = res.getDimensionPixelSize(R.dimen.pin_w);
    target.pinH = res.getDimensionPixelSize(R.dimen.pin_h);
    target.wayPointStroke = res.getDimensionPixelSize(R.dimen.way_point_stroke);
    target.wayPointH = res.getDimensionPixelSize(R.dimen.way_point_h);
    target.wayPointMaxH = res.getDimensionPixelSize(R.dimen.way_point_max_h);
    target.icMyLocation = ContextCompat.getDrawable(context, R.drawable.ic_my_location);
    target.icPin = ContextCompat.getDrawable(context, R.drawable.ic_pin);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvPin = null;
    target.tvOperate = null;
    target.viewNavigation = null;

    // Listeners are removed through the local copies because the activity's fields were nulled
    // just above.
    viewOperate.setOnClickListener(null);
    viewOperate = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
  }
}
