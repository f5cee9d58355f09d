/*
 * Binds TollsFragment's list, month label and add label to their views, and attaches the
 * item-click and click handlers that call inspectAt and addFees. The constructor runs during
 * ButterKnife.bind and fails if any id is missing under source or has the wrong type. unbind
 * clears the fields and both listeners, and a second call throws.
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

public class TollsFragment_ViewBinding<T extends TollsFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the item-click listener from the list.
   */
  private View view2131558732;

  private View view2131558685;

  @UiThread
  public TollsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in its error
    // message.
    view = Utils.findRequiredView(source, R.id.lvTolls, "field 'lvTolls' and method 'inspectAt'");
    target.lvTolls = Utils.castView(view, R.id.lvTolls, "field 'lvTolls'", ListView.class);
    view2131558732 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter position is forwarded; the view, parent and row id are dropped.
        target.inspectAt(p2);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddFees, "field 'tvAddFees' and method 'addFees'");
    target.tvAddFees = Utils.castView(view, R.id.tvAddFees, "field 'tvAddFees'", TextView.class);
    view2131558685 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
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
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvTolls = null;
    target.tvMonth = null;
    target.tvAddFees = null;

    ((AdapterView<?>) view2131558732).setOnItemClickListener(null);
    view2131558732 = null;
    view2131558685.setOnClickListener(null);
    view2131558685 = null;

    this.target = null;
  }
}
