/*
 * Looks up the views of a ProfitActivity-typed target inside a root view and stores them in the
 * target's fields. It also routes list item clicks to the target's inspectAt, passing the clicked
 * position; unbind later clears those fields and the listener. The constructor must run before the
 * target reads any of these fields. Each instance can be unbound once: a second call throws
 * IllegalStateException because target is already null by then.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfitActivity_ViewBinding<T extends ProfitActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.lvContent so unbind can still detach the click listener after the
   * target's field has been cleared.
   */
  private View lvContentView;

  @UiThread
  public ProfitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.carLinear = Utils.findRequiredViewAsType(source, R.id.carLinear, "field 'carLinear'", LinearLayout.class);
    // One lookup serves both the ListView field and the click listener, which is why the
    // description names both uses.
    View view = Utils.findRequiredView(source, R.id.lvContent, "field 'lvContent' and method 'inspectAt'");
    target.lvContent = Utils.castView(view, R.id.lvContent, "field 'lvContent'", ListView.class);
    lvContentView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the parent, row view and row id are dropped.
        target.inspectAt(p2);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvTotal = null;
    target.carLinear = null;
    target.lvContent = null;
    target.srl = null;

    ((AdapterView<?>) lvContentView).setOnItemClickListener(null);
    lvContentView = null;

    this.target = null;
  }
}
