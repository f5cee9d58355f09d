/*
 * Binds a SubscriptionAdapter.SubscriptionHolder to its row view. It stores the divider, the name
 * text and the delete icon, sends debounced clicks on the delete icon to the holder's delete
 * method, and resolves two colours from the context into the holder's int fields. unbind clears
 * the view fields and the listener, and it throws if called a second time.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class SubscriptionAdapter$SubscriptionHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.SubscriptionHolder target;

  private View view2131755335;

  @UiThread
  public SubscriptionAdapter$SubscriptionHolder_ViewBinding(
      final SubscriptionAdapter.SubscriptionHolder target, View source) {
    this.target = target;

    View view;
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // One lookup serves two roles: the view is stored in imgDelete and also becomes the click
    // target for delete.
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'delete'");
    target.imgDelete = view;
    view2131755335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    Context context = source.getContext();
    // ContextCompat.getColor returns the resolved colour as a packed ARGB int on every API level.
    target.colorT = ContextCompat.getColor(context, R.color.t);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAdapter.SubscriptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.div = null;
    target.tvName = null;
    target.imgDelete = null;

    // Removing the listener drops the icon's reference back to the holder.
    view2131755335.setOnClickListener(null);
    view2131755335 = null;
  }
}
