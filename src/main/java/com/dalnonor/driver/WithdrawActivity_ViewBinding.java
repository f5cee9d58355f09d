/*
 * Wires WithdrawActivity's fields and click handlers to its views and undoes that wiring in
 * unbind. The constructor looks up each view by id, stores it into the activity, and for the three
 * clickable views keeps a reference and sets a debouncing listener. unbind clears the activity
 * fields, removes those listeners and forbids a second call.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * The three stored views are kept only so unbind can detach their listeners.
   */
  private View view2131755366;

  private View view2131755161;

  private View view2131755367;

  @UiThread public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // With no root view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'etCardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvChooseCard, "field 'tvChooseCard' and method 'chooseCard'");
    target.tvChooseCard = Utils.castView(view, R.id.tvChooseCard, "field 'tvChooseCard'", TextView.class);
    view2131755366 = view;
    // The debouncing listener ignores rapid repeat taps, so operate cannot submit twice from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCard();
      }
    });
    target.tvSelectedBank = Utils.findRequiredViewAsType(source, R.id.tvSelectedBank, "field 'tvSelectedBank'", TextView.class);
    target.etWithdraw = Utils.findRequiredViewAsType(source, R.id.etWithdraw, "field 'etWithdraw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    view2131755161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.operate();
      }
    });
    // This view gets a click handler but no activity field, so only the listener reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.viewSelectBank, "method 'showBankList'");
    view2131755367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showBankList();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    WithdrawActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etCardNum = null;
    target.tvChooseCard = null;
    target.tvSelectedBank = null;
    target.etWithdraw = null;
    target.tvOperate = null;

    view2131755366.setOnClickListener(null);
    view2131755366 = null;
    view2131755161.setOnClickListener(null);
    view2131755161 = null;
    view2131755367.setOnClickListener(null);
    view2131755367 = null;
  }
}
