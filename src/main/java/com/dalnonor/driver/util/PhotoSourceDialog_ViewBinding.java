/*
 * ButterKnife binding for PhotoSourceDialog. The constructor finds the tvPhoto and tvGallery views
 * in the source view and keeps them. It attaches debouncing click listeners that call the dialog's
 * takePhoto and chooseFromGallery. unbind detaches both listeners, drops every reference, and may
 * run only once.
 */
package com.dalnonor.driver.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class PhotoSourceDialog_ViewBinding<T extends PhotoSourceDialog> implements Unbinder {
  protected T target;

  private View view2131558658;

  private View view2131558659;

  @UiThread
  public PhotoSourceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvPhoto, "method 'takePhoto'");
    view2131558658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGallery, "method 'chooseFromGallery'");
    view2131558659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFromGallery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558658.setOnClickListener(null);
    view2131558658 = null;
    view2131558659.setOnClickListener(null);
    view2131558659 = null;

    this.target = null;
  }
}
