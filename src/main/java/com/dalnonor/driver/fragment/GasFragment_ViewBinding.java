/*
 * Binds GasFragment's list, header and add button, and routes item clicks and button clicks to its
 * editAt and addFees methods. The list and the add button are kept in view2131558684 and
 * view2131558685 so unbind can clear the item-click and click listeners. Only then is the target
 * dropped.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class GasFragment_ViewBinding<T extends GasFragment> implements Unbinder {
  protected T target;

  private View view2131558684;

  private View view2131558685;

  @UiThread
  public GasFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lvGas, "field 'lvGas' and method 'editAt'");
    target.lvGas = Utils.castView(view, R.id.lvGas, "field 'lvGas'", ListView.class);
    view2131558684 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.editAt(p2);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddFees, "field 'tvAddFees' and method 'addFees'");
    target.tvAddFees = Utils.castView(view, R.id.tvAddFees, "field 'tvAddFees'", TextView.class);
    view2131558685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFees();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvGas = null;
    target.tvMonth = null;
    target.tvAddFees = null;

    ((AdapterView<?>) view2131558684).setOnItemClickListener(null);
    view2131558684 = null;
    view2131558685.setOnClickListener(null);
    view2131558685 = null;

    this.target = null;
  }
}
