/*
 * Binds lvContent, sends each row click to inspectDriver along with the clicked row view, and
 * loads the two header title arrays from resources. unbind clears the list field and removes its
 * click listener, and it throws if called again.
 */
package com.dalnonor.driver;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CarListActivity_ViewBinding<T extends CarListActivity> implements Unbinder {
  protected T target;

  private View view2131558496;

  @UiThread
  public CarListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lvContent, "field 'lvContent' and method 'inspectDriver'");
    target.lvContent = Utils.castView(view, R.id.lvContent, "field 'lvContent'", ListView.class);
    view2131558496 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row view is forwarded and the position and id are dropped, so inspectDriver has
        // to find its data in the view tag.
        target.inspectDriver(p1);
      }
    });
    // Both arrays are read once at bind time from the source view's resources.
    Resources res = source.getResources();
    target.gasTollsTitles = res.getStringArray(R.array.header_titles_gas_tolls);
    target.profitTitles = res.getStringArray(R.array.header_titles_profit);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvContent = null;

    ((AdapterView<?>) view2131558496).setOnItemClickListener(null);
    view2131558496 = null;

    this.target = null;
  }
}
