/*
 * Connects the photo dialog's two options to its takePhoto and chooseFromGallery methods through
 * debounced click listeners. No fields are bound. The two views are kept only so unbind can detach
 * their listeners. Unbind may be called only once.
 */
package com.dalnonor.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class PhotoSourceDialog_ViewBinding implements Unbinder {
  private PhotoSourceDialog target;

  /**
   * Keeps the camera option view so unbind can clear its listener.
   */
  private View view2131755390;

  /**
   * Keeps the gallery option view so unbind can clear its listener.
   */
  private View view2131755337;

  @UiThread
  public PhotoSourceDialog_ViewBinding(PhotoSourceDialog target) {
    // The dialog's decor view is the root searched for the option ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSourceDialog_ViewBinding(final PhotoSourceDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tvPhoto; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.tvPhoto, "method 'takePhoto'");
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGallery, "method 'chooseFromGallery'");
    view2131755337 = view;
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
    // The target is cleared first, so a second call throws instead of acting on stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755337.setOnClickListener(null);
    view2131755337 = null;
  }
}
