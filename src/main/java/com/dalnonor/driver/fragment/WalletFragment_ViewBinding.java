/*
 * Binds WalletFragment's amount label, cash label and list to their views, and attaches a
 * debounced click on the cash label that calls cash(). A missing id or a wrong type throws during
 * bind. unbind nulls the three fields and the listener, and throws if called again.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class WalletFragment_ViewBinding<T extends WalletFragment> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Holds the cash label so that unbind can detach its click listener.
   */
  private View view2131558678;

  @UiThread
  public WalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    // The description string names both the field and the method, for the error message when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tvCash, "field 'tvCash' and method 'cash'");
    target.tvCash = Utils.castView(view, R.id.tvCash, "field 'tvCash'", TextView.class);
    view2131558678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cash();
      }
    });
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lvContent, "field 'lvContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.tvCash = null;
    target.lvContent = null;

    // The listener is removed before the reference is dropped, because after that the view can no
    // longer be reached.
    view2131558678.setOnClickListener(null);
    view2131558678 = null;

    this.target = null;
  }
}
