/*
 * Binds AlipayFragment's name, account, amount and cash-amount views from a root and wires
 * tvConfirm clicks, through a debouncing listener, to confirm(). unbind() nulls the four fields,
 * detaches the click listener and throws if it is called again.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class AlipayFragment_ViewBinding<T extends AlipayFragment> implements Unbinder {
  protected T target;

  /**
   * Only the confirm view is kept, so that unbind can remove its listener.
   */
  private View view2131558524;

  @UiThread
  public AlipayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etAlipay = Utils.findRequiredViewAsType(source, R.id.etAlipay, "field 'etAlipay'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.tvCashAmount = Utils.findRequiredViewAsType(source, R.id.tvCashAmount, "field 'tvCashAmount'", TextView.class);
    View view;
    // The fragment has no field for tvConfirm; the lookup exists only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'confirm'");
    view2131558524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled last, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etAlipay = null;
    target.etAmount = null;
    target.tvCashAmount = null;

    view2131558524.setOnClickListener(null);
    view2131558524 = null;

    this.target = null;
  }
}
