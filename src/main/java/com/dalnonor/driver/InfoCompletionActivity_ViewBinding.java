/*
 * Binds InfoCompletionActivity's grid, scroll view and register button from a view tree. It routes
 * grid item clicks to certificationClick and button clicks to register. The grid and button views
 * are also kept in this object's fields so unbind can remove their listeners. unbind nulls the
 * activity's fields and the target, and throws if called twice.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.view.UnScrollableGridView;

public class InfoCompletionActivity_ViewBinding<T extends InfoCompletionActivity> implements Unbinder {
  protected T target;

  private View gvPhotosView;

  private View tvRegisterView;

  @UiThread
  public InfoCompletionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if gvPhotos is missing; castView then checks that the view has the
    // declared type.
    view = Utils.findRequiredView(source, R.id.gvPhotos, "field 'gvPhotos' and method 'certificationClick'");
    target.gvPhotos = Utils.castView(view, R.id.gvPhotos, "field 'gvPhotos'", UnScrollableGridView.class);
    gvPhotosView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the item position is forwarded, and the activity uses it as an index into its
        // certificate list.
        target.certificationClick(p2);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'register'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one burst
    // of taps triggers register only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared before the listeners so that no view stays reachable from
    // the target.
    target.gvPhotos = null;
    target.scrollView = null;
    target.tvRegister = null;

    ((AdapterView<?>) gvPhotosView).setOnItemClickListener(null);
    gvPhotosView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;

    this.target = null;
  }
}
