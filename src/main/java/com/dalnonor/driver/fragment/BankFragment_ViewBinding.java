/*
 * Connects BankFragment's annotated fields and its confirm handler to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id and assigns it to
 * the target's fields. It keeps the confirm button in view2131558524 so unbind can remove its
 * listener. unbind clears the fields, the button reference and the target, so a second unbind
 * throws.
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

public class BankFragment_ViewBinding<T extends BankFragment> implements Unbinder {
  protected T target;

  private View view2131558524;

  @UiThread
  public BankFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing from the layout or has another type, so layout ids
    // and field types must agree.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.etCardId, "field 'etCardId'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.etBank, "field 'etBank'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tvCash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'confirm'");
    view2131558524 = view;
    // The debouncing listener limits rapid repeat taps, so a quick double tap does not call
    // confirm twice in a row.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etCardId = null;
    target.etBank = null;
    target.etAddress = null;
    target.etAmount = null;
    target.tvCash = null;

    view2131558524.setOnClickListener(null);
    view2131558524 = null;

    this.target = null;
  }
}
