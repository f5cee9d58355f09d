/*
 * Wires WithdrawDetailActivity's three text fields and its single button. The constructor finds
 * each view by id, and the button's debouncing listener calls onBackPressed. unbind clears the
 * fields and the listener, and throws if called a second time.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  /**
   * Kept only so unbind can remove the button's listener.
   */
  private View view2131755161;

  @UiThread public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    // With no root view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public WithdrawDetailActivity_ViewBinding(final WithdrawDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tvBankInfo, "field 'tvBankInfo'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    // This view gets only a click handler, with no activity field. A missing id fails with an
    // error naming the method.
    view = Utils.findRequiredView(source, R.id.tvOperate, "method 'onBackPressed'");
    view2131755161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    WithdrawDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankInfo = null;
    target.tvMoney = null;
    target.tvDays = null;

    // Removing the listener lets the view drop its reference to the activity through the listener.
    view2131755161.setOnClickListener(null);
    view2131755161 = null;
  }
}
