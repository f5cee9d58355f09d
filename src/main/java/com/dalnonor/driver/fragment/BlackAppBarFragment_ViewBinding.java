/*
 * Binds BlackAppBarFragment's five view fields and its two click handlers to a layout, and
 * releases them on unbind. The order-list icon and the back layout are each looked up once, cast
 * into their field and kept in view2131558679 and view2131558682 so unbind can clear their
 * listeners. The other three views only need field binding. unbind nulls the fields and saved
 * views, then the target, so a second call throws.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class BlackAppBarFragment_ViewBinding<T extends BlackAppBarFragment> implements Unbinder {
  protected T target;

  private View view2131558679;

  private View view2131558682;

  @UiThread
  public BlackAppBarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.imgOrderList, "field 'imgOrderList' and method 'gotoOrderListActivity'");
    target.imgOrderList = Utils.castView(view, R.id.imgOrderList, "field 'imgOrderList'", ImageView.class);
    view2131558679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderListActivity();
      }
    });
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.imgNotification, "field 'imgNotification'", ImageView.class);
    // Bound as a plain View, since the field's type is View and no cast is needed.
    target.viewRedDot = Utils.findRequiredView(source, R.id.viewRedDot, "field 'viewRedDot'");
    view = Utils.findRequiredView(source, R.id.lnBack, "field 'lnBack' and method 'exit'");
    target.lnBack = Utils.castView(view, R.id.lnBack, "field 'lnBack'", LinearLayout.class);
    view2131558682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so this check lets unbind run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgOrderList = null;
    target.imgNotification = null;
    target.viewRedDot = null;
    target.lnBack = null;
    target.tvTitle = null;

    view2131558679.setOnClickListener(null);
    view2131558679 = null;
    view2131558682.setOnClickListener(null);
    view2131558682 = null;

    this.target = null;
  }
}
