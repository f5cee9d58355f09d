/*
 * Binds flContainer and connects the checked-change events of btnBank and btnAlipay to showBank
 * and showAlipay, passing the new checked state. Both button views are kept in fields so unbind
 * can remove their listeners. Unbinding twice throws, because the first call clears target.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  protected T target;

  private View view2131558499;

  private View view2131558500;

  @UiThread
  public CashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBank, "method 'showBank'");
    view2131558499 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, and an unchecked event passes false, which showBank
        // ignores.
        target.showBank(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlipay, "method 'showAlipay'");
    view2131558500 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Like the bank button, an unchecked event reaches showAlipay with false and does nothing
        // there.
        target.showAlipay(p1);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContainer = null;

    ((CompoundButton) view2131558499).setOnCheckedChangeListener(null);
    view2131558499 = null;
    ((CompoundButton) view2131558500).setOnCheckedChangeListener(null);
    view2131558500 = null;

    this.target = null;
  }
}
